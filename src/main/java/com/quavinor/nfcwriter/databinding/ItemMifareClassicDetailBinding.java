/*
 * Holds typed references to the eleven child views of the item_mifare_classic_detail layout, with
 * fields named for card attributes plus a colour indicator layout. The inflate overloads create
 * the layout and pass its root to bind. bind resolves every child by id in a fixed order and only
 * then calls the private constructor, so a holder never has a null field. A failed lookup ends in
 * a NullPointerException naming the missing resource.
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

import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

/**
 * Instances come only from bind, since the constructor is private, and every field is final and
 * set once.
 */
public final class ItemMifareClassicDetailBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so binding a root of another class fails with
   * ClassCastException after all children have been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cardDetailAtqa;

  /**
   * The text fields are typed either TextView or MaterialTextView, and each must match the view
   * class in the layout. The result of each lookup is cast to the declared type on assignment, so
   * a mismatch throws ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final MaterialTextView cardDetailBlockNum;

  @NonNull
  public final MaterialTextView cardDetailCardName;

  @NonNull
  public final LinearLayout cardDetailColorIndicator;

  @NonNull
  public final MaterialTextView cardDetailContent;

  @NonNull
  public final TextView cardDetailId;

  @NonNull
  public final MaterialTextView cardDetailMemorySize;

  @NonNull
  public final TextView cardDetailPhysicalId;

  @NonNull
  public final MaterialTextView cardDetailRfTech;

  @NonNull
  public final TextView cardDetailSak;

  @NonNull
  public final MaterialTextView cardDetailSectorNum;

  private ItemMifareClassicDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cardDetailAtqa, @NonNull MaterialTextView cardDetailBlockNum,
      @NonNull MaterialTextView cardDetailCardName,
      @NonNull LinearLayout cardDetailColorIndicator, @NonNull MaterialTextView cardDetailContent,
      @NonNull TextView cardDetailId, @NonNull MaterialTextView cardDetailMemorySize,
      @NonNull TextView cardDetailPhysicalId, @NonNull MaterialTextView cardDetailRfTech,
      @NonNull TextView cardDetailSak, @NonNull MaterialTextView cardDetailSectorNum) {
    this.rootView = rootView;
    this.cardDetailAtqa = cardDetailAtqa;
    this.cardDetailBlockNum = cardDetailBlockNum;
    this.cardDetailCardName = cardDetailCardName;
    this.cardDetailColorIndicator = cardDetailColorIndicator;
    this.cardDetailContent = cardDetailContent;
    this.cardDetailId = cardDetailId;
    this.cardDetailMemorySize = cardDetailMemorySize;
    this.cardDetailPhysicalId = cardDetailPhysicalId;
    this.cardDetailRfTech = cardDetailRfTech;
    this.cardDetailSak = cardDetailSak;
    this.cardDetailSectorNum = cardDetailSectorNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMifareClassicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and the caller
    // must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMifareClassicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens through the explicit addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_mifare_classic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMifareClassicDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable carries the last attempted lookup out of the block. For example, if
    // card_detail_atqa and card_detail_block_num resolve but card_detail_card_name does not, the
    // break leaves id at card_detail_card_name. The later eight lookups are skipped and that name
    // goes into the message.
    missingId: {
      id = R.id.card_detail_atqa;
      TextView cardDetailAtqa = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailAtqa == null) {
        break missingId;
      }

      id = R.id.card_detail_block_num;
      MaterialTextView cardDetailBlockNum = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailBlockNum == null) {
        break missingId;
      }

      id = R.id.card_detail_card_name;
      MaterialTextView cardDetailCardName = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCardName == null) {
        break missingId;
      }

      id = R.id.card_detail_color_indicator;
      LinearLayout cardDetailColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailColorIndicator == null) {
        break missingId;
      }

      id = R.id.card_detail_content;
      MaterialTextView cardDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailContent == null) {
        break missingId;
      }

      id = R.id.card_detail_id;
      TextView cardDetailId = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailId == null) {
        break missingId;
      }

      id = R.id.card_detail_memory_size;
      MaterialTextView cardDetailMemorySize = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailMemorySize == null) {
        break missingId;
      }

      id = R.id.card_detail_physical_id;
      TextView cardDetailPhysicalId = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailPhysicalId == null) {
        break missingId;
      }

      id = R.id.card_detail_rf_tech;
      MaterialTextView cardDetailRfTech = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailRfTech == null) {
        break missingId;
      }

      id = R.id.card_detail_sak;
      TextView cardDetailSak = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailSak == null) {
        break missingId;
      }

      id = R.id.card_detail_sector_num;
      MaterialTextView cardDetailSectorNum = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailSectorNum == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view. The root cast happens here, after
      // the children are found.
      return new ItemMifareClassicDetailBinding((RelativeLayout) rootView, cardDetailAtqa,
          cardDetailBlockNum, cardDetailCardName, cardDetailColorIndicator, cardDetailContent,
          cardDetailId, cardDetailMemorySize, cardDetailPhysicalId, cardDetailRfTech, cardDetailSak,
          cardDetailSectorNum);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
