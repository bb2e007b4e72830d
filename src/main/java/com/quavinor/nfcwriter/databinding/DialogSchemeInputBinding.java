/*
 * Binds the dialog_scheme_input layout, rooted in a RelativeLayout, into a holder with typed
 * references to its buttons, text input, image, tip text and a nested header binding. inflate
 * creates the layout and passes the root to bind, and bind can also take a root inflated
 * elsewhere. bind resolves the children in a fixed order and throws at the first one absent,
 * naming its resource id. The header is the one child not stored as a plain view: bind finds its
 * view and passes it to LayoutDialogHeaderBinding.bind, and keeps that nested holder.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogSchemeInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnPaste;

  @NonNull
  public final TextInputEditText contextEt;

  /**
   * A nested holder rather than a view, built in bind from the view found under header_layout.
   */
  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final ImageView selectApp;

  @NonNull
  public final TextInputLayout textInputLabel;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed as a plain View, so bind checks only that a view with this id exists, not its class.
   */
  @NonNull
  public final View view;

  private DialogSchemeInputBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnPaste,
      @NonNull TextInputEditText contextEt, @NonNull LayoutDialogHeaderBinding headerLayout,
      @NonNull ConstraintLayout inputLayout, @NonNull MaterialButton okBtn,
      @NonNull ImageView selectApp, @NonNull TextInputLayout textInputLabel, @NonNull TextView tvTips,
      @NonNull View view) {
    this.rootView = rootView;
    this.btnPaste = btnPaste;
    this.contextEt = contextEt;
    this.headerLayout = headerLayout;
    this.inputLayout = inputLayout;
    this.okBtn = okBtn;
    this.selectApp = selectApp;
    this.textInputLabel = textInputLabel;
    this.tvTips = tvTips;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSchemeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSchemeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the inflater still uses parent for layout parameters and returns the
    // root, not parent. Attaching happens below only when requested, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_scheme_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSchemeInputBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.btn_paste;
      MaterialButton btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.context_et;
      TextInputEditText contextEt = ViewBindings.findChildViewById(rootView, id);
      if (contextEt == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // Kept as a plain View because it is only handed on to the nested binding; no cast to a
      // layout type happens here.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a real view.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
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

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if the root is another type; the
      // nested binding, not the raw header view, goes into the holder.
      return new DialogSchemeInputBinding((RelativeLayout) rootView, btnPaste, contextEt,
          binding_headerLayout, inputLayout, okBtn, selectApp, textInputLabel, tvTips, view);
    }
    // For example, if tv_tips is missing, the seven earlier lookups succeed, including the
    // header's, id holds R.id.tv_tips, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
