/*
 * Binds the layout_transfer_step_role layout to seven typed child views under a ConstraintLayout
 * root: two ConstraintLayout cards, two icons and three titles. Both inflate overloads end in
 * bind, which looks up every child by id and builds the instance only when none is missing. The
 * two card fields are themselves ConstraintLayouts found by id, separate from the root that
 * getRoot returns.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class LayoutTransferStepRoleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout cardAsNewPhone;

  @NonNull
  public final ConstraintLayout cardAsOldPhone;

  @NonNull
  public final ImageView ivNewPhoneIcon;

  @NonNull
  public final ImageView ivOldPhoneIcon;

  @NonNull
  public final TextView tvNewPhoneTitle;

  @NonNull
  public final TextView tvOldPhoneTitle;

  @NonNull
  public final TextView tvRoleTitle;

  private LayoutTransferStepRoleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardAsNewPhone, @NonNull ConstraintLayout cardAsOldPhone,
      @NonNull ImageView ivNewPhoneIcon, @NonNull ImageView ivOldPhoneIcon,
      @NonNull TextView tvNewPhoneTitle, @NonNull TextView tvOldPhoneTitle,
      @NonNull TextView tvRoleTitle) {
    this.rootView = rootView;
    this.cardAsNewPhone = cardAsNewPhone;
    this.cardAsOldPhone = cardAsOldPhone;
    this.ivNewPhoneIcon = ivNewPhoneIcon;
    this.ivOldPhoneIcon = ivOldPhoneIcon;
    this.tvNewPhoneTitle = tvNewPhoneTitle;
    this.tvOldPhoneTitle = tvOldPhoneTitle;
    this.tvRoleTitle = tvRoleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferStepRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is detached and lacks parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferStepRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; attaching is left to the explicit addView below, so the view is
    // never added twice.
    View root = inflater.inflate(R.layout.layout_transfer_step_role, parent, false);
    // If parent is null while attachToParent is true, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferStepRoleBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Seven lookups run in declaration order, and a break leaves id at the first failure; for
    // example, if iv_old_phone_icon and tv_role_title are both missing, iv_old_phone_icon is
    // reported because it is checked fourth.
    missingId: {
      id = R.id.card_as_new_phone;
      // The lookup result is cast on assignment, so a view with this id that is not a
      // ConstraintLayout throws ClassCastException rather than being reported as missing.
      ConstraintLayout cardAsNewPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardAsNewPhone == null) {
        break missingId;
      }

      id = R.id.card_as_old_phone;
      ConstraintLayout cardAsOldPhone = ViewBindings.findChildViewById(rootView, id);
      if (cardAsOldPhone == null) {
        break missingId;
      }

      id = R.id.iv_new_phone_icon;
      ImageView ivNewPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNewPhoneIcon == null) {
        break missingId;
      }

      id = R.id.iv_old_phone_icon;
      ImageView ivOldPhoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOldPhoneIcon == null) {
        break missingId;
      }

      id = R.id.tv_new_phone_title;
      TextView tvNewPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_old_phone_title;
      TextView tvOldPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_role_title;
      TextView tvRoleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutTransferStepRoleBinding((ConstraintLayout) rootView, cardAsNewPhone,
          cardAsOldPhone, ivNewPhoneIcon, ivOldPhoneIcon, tvNewPhoneTitle, tvOldPhoneTitle,
          tvRoleTitle);
    }
    // On failure id holds the first missing view's id, and getResourceName turns it into its full
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
