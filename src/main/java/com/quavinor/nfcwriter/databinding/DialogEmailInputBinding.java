/*
 * Gives typed access to the views of the dialog_email_input layout: two MaterialButtons, three
 * TextInputEditText fields, three TextInputLayouts and the nested header. inflate creates the view
 * tree and passes its root to bind, and bind can also be called on a tree inflated elsewhere. bind
 * looks up every required id in a fixed order and calls the private constructor only once all are
 * found, so a returned binding holds no null references.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogEmailInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton addRecordBtn;

  @NonNull
  public final TextInputLayout companyInputLabel;

  @NonNull
  public final TextInputEditText contentEt;

  @NonNull
  public final TextInputEditText emailEt;

  @NonNull
  public final TextInputLayout emailInputLabel;

  /**
   * Unlike the other fields this is a binding, not a View. bind builds it from the view found
   * under header_layout, so the header's children are reached through it.
   */
  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final MaterialButton okBtn;

  @NonNull
  public final TextInputLayout phoneInputLabel;

  @NonNull
  public final TextInputEditText subjectTv;

  private DialogEmailInputBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton addRecordBtn,
      @NonNull TextInputLayout companyInputLabel, @NonNull TextInputEditText contentEt,
      @NonNull TextInputEditText emailEt, @NonNull TextInputLayout emailInputLabel,
      @NonNull LayoutDialogHeaderBinding headerLayout, @NonNull MaterialButton okBtn,
      @NonNull TextInputLayout phoneInputLabel, @NonNull TextInputEditText subjectTv) {
    this.rootView = rootView;
    this.addRecordBtn = addRecordBtn;
    this.companyInputLabel = companyInputLabel;
    this.contentEt = contentEt;
    this.emailEt = emailEt;
    this.emailInputLabel = emailInputLabel;
    this.headerLayout = headerLayout;
    this.okBtn = okBtn;
    this.phoneInputLabel = phoneInputLabel;
    this.subjectTv = subjectTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEmailInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEmailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, but attachToRoot
    // stays false and the view is added below only on request. A true attachToParent therefore
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_email_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEmailInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so on the first null the break leaves it naming that view. If
    // content_et were absent, add_record_btn and company_input_label would be found, id would hold
    // R.id.content_et, and email_et onward would never be searched.
    missingId: {
      id = R.id.add_record_btn;
      MaterialButton addRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (addRecordBtn == null) {
        break missingId;
      }

      id = R.id.company_input_label;
      TextInputLayout companyInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (companyInputLabel == null) {
        break missingId;
      }

      id = R.id.content_et;
      TextInputEditText contentEt = ViewBindings.findChildViewById(rootView, id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.email_et;
      TextInputEditText emailEt = ViewBindings.findChildViewById(rootView, id);
      if (emailEt == null) {
        break missingId;
      }

      id = R.id.email_input_label;
      TextInputLayout emailInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLabel == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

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

      id = R.id.subject_tv;
      TextInputEditText subjectTv = ViewBindings.findChildViewById(rootView, id);
      if (subjectTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here even after
      // every child was found.
      return new DialogEmailInputBinding((LinearLayout) rootView, addRecordBtn, companyInputLabel,
          contentEt, emailEt, emailInputLabel, binding_headerLayout, okBtn, phoneInputLabel,
          subjectTv);
    }
    // Only a break reaches this line. getResourceName turns the numeric id into its resource name,
    // so the exception text names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
