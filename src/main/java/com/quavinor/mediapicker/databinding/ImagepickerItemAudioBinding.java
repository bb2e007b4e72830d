/*
 * Holds direct references to the four text views of the imagepicker_item_audio layout under its
 * ConstraintLayout root. inflate produces the view tree and calls bind. bind resolves tv_add_date,
 * tv_artist, tv_content and tv_duration in that order and stops at the first absent one. The
 * fields are final and set once in the private constructor, so bind is the only way instances are
 * made.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.mediapicker.R;

public final class ImagepickerItemAudioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddDate;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDuration;

  private ImagepickerItemAudioBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAddDate, @NonNull TextView tvArtist, @NonNull TextView tvContent,
      @NonNull TextView tvDuration) {
    this.rootView = rootView;
    this.tvAddDate = tvAddDate;
    this.tvArtist = tvArtist;
    this.tvContent = tvContent;
    this.tvDuration = tvDuration;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagepickerItemAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagepickerItemAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params; attaching is left to the check below, so the view
    // passed to bind is the inflated root itself rather than parent.
    View root = inflater.inflate(R.layout.imagepicker_item_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagepickerItemAudioBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.tv_add_date;
      TextView tvAddDate = ViewBindings.findChildViewById(rootView, id);
      if (tvAddDate == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; rootView must be a ConstraintLayout for the
      // cast.
      return new ImagepickerItemAudioBinding((ConstraintLayout) rootView, tvAddDate, tvArtist,
          tvContent, tvDuration);
    }
    // id still holds the first missing id, e.g. R.id.tv_content if tv_add_date and tv_artist were
    // found, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
