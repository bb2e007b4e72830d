/*
 * Gives typed access to the dialog_input_vcard layout under a RelativeLayout root: two
 * MaterialButtons, four TextInputEditText fields, four TextInputLayouts, a LinearLayout and the
 * nested header binding. inflate inflates the layout and forwards its root to bind, and bind can
 * also take a tree inflated elsewhere. bind checks all twelve children in a fixed order and
 * returns a binding only when every one is present; otherwise it throws with the first missing id.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogInputVcardBinding implements ViewBinding {
  /**
   * This is the view getRoot returns. bind casts the passed view to RelativeLayout, so the
   * layout's top-level view has to be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton addRecordBtn;

  @NonNull
  public final TextInputEditText companyEt;

  @NonNull
  public final TextInputLayout companyInputLabel;

  @NonNull
  public final TextInputEditText emailEt;

  /**
   * A binding rather than a View, created in bind from the view found under header_layout.
   */
  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final LinearLayout layoutInput;

  @NonNull
  public final TextInputEditText nameEt;

  @NonNull
  public final TextInputLayout nameInputLabel;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final TextInputLayout phoneInputLabel;

  @NonNull
  public final TextInputEditText phoneTv;

  @NonNull
  public final TextInputLayout textInputLabel;

  private DialogInputVcardBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton addRecordBtn, @NonNull TextInputEditText companyEt,
      @NonNull TextInputLayout companyInputLabel, @NonNull TextInputEditText emailEt,
      @NonNull LayoutDialogHeaderBinding headerLayout, @NonNull LinearLayout layoutInput,
      @NonNull TextInputEditText nameEt, @NonNull TextInputLayout nameInputLabel,
      @NonNull MaterialButton okBtn, @NonNull TextInputLayout phoneInputLabel,
      @NonNull TextInputEditText phoneTv, @NonNull TextInputLayout textInputLabel) {
    this.rootView = rootView;
    this.addRecordBtn = addRecordBtn;
    this.companyEt = companyEt;
    this.companyInputLabel = companyInputLabel;
    this.emailEt = emailEt;
    this.headerLayout = headerLayout;
    this.layoutInput = layoutInput;
    this.nameEt = nameEt;
    this.nameInputLabel = nameInputLabel;
    this.okBtn = okBtn;
    this.phoneInputLabel = phoneInputLabel;
    this.phoneTv = phoneTv;
    this.textInputLabel = textInputLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputVcardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputVcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater make layout params for it without
    // adding the view. The addView below does the adding, and it needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_input_vcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputVcardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so after a break id names the first view not
    // found. If name_et were missing, the six lookups before it would succeed, id would hold
    // R.id.name_et, and the five after it would not run.
    missingId: {
      id = R.id.add_record_btn;
      MaterialButton addRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecordBtn == null) {
        break missingId;
      }

      id = R.id.company_et;
      TextInputEditText companyEt = ViewBindings.findChildViewById(rootView, id);
      if (companyEt == null) {
        break missingId;
      }

      id = R.id.company_input_label;
      TextInputLayout companyInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyInputLabel == null) {
        break missingId;
      }

      id = R.id.email_et;
      TextInputEditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header's binding is made as soon as its view is found, before layout_input is
      // searched.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.layout_input;
      LinearLayout layoutInput = ViewBindings.findChildViewById(rootView, id);
      if (layoutInput == null) {
        break missingId;
      }

      id = R.id.name_et;
      TextInputEditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.name_input_label;
      TextInputLayout nameInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameInputLabel == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.phone_input_label;
      TextInputLayout phoneInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLabel == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextInputEditText phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.text_input_label;
      TextInputLayout textInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (textInputLabel == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all lookups succeed, and it throws
      // ClassCastException for any other root type.
      return new DialogInputVcardBinding((RelativeLayout) rootView, addRecordBtn, companyEt,
          companyInputLabel, emailEt, binding_headerLayout, layoutInput, nameEt, nameInputLabel,
          okBtn, phoneInputLabel, phoneTv, textInputLabel);
    }
    // Reached only by a break. The resource name of the stored id goes into the
    // NullPointerException text, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
