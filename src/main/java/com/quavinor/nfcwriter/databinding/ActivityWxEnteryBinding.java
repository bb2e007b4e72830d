/*
 * Wraps the activity_wx_entery layout and exposes only its root: there are no child lookups, so
 * bind only rejects a null root and casts it to ConstraintLayout.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavinor.nfcwriter.R;

public final class ActivityWxEnteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityWxEnteryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxEnteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxEnteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and addView follows only on request, so a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_wx_entery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxEnteryBinding bind(@NonNull View rootView) {
    // There are no child lookups that would fail on a null root, so this check is the only guard
    // against one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityWxEnteryBinding((ConstraintLayout) rootView);
  }
}
