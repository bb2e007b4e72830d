/*
 * Binds the dialog_create_alipay_card layout: a button, two ImageViews, two TextViews and a header
 * wrapped in LayoutDialogHeaderBinding. Both inflate overloads end in bind. bind looks up the six
 * children in a fixed order and binds the header as soon as its view is found. It throws a
 * NullPointerException naming the first id that is absent, so a built binding has every field set.
 * The root is cast to ConstraintLayout only in the final constructor call.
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

public final class DialogCreateAlipayCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRecogniseQr;

  @NonNull
  public final ImageView ivImportAlipay;

  @NonNull
  public final ImageView ivQr;

  /**
   * Nested header binding. A header missing one of its own children makes this class's bind fail,
   * even when every other view here exists.
   */
  @NonNull
  public final LayoutDialogHeaderBinding layoutTopBar;

  @NonNull
  public final TextView tvRecogniseQrTips;

  @NonNull
  public final TextView tvStep1;

  private DialogCreateAlipayCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRecogniseQr, @NonNull ImageView ivImportAlipay, @NonNull ImageView ivQr,
      @NonNull LayoutDialogHeaderBinding layoutTopBar, @NonNull TextView tvRecogniseQrTips,
      @NonNull TextView tvStep1) {
    this.rootView = rootView;
    this.btnRecogniseQr = btnRecogniseQr;
    this.ivImportAlipay = ivImportAlipay;
    this.ivQr = ivQr;
    this.layoutTopBar = layoutTopBar;
    this.tvRecogniseQrTips = tvRecogniseQrTips;
    this.tvStep1 = tvStep1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateAlipayCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateAlipayCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false gives the root that parent's layout parameters.
    // addView then runs only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_create_alipay_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateAlipayCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_recognise_qr;
      Button btnRecogniseQr = ViewBindings.findChildViewById(rootView, id);
      if (btnRecogniseQr == null) {
        break missingId;
      }

      id = R.id.iv_import_alipay;
      ImageView ivImportAlipay = ViewBindings.findChildViewById(rootView, id);
      if (ivImportAlipay == null) {
        break missingId;
      }

      // Both ImageViews are separate required ids; iv_import_alipay is checked before this one, so
      // it is reported first when both are missing.
      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }
      // Bound right after its view is found. A failure inside the header is reported before
      // tv_recognise_qr_tips and tv_step_1 are checked.
      LayoutDialogHeaderBinding binding_layoutTopBar = LayoutDialogHeaderBinding.bind(layoutTopBar);

      id = R.id.tv_recognise_qr_tips;
      TextView tvRecogniseQrTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecogniseQrTips == null) {
        break missingId;
      }

      id = R.id.tv_step_1;
      TextView tvStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStep1 == null) {
        break missingId;
      }

      // The order of these arguments has to match the private constructor's parameters. All of
      // them are the same as the lookup order.
      return new DialogCreateAlipayCardBinding((ConstraintLayout) rootView, btnRecogniseQr,
          ivImportAlipay, ivQr, binding_layoutTopBar, tvRecogniseQrTips, tvStep1);
    }
    // For example, if only tv_step_1 is missing, id still holds that id from the last assignment,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
