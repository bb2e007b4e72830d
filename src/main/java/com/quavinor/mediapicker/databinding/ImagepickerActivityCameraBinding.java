/*
 * Wraps the RelativeLayout root of the camera screen. No child views are bound, so the binding
 * holds only the root. inflate inflates imagepicker_activity_camera and passes it to bind, which
 * rejects a null view and casts it.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quavinor.mediapicker.R;

/**
 * {@link ViewBinding} for {@code imagepicker_activity_camera.xml}.
 */
public final class ImagepickerActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ImagepickerActivityCameraBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagepickerActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagepickerActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imagepicker_activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagepickerActivityCameraBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently and yield a binding with a null root, so this check is
    // the only thing that rejects a null argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout throws ClassCastException here.
    return new ImagepickerActivityCameraBinding((RelativeLayout) rootView);
  }
}
