/*
 * Gives typed access to the dialog_import_key layout: a nested header binding, an ImageView, a
 * Button and a TextView under a ConstraintLayout root. bind resolves the header first, then the
 * other three views, and constructs the binding only when all four exist. inflate is a thin path
 * into bind.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogImportKeyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built by LayoutDialogHeaderBinding.bind from the view under header_layout, so the header's
   * children are reached through this field.
   */
  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final ImageView ivImportKey;

  @NonNull
  public final Button okBtn;

  @NonNull
  public final TextView tvImportKeyContent;

  private DialogImportKeyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutDialogHeaderBinding headerLayout, @NonNull ImageView ivImportKey,
      @NonNull Button okBtn, @NonNull TextView tvImportKeyContent) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.ivImportKey = ivImportKey;
    this.okBtn = okBtn;
    this.tvImportKeyContent = tvImportKeyContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImportKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImportKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached. When attachToParent is true it is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_import_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogImportKeyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The header is checked first here. If both it and ok_btn were absent, the error would name
    // header_layout, because the break happens before ok_btn is searched.
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header binding is built right after its view is found and before iv_import_key is
      // looked up.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.iv_import_key;
      ImageView ivImportKey = ViewBindings.findChildViewById(rootView, id);
      if (ivImportKey == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.tv_import_key_content;
      TextView tvImportKeyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvImportKeyContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DialogImportKeyBinding((ConstraintLayout) rootView, binding_headerLayout,
          ivImportKey, okBtn, tvImportKeyContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
