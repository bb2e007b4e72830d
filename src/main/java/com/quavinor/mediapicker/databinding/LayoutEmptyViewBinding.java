/*
 * Binds the layout_empty_view layout, a ConstraintLayout root holding an ImageView and a tips
 * TextView, to final fields. The inflate overloads create the tree and defer to bind. bind finds
 * empty_iv, then tv_empty_tips, and constructs the binding only when both exist. Otherwise it
 * throws a NullPointerException with the missing id's resource name.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.mediapicker.R;

public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView emptyIv;

  @NonNull
  public final TextView tvEmptyTips;

  private LayoutEmptyViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView emptyIv,
      @NonNull TextView tvEmptyTips) {
    this.rootView = rootView;
    this.emptyIv = emptyIv;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-based layout params; the caller adds it
    // wherever needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
    if (attachToParent) {
      // Attached by hand so that inflate's return value stays the layout root; a null parent with
      // attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.empty_iv;
      ImageView emptyIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIv == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new LayoutEmptyViewBinding((ConstraintLayout) rootView, emptyIv, tvEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
