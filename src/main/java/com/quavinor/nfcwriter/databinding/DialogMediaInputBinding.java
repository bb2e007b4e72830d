/*
 * Binds the dialog_media_input layout, whose RelativeLayout root holds a scroll area, a text input
 * with its label, two buttons, an image view, a tip text and an included header. inflate creates
 * the tree and delegates to bind, which checks each required id in turn and stops at the first
 * absent one. The included header is not stored as a plain view. bind wraps it in its own
 * LayoutDialogHeaderBinding, so callers reach the header's children through headerLayout.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogMediaInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NestedScrollView contentSc;

  @NonNull
  public final TextInputEditText contextEt;

  @NonNull
  public final View divideView;

  /**
   * Holds a nested binding for the included header rather than the header's root view. That root
   * is the view bind found under header_layout.
   */
  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final MaterialButton pasteBtn;

  @NonNull
  public final ImageView selectApp;

  @NonNull
  public final TextInputLayout textInputLabel;

  @NonNull
  public final TextView tvTips;

  private DialogMediaInputBinding(@NonNull RelativeLayout rootView,
      @NonNull NestedScrollView contentSc, @NonNull TextInputEditText contextEt,
      @NonNull View divideView, @NonNull LayoutDialogHeaderBinding headerLayout,
      @NonNull MaterialButton okBtn, @NonNull MaterialButton pasteBtn,
      @NonNull ImageView selectApp, @NonNull TextInputLayout textInputLabel,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.contentSc = contentSc;
    this.contextEt = contextEt;
    this.divideView = divideView;
    this.headerLayout = headerLayout;
    this.okBtn = okBtn;
    this.pasteBtn = pasteBtn;
    this.selectApp = selectApp;
    this.textInputLabel = textInputLabel;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMediaInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMediaInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to resolve layout params. Attachment happens separately and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_media_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMediaInputBinding bind(@NonNull View rootView) {
    int id;
    // Any missing child breaks out of this block with id left at that child's id. The code after
    // the block turns that id into a resource name for the exception message.
    missingId: {
      id = R.id.content_sc;
      NestedScrollView contentSc = ViewBindings.findChildViewById(rootView, id);
      if (contentSc == null) {
        break missingId;
      }

      id = R.id.context_et;
      TextInputEditText contextEt = ViewBindings.findChildViewById(rootView, id);
      if (contextEt == null) {
        break missingId;
      }

      id = R.id.divide_view;
      View divideView = ViewBindings.findChildViewById(rootView, id);
      if (divideView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header's children are resolved by LayoutDialogHeaderBinding.bind right after the
      // header is found, so that call runs before ok_btn and the remaining ids are checked.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.ok_btn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.paste_btn;
      MaterialButton pasteBtn = ViewBindings.findChildViewById(rootView, id);
      if (pasteBtn == null) {
        break missingId;
      }

      id = R.id.select_app;
      ImageView selectApp = ViewBindings.findChildViewById(rootView, id);
      if (selectApp == null) {
        break missingId;
      }

      id = R.id.text_input_label;
      TextInputLayout textInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (textInputLabel == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogMediaInputBinding((RelativeLayout) rootView, contentSc, contextEt,
          divideView, binding_headerLayout, okBtn, pasteBtn, selectApp, textInputLabel, tvTips);
    }
    // getResourceName gives the full package:type/entry form, so a missing tv_tips yields a
    // message ending in id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
