/*
 * Inflates or wraps the audio picker screen and gives typed references to its empty-view stub,
 * audio list and toolbar. Both inflate overloads end in bind, which looks up each child by id
 * once. It builds the binding only if all three are present; otherwise it throws and names the
 * first id it could not find. The root must be a ConstraintLayout for the cast in bind to succeed.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.mediapicker.R;
import com.quavinor.mediapicker.widget.ImagePickerToolbar;

public final class ActivityAudioPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewStub emptyView;

  @NonNull
  public final RecyclerView rvAudio;

  @NonNull
  public final ImagePickerToolbar toolbar;

  private ActivityAudioPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub emptyView, @NonNull RecyclerView rvAudio,
      @NonNull ImagePickerToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rvAudio = rvAudio;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent only supplies layout parameters, and the call
    // returns the inflated layout root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_audio_picker, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioPickerBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the absent view.
    // Lookups run in a fixed order, so if two views are missing, only the earlier one is reported.
    missingId: {
      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_audio;
      RecyclerView rvAudio = ViewBindings.findChildViewById(rootView, id);
      if (rvAudio == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ImagePickerToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAudioPickerBinding((ConstraintLayout) rootView, emptyView, rvAudio,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
