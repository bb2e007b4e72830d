/*
 * Wraps the layout_playerview layout, whose ConstraintLayout root has no child views bound by id,
 * so the binding exposes only getRoot. Inflation yields a detached root that is attached only on
 * request, and bind just checks the root and casts it.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavinor.mediapicker.R;

public final class LayoutPlayerviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LayoutPlayerviewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_playerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerviewBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on rootView itself, which throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails the cast with ClassCastException.
    return new LayoutPlayerviewBinding((ConstraintLayout) rootView);
  }
}
