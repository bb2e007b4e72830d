/*
 * Binds the dialog_multi_ndef_record_manage layout, exposing a button, a RecyclerView for the list
 * and an included header as a nested binding. inflate builds the tree and calls bind, which checks
 * ok_btn, rv_write_list and top_bar in that order before constructing the instance. Nothing here
 * sets an adapter or layout manager on the list; this class only locates the views and leaves that
 * setup to whoever holds the binding.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.quavinor.nfcwriter.R;

public final class DialogMultiNdefRecordManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final RecyclerView rvWriteList;

  /**
   * Nested binding for the header found under top_bar, giving typed access to the included
   * layout's own children.
   */
  @NonNull
  public final LayoutDialogHeaderBinding topBar;

  private DialogMultiNdefRecordManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton okBtn, @NonNull RecyclerView rvWriteList,
      @NonNull LayoutDialogHeaderBinding topBar) {
    this.rootView = rootView;
    this.okBtn = okBtn;
    this.rvWriteList = rvWriteList;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultiNdefRecordManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultiNdefRecordManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent even though attaching is deferred to the check below.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_multi_ndef_record_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultiNdefRecordManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ok_btn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.rv_write_list;
      RecyclerView rvWriteList = ViewBindings.findChildViewById(rootView, id);
      if (rvWriteList == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Wrapping happens only after top_bar is confirmed non-null, so
      // LayoutDialogHeaderBinding.bind never receives a missing view from this method.
      LayoutDialogHeaderBinding binding_topBar = LayoutDialogHeaderBinding.bind(topBar);

      return new DialogMultiNdefRecordManageBinding((ConstraintLayout) rootView, okBtn, rvWriteList,
          binding_topBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
