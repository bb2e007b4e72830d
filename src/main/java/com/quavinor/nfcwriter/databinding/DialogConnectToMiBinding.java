/*
 * Binds the dialog_connect_to_mi layout: a ChipGroup, a TextInputLayout with a TextInputEditText,
 * a submit Button, two TextViews and a header wrapped in LayoutDialogHeaderBinding. bind checks
 * the seven children in declaration order and binds the header as soon as its view is found. It
 * throws a NullPointerException naming the first missing id. Only when all are present does it
 * cast the root to ConstraintLayout and build the binding. Callers therefore get every field
 * non-null, or no binding at all.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogConnectToMiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup deviceGroup;

  /**
   * Found by its own id, separate from macEt. Neither field is derived from the other here, so
   * both ids must exist in the layout.
   */
  @NonNull
  public final TextInputLayout layoutBltMac;

  /**
   * Nested binding for the header. Its children are validated by LayoutDialogHeaderBinding.bind
   * during this class's bind.
   */
  @NonNull
  public final LayoutDialogHeaderBinding layoutTopBar;

  @NonNull
  public final TextInputEditText macEt;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final TextView tvDeviceType;

  @NonNull
  public final TextView tvDialogContent;

  private DialogConnectToMiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup deviceGroup, @NonNull TextInputLayout layoutBltMac,
      @NonNull LayoutDialogHeaderBinding layoutTopBar, @NonNull TextInputEditText macEt,
      @NonNull Button submitBtn, @NonNull TextView tvDeviceType,
      @NonNull TextView tvDialogContent) {
    this.rootView = rootView;
    this.deviceGroup = deviceGroup;
    this.layoutBltMac = layoutBltMac;
    this.layoutTopBar = layoutTopBar;
    this.macEt = macEt;
    this.submitBtn = submitBtn;
    this.tvDeviceType = tvDeviceType;
    this.tvDialogContent = tvDialogContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConnectToMiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConnectToMiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching happens afterwards by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_connect_to_mi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConnectToMiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.device_group;
      ChipGroup deviceGroup = ViewBindings.findChildViewById(rootView, id);
      if (deviceGroup == null) {
        break missingId;
      }

      id = R.id.layout_blt_mac;
      TextInputLayout layoutBltMac = ViewBindings.findChildViewById(rootView, id);
      if (layoutBltMac == null) {
        break missingId;
      }

      id = R.id.layout_top_bar;
      View layoutTopBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopBar == null) {
        break missingId;
      }
      // This nested bind may throw with an id from the header layout. In that case the checks for
      // mac_et and the later ids never run.
      LayoutDialogHeaderBinding binding_layoutTopBar = LayoutDialogHeaderBinding.bind(layoutTopBar);

      id = R.id.mac_et;
      TextInputEditText macEt = ViewBindings.findChildViewById(rootView, id);
      if (macEt == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.tv_device_type;
      TextView tvDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceType == null) {
        break missingId;
      }

      id = R.id.tv_dialog_content;
      TextView tvDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogContent == null) {
        break missingId;
      }

      // The arguments follow the constructor's parameter order, not the order of the lookups, so
      // the header binding goes third.
      return new DialogConnectToMiBinding((ConstraintLayout) rootView, deviceGroup, layoutBltMac,
          binding_layoutTopBar, macEt, submitBtn, tvDeviceType, tvDialogContent);
    }
    // If layout_blt_mac and submit_btn are both missing, id holds layout_blt_mac. The block is
    // left at that check, and the later assignments to id never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
