/*
 * Wraps the layout_no_card layout, a ConstraintLayout root holding a LinearLayout and a Button, in
 * typed final fields. Both inflate overloads end in bind, which finds the two children by id and
 * builds the instance around the cast root.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class LayoutNoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout mainTip;

  @NonNull
  public final Button noDataBtn;

  private LayoutNoCardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout mainTip,
      @NonNull Button noDataBtn) {
    this.rootView = rootView;
    this.mainTip = mainTip;
    this.noDataBtn = noDataBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout params, and the addView below
    // is what attaches the view.
    View root = inflater.inflate(R.layout.layout_no_card, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // main_tip is checked before no_data_btn, so if both are absent the error names main_tip.
    missingId: {
      id = R.id.main_tip;
      LinearLayout mainTip = ViewBindings.findChildViewById(rootView, id);
      if (mainTip == null) {
        break missingId;
      }

      id = R.id.no_data_btn;
      Button noDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (noDataBtn == null) {
        break missingId;
      }

      // Built only after both lookups succeed; the cast throws ClassCastException if the root is
      // not a ConstraintLayout.
      return new LayoutNoCardBinding((ConstraintLayout) rootView, mainTip, noDataBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
