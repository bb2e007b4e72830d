/*
 * Binds the dialog_passport_input layout. It exposes three TextInputEditText fields, each with a
 * TextInputLayout, plus a helper text, an inner ConstraintLayout, a button and an included header.
 * The inflate overloads build the tree and hand it to bind, which resolves ten ids in alphabetical
 * order and returns a binding only when all are present. The root must be a RelativeLayout,
 * because bind casts it before storing it.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogPassportInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText etBirthday;

  @NonNull
  public final TextInputEditText etExpiredDate;

  @NonNull
  public final TextInputEditText etPassportNo;

  @NonNull
  public final TextInputLayout expiredBirthdayLayout;

  @NonNull
  public final TextInputLayout expiredDateLayout;

  /**
   * Nested binding for the included header rather than its root view, built in bind from the view
   * under header_layout.
   */
  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final TextView helperTv;

  @NonNull
  public final ConstraintLayout inputLayout;

  @NonNull
  public final TextInputLayout layoutPassportNo;

  /**
   * Typed as a plain Button, so any Button subclass in the layout satisfies the lookup.
   */
  @NonNull
  public final Button okBtn;

  private DialogPassportInputBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText etBirthday, @NonNull TextInputEditText etExpiredDate,
      @NonNull TextInputEditText etPassportNo, @NonNull TextInputLayout expiredBirthdayLayout,
      @NonNull TextInputLayout expiredDateLayout, @NonNull LayoutDialogHeaderBinding headerLayout,
      @NonNull TextView helperTv, @NonNull ConstraintLayout inputLayout,
      @NonNull TextInputLayout layoutPassportNo, @NonNull Button okBtn) {
    this.rootView = rootView;
    this.etBirthday = etBirthday;
    this.etExpiredDate = etExpiredDate;
    this.etPassportNo = etPassportNo;
    this.expiredBirthdayLayout = expiredBirthdayLayout;
    this.expiredDateLayout = expiredDateLayout;
    this.headerLayout = headerLayout;
    this.helperTv = helperTv;
    this.inputLayout = inputLayout;
    this.layoutPassportNo = layoutPassportNo;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPassportInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPassportInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only guides layout params here. When attachToParent is true, the addView call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_passport_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPassportInputBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that lookup's id. A view that exists but
    // has the wrong class is not caught here; it throws ClassCastException at the typed assignment
    // instead.
    missingId: {
      id = R.id.et_birthday;
      TextInputEditText etBirthday = ViewBindings.findChildViewById(rootView, id);
      if (etBirthday == null) {
        break missingId;
      }

      id = R.id.et_expired_date;
      TextInputEditText etExpiredDate = ViewBindings.findChildViewById(rootView, id);
      if (etExpiredDate == null) {
        break missingId;
      }

      id = R.id.et_passport_no;
      TextInputEditText etPassportNo = ViewBindings.findChildViewById(rootView, id);
      if (etPassportNo == null) {
        break missingId;
      }

      id = R.id.expired_birthday_layout;
      TextInputLayout expiredBirthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiredBirthdayLayout == null) {
        break missingId;
      }

      id = R.id.expired_date_layout;
      TextInputLayout expiredDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (expiredDateLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is wrapped right after it is found, so its nested bind runs before helper_tv
      // and the later ids are checked.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.helper_tv;
      TextView helperTv = ViewBindings.findChildViewById(rootView, id);
      if (helperTv == null) {
        break missingId;
      }

      id = R.id.input_layout;
      ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.layout_passport_no;
      TextInputLayout layoutPassportNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassportNo == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      Button okBtn = ViewBindings.findChildViewById(rootView, id);
      if (okBtn == null) {
        break missingId;
      }

      // Constructor arguments follow the lookup order, which matches the field order. Adding a
      // view means updating the field, the constructor and this call together.
      return new DialogPassportInputBinding((RelativeLayout) rootView, etBirthday, etExpiredDate,
          etPassportNo, expiredBirthdayLayout, expiredDateLayout, binding_headerLayout, helperTv,
          inputLayout, layoutPassportNo, okBtn);
    }
    // For example, if et_passport_no is absent the message ends in id/et_passport_no, since the
    // two earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
