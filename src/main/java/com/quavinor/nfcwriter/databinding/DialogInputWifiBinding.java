/*
 * Gives typed access to the dialog_input_wifi layout under a RelativeLayout root: two
 * MaterialButtons, two ChipGroups, three TextViews, two TextInputEditText fields with their two
 * TextInputLayouts, a LinearLayout and the nested header binding. inflate produces the view tree
 * and hands it to bind. bind looks up all thirteen children in a fixed order and builds the header
 * binding as soon as its view is found. It constructs the binding only when nothing is missing;
 * otherwise it throws with the first missing id.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogInputWifiBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addRecordBtn;

  @NonNull
  public final ChipGroup authTypeReflowGroup;

  @NonNull
  public final TextView authTypeTv;

  @NonNull
  public final ChipGroup cryptTypeReflowGroup;

  @NonNull
  public final TextView cryptTypeTv;

  /**
   * Holds the header's own binding, not its View. bind creates it from the view found under
   * header_layout.
   */
  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final LinearLayout layoutInputInfo;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final TextInputEditText pswEt;

  @NonNull
  public final TextInputLayout pswInputLayout;

  @NonNull
  public final TextInputEditText ssidEt;

  @NonNull
  public final TextInputLayout ssidInputLayout;

  @NonNull
  public final TextView tvPswSsid;

  private DialogInputWifiBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addRecordBtn, @NonNull ChipGroup authTypeReflowGroup,
      @NonNull TextView authTypeTv, @NonNull ChipGroup cryptTypeReflowGroup,
      @NonNull TextView cryptTypeTv, @NonNull LayoutDialogHeaderBinding headerLayout,
      @NonNull LinearLayout layoutInputInfo, @NonNull MaterialButton okBtn,
      @NonNull TextInputEditText pswEt, @NonNull TextInputLayout pswInputLayout,
      @NonNull TextInputEditText ssidEt, @NonNull TextInputLayout ssidInputLayout,
      @NonNull TextView tvPswSsid) {
    this.rootView = rootView;
    this.addRecordBtn = addRecordBtn;
    this.authTypeReflowGroup = authTypeReflowGroup;
    this.authTypeTv = authTypeTv;
    this.cryptTypeReflowGroup = cryptTypeReflowGroup;
    this.cryptTypeTv = cryptTypeTv;
    this.headerLayout = headerLayout;
    this.layoutInputInfo = layoutInputInfo;
    this.okBtn = okBtn;
    this.pswEt = pswEt;
    this.pswInputLayout = pswInputLayout;
    this.ssidEt = ssidEt;
    this.ssidInputLayout = ssidInputLayout;
    this.tvPswSsid = tvPswSsid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller has to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent to the inflater while attachToRoot is false yields layout params for that
    // parent without adding the view. The addView below attaches it only when asked, and parent
    // must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_input_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputWifiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one error path, with id still holding the
    // id being searched. If psw_et were absent, the eight lookups before it would succeed, id
    // would hold R.id.psw_et, and the four lookups after it would be skipped.
    missingId: {
      id = R.id.add_record_btn;
      MaterialButton addRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecordBtn == null) {
        break missingId;
      }

      id = R.id.auth_type_reflow_group;
      ChipGroup authTypeReflowGroup = ViewBindings.findChildViewById(rootView, id);
      if (authTypeReflowGroup == null) {
        break missingId;
      }

      id = R.id.auth_type_tv;
      TextView authTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (authTypeTv == null) {
        break missingId;
      }

      id = R.id.crypt_type_reflow_group;
      ChipGroup cryptTypeReflowGroup = ViewBindings.findChildViewById(rootView, id);
      if (cryptTypeReflowGroup == null) {
        break missingId;
      }

      id = R.id.crypt_type_tv;
      TextView cryptTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (cryptTypeTv == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header binding is built before layout_input_info is searched, so its fields come from
      // the view just found under header_layout.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.layout_input_info;
      LinearLayout layoutInputInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutInputInfo == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.psw_et;
      TextInputEditText pswEt = ViewBindings.findChildViewById(rootView, id);
      if (pswEt == null) {
        break missingId;
      }

      id = R.id.psw_input_layout;
      TextInputLayout pswInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (pswInputLayout == null) {
        break missingId;
      }

      id = R.id.ssid_et;
      TextInputEditText ssidEt = ViewBindings.findChildViewById(rootView, id);
      if (ssidEt == null) {
        break missingId;
      }

      id = R.id.ssid_input_layout;
      TextInputLayout ssidInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (ssidInputLayout == null) {
        break missingId;
      }

      id = R.id.tv_psw_ssid;
      TextView tvPswSsid = ViewBindings.findChildViewById(rootView, id);
      if (tvPswSsid == null) {
        break missingId;
      }

      // All thirteen views are known to exist at this point. The only remaining failure is a
      // ClassCastException if the root is not a RelativeLayout.
      return new DialogInputWifiBinding((RelativeLayout) rootView, addRecordBtn,
          authTypeReflowGroup, authTypeTv, cryptTypeReflowGroup, cryptTypeTv, binding_headerLayout,
          layoutInputInfo, okBtn, pswEt, pswInputLayout, ssidEt, ssidInputLayout, tvPswSsid);
    }
    // getResourceName maps the stored id to its resource name, so the NullPointerException says
    // which view is missing instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
