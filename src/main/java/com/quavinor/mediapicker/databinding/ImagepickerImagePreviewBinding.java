/*
 * Wraps the imagepicker_image_preview layout, whose FrameLayout root must hold a
 * ShapeableImageView with id image. The inflate overloads build the view tree and pass its root to
 * bind. bind looks up that one child and throws a NullPointerException carrying the id's resource
 * name when it is absent.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavinor.mediapicker.R;

public final class ImagepickerImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView image;

  private ImagepickerImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagepickerImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagepickerImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imagepicker_image_preview, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagepickerImagePreviewBinding bind(@NonNull View rootView) {
    int id = R.id.image;
    ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, no labeled block is needed and the check throws directly.
    if (image == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a FrameLayout, even when image was found.
    return new ImagepickerImagePreviewBinding((FrameLayout) rootView, image);
  }
}
