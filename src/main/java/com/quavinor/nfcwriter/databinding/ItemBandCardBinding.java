/*
 * Inflates the item_band_card layout and binds its ConstraintLayout root to fifteen children: a
 * nested ConstraintLayout, three ImageViews and eleven TextViews. Each inflate call goes through
 * bind, which searches for all fifteen by id in a fixed order. The first miss aborts the search,
 * and bind throws a NullPointerException naming that id. When nothing is missing, bind passes the
 * views to the private constructor positionally, in field order.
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

public final class ItemBandCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by its own id under the root, so it is a different object from rootView, unlike the
   * layout fields in the about-me and card bindings.
   */
  @NonNull
  public final ConstraintLayout bandCardLayout;

  @NonNull
  public final ImageView ivBandLogo;

  @NonNull
  public final ImageView ivBankOrganization;

  @NonNull
  public final ImageView ivCardBg;

  @NonNull
  public final TextView tvBankName;

  @NonNull
  public final TextView tvCardAidTitle;

  @NonNull
  public final TextView tvCardAidValue;

  @NonNull
  public final TextView tvCardNumber;

  @NonNull
  public final TextView tvCardOrganizationValue;

  @NonNull
  public final TextView tvCardTypeValue;

  @NonNull
  public final TextView tvCardValid;

  @NonNull
  public final TextView tvCardValidValue;

  @NonNull
  public final TextView tvIdTitle;

  @NonNull
  public final TextView tvRfTechTitle;

  @NonNull
  public final TextView tvTechListTitle;

  /**
   * Parameters are positional and most share the TextView type, so two swapped arguments in the
   * call from bind would still compile but would attach the views to the wrong fields.
   */
  private ItemBandCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bandCardLayout, @NonNull ImageView ivBandLogo,
      @NonNull ImageView ivBankOrganization, @NonNull ImageView ivCardBg,
      @NonNull TextView tvBankName, @NonNull TextView tvCardAidTitle,
      @NonNull TextView tvCardAidValue, @NonNull TextView tvCardNumber,
      @NonNull TextView tvCardOrganizationValue, @NonNull TextView tvCardTypeValue,
      @NonNull TextView tvCardValid, @NonNull TextView tvCardValidValue,
      @NonNull TextView tvIdTitle, @NonNull TextView tvRfTechTitle,
      @NonNull TextView tvTechListTitle) {
    this.rootView = rootView;
    this.bandCardLayout = bandCardLayout;
    this.ivBandLogo = ivBandLogo;
    this.ivBankOrganization = ivBankOrganization;
    this.ivCardBg = ivCardBg;
    this.tvBankName = tvBankName;
    this.tvCardAidTitle = tvCardAidTitle;
    this.tvCardAidValue = tvCardAidValue;
    this.tvCardNumber = tvCardNumber;
    this.tvCardOrganizationValue = tvCardOrganizationValue;
    this.tvCardTypeValue = tvCardTypeValue;
    this.tvCardValid = tvCardValid;
    this.tvCardValidValue = tvCardValidValue;
    this.tvIdTitle = tvIdTitle;
    this.tvRfTechTitle = tvRfTechTitle;
    this.tvTechListTitle = tvTechListTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBandCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the item with no parent, so its root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBandCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; addView does the attaching, so a null parent works only
    // with attachToParent false.
    View root = inflater.inflate(R.layout.item_band_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBandCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The fifteen lookups run in field order, each storing its id first. For example, if the first
    // fourteen exist and tv_tech_list_title is missing, id is tv_tech_list_title at the break, and
    // that name appears in the exception.
    missingId: {
      // band_card_layout is checked first, so a layout without it fails before any image or text
      // view is searched.
      id = R.id.band_card_layout;
      ConstraintLayout bandCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (bandCardLayout == null) {
        break missingId;
      }

      id = R.id.iv_band_logo;
      ImageView ivBandLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivBandLogo == null) {
        break missingId;
      }

      id = R.id.iv_bank_organization;
      ImageView ivBankOrganization = ViewBindings.findChildViewById(rootView, id);
      if (ivBankOrganization == null) {
        break missingId;
      }

      id = R.id.iv_card_bg;
      ImageView ivCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCardBg == null) {
        break missingId;
      }

      // All remaining lookups target TextViews; a view under one of these ids that is not a
      // TextView fails with ClassCastException rather than this null check.
      id = R.id.tv_bank_name;
      TextView tvBankName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankName == null) {
        break missingId;
      }

      id = R.id.tv_card_aid_title;
      TextView tvCardAidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAidTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_aid_value;
      TextView tvCardAidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardAidValue == null) {
        break missingId;
      }

      id = R.id.tv_card_number;
      TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNumber == null) {
        break missingId;
      }

      id = R.id.tv_card_organization_value;
      TextView tvCardOrganizationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardOrganizationValue == null) {
        break missingId;
      }

      id = R.id.tv_card_type_value;
      TextView tvCardTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTypeValue == null) {
        break missingId;
      }

      id = R.id.tv_card_valid;
      TextView tvCardValid = ViewBindings.findChildViewById(rootView, id);
      if (tvCardValid == null) {
        break missingId;
      }

      id = R.id.tv_card_valid_value;
      TextView tvCardValidValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCardValidValue == null) {
        break missingId;
      }

      id = R.id.tv_id_title;
      TextView tvIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_rf_tech_title;
      TextView tvRfTechTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRfTechTitle == null) {
        break missingId;
      }

      id = R.id.tv_tech_list_title;
      TextView tvTechListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTechListTitle == null) {
        break missingId;
      }

      // The argument order here must follow the constructor's parameter order exactly; the root
      // cast requires a ConstraintLayout at the top of the layout.
      return new ItemBandCardBinding((ConstraintLayout) rootView, bandCardLayout, ivBandLogo,
          ivBankOrganization, ivCardBg, tvBankName, tvCardAidTitle, tvCardAidValue, tvCardNumber,
          tvCardOrganizationValue, tvCardTypeValue, tvCardValid, tvCardValidValue, tvIdTitle,
          tvRfTechTitle, tvTechListTitle);
    }
    // id still holds the failed step's id; getResourceName gives it as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
