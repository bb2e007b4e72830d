/*
 * Binds the item_ndef_info layout, a ScrollView holding text views named for card attributes plus
 * one ShapeableImageView, and exposes each child as a final public field. The inflate overloads
 * inflate the layout detached and forward its root to bind. bind must find all twelve children
 * before the private constructor runs. The first child that cannot be found stops the search, and
 * its resource name goes into the NullPointerException thrown.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavinor.nfcwriter.R;

public final class ItemNdefInfoBinding implements ViewBinding {
  /**
   * bind casts the root to ScrollView, so binding a view of another class raises
   * ClassCastException after every child was found.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView cardDetailAtqa;

  @NonNull
  public final TextView cardDetailCanOnlyRead;

  @NonNull
  public final TextView cardDetailCanWrite;

  @NonNull
  public final TextView cardDetailCardName;

  @NonNull
  public final TextView cardDetailId;

  @NonNull
  public final TextView cardDetailMemorySize;

  @NonNull
  public final TextView cardDetailRfTech;

  @NonNull
  public final TextView cardDetailSak;

  /**
   * This is the only image field; the others are TextViews. A lookup that finds a view of an
   * unrelated class fails with ClassCastException on assignment instead of the missing-id message.
   */
  @NonNull
  public final ShapeableImageView ivNfc;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvTitleRfTech;

  @NonNull
  public final TextView tvVendor;

  private ItemNdefInfoBinding(@NonNull ScrollView rootView, @NonNull TextView cardDetailAtqa,
      @NonNull TextView cardDetailCanOnlyRead, @NonNull TextView cardDetailCanWrite,
      @NonNull TextView cardDetailCardName, @NonNull TextView cardDetailId,
      @NonNull TextView cardDetailMemorySize, @NonNull TextView cardDetailRfTech,
      @NonNull TextView cardDetailSak, @NonNull ShapeableImageView ivNfc,
      @NonNull TextView tvCompany, @NonNull TextView tvTitleRfTech, @NonNull TextView tvVendor) {
    this.rootView = rootView;
    this.cardDetailAtqa = cardDetailAtqa;
    this.cardDetailCanOnlyRead = cardDetailCanOnlyRead;
    this.cardDetailCanWrite = cardDetailCanWrite;
    this.cardDetailCardName = cardDetailCardName;
    this.cardDetailId = cardDetailId;
    this.cardDetailMemorySize = cardDetailMemorySize;
    this.cardDetailRfTech = cardDetailRfTech;
    this.cardDetailSak = cardDetailSak;
    this.ivNfc = ivNfc;
    this.tvCompany = tvCompany;
    this.tvTitleRfTech = tvTitleRfTech;
    this.tvVendor = tvVendor;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNdefInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut yields a detached root with no parent-derived layout params, so the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNdefInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while false defers attaching to
    // the explicit addView below. That call needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ndef_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNdefInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable carries the last attempted lookup out of the block. For example, if the
    // first seven ids resolve and card_detail_sak is missing, the break leaves id at
    // card_detail_sak. The remaining four lookups are skipped and the exception reports that name.
    missingId: {
      id = R.id.card_detail_atqa;
      TextView cardDetailAtqa = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailAtqa == null) {
        break missingId;
      }

      id = R.id.card_detail_can_only_read;
      TextView cardDetailCanOnlyRead = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCanOnlyRead == null) {
        break missingId;
      }

      id = R.id.card_detail_can_write;
      TextView cardDetailCanWrite = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCanWrite == null) {
        break missingId;
      }

      id = R.id.card_detail_card_name;
      TextView cardDetailCardName = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCardName == null) {
        break missingId;
      }

      id = R.id.card_detail_id;
      TextView cardDetailId = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailId == null) {
        break missingId;
      }

      id = R.id.card_detail_memory_size;
      TextView cardDetailMemorySize = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailMemorySize == null) {
        break missingId;
      }

      id = R.id.card_detail_rf_tech;
      TextView cardDetailRfTech = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailRfTech == null) {
        break missingId;
      }

      id = R.id.card_detail_sak;
      TextView cardDetailSak = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailSak == null) {
        break missingId;
      }

      id = R.id.iv_nfc;
      ShapeableImageView ivNfc = ViewBindings.findChildViewById(rootView, id);
      if (ivNfc == null) {
        break missingId;
      }

      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tv_title_rf_tech;
      TextView tvTitleRfTech = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRfTech == null) {
        break missingId;
      }

      id = R.id.tv_vendor;
      TextView tvVendor = ViewBindings.findChildViewById(rootView, id);
      if (tvVendor == null) {
        break missingId;
      }

      // Runs only when every one of the twelve lookups returned a view, so no field of the holder
      // is null.
      return new ItemNdefInfoBinding((ScrollView) rootView, cardDetailAtqa, cardDetailCanOnlyRead,
          cardDetailCanWrite, cardDetailCardName, cardDetailId, cardDetailMemorySize,
          cardDetailRfTech, cardDetailSak, ivNfc, tvCompany, tvTitleRfTech, tvVendor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
