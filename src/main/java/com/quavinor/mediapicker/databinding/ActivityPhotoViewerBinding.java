/*
 * Binds the photo viewer screen and exposes the zoomable image view, a circular progress indicator
 * and a retry layout under a ConstraintLayout root. inflate inflates activity_photo_viewer and
 * passes the result to bind. bind resolves the three children in the order image, progress, retry,
 * and throws a NullPointerException naming the first id it cannot find. The binding holds no state
 * beyond these final references, which are fixed at construction.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quavinor.mediapicker.R;
import com.quavinor.mediapicker.ui.view.SmartScaleImageView;

public final class ActivityPhotoViewerBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind after a cast, not a child found by lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartScaleImageView ivPhoto;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final LinearLayout retryLayout;

  private ActivityPhotoViewerBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartScaleImageView ivPhoto, @NonNull CircularProgressIndicator progressIndicator,
      @NonNull LinearLayout retryLayout) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.progressIndicator = progressIndicator;
    this.retryLayout = retryLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters. Attaching happens separately, so bind
    // always receives the layout root.
    View root = inflater.inflate(R.layout.activity_photo_viewer, parent, false);
    if (attachToParent) {
      // The parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoViewerBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    // A break from any lookup skips construction. For example, if iv_photo is found but
    // progress_indicator is not, id still equals R.id.progress_indicator when the block exits, and
    // the message names that id.
    missingId: {
      id = R.id.iv_photo;
      SmartScaleImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.retry_layout;
      LinearLayout retryLayout = ViewBindings.findChildViewById(rootView, id);
      if (retryLayout == null) {
        break missingId;
      }

      // All three children are non-null by this point. If rootView is not a ConstraintLayout, this
      // throws ClassCastException.
      return new ActivityPhotoViewerBinding((ConstraintLayout) rootView, ivPhoto,
          progressIndicator, retryLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
