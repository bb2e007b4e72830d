/*
 * Binds the dialog_blt layout: a tips TextView, a RecyclerView, and a header view wrapped by
 * LayoutDialogHeaderBinding. bind looks these up in order and binds the header as soon as its view
 * is found. It throws a NullPointerException with the resource name of the first missing id. The
 * root is cast to RelativeLayout only when the result is built.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogBltBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bltTipsTv;

  /**
   * Held as a nested binding rather than as a raw view, so the header's own children are reached
   * through this field.
   */
  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView rvSelectedBlt;

  private DialogBltBinding(@NonNull RelativeLayout rootView, @NonNull TextView bltTipsTv,
      @NonNull LayoutDialogHeaderBinding headerLayout, @NonNull RecyclerView rvSelectedBlt) {
    this.rootView = rootView;
    this.bltTipsTv = bltTipsTv;
    this.headerLayout = headerLayout;
    this.rvSelectedBlt = rvSelectedBlt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout parameters are used during inflation. The manual addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_blt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBltBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.blt_tips_tv;
      TextView bltTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (bltTipsTv == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Bound before rv_selected_blt is searched. If a header child is missing, this throws first,
      // even when the list is also absent.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.rv_selected_blt;
      RecyclerView rvSelectedBlt = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedBlt == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so no field of the result is null.
      return new DialogBltBinding((RelativeLayout) rootView, bltTipsTv, binding_headerLayout,
          rvSelectedBlt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
