/*
 * Binds the card detail screen's root LinearLayout to typed references: a Toolbar, a title
 * TextView, several detail TextViews, three ImageViews and a LinearLayout. Both inflate methods
 * end in bind. bind resolves each view by id in declaration order and throws on the first id it
 * cannot find. No layout is included here, so every field is a plain view and none is a nested
 * binding.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityCardDetailBinding implements ViewBinding {
  /**
   * The root LinearLayout; it has no field of its own beyond this one and is reached only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar aboutToolBar;

  @NonNull
  public final TextView cardDetailAtqa;

  @NonNull
  public final TextView cardDetailBlockNum;

  @NonNull
  public final TextView cardDetailCardName;

  /**
   * Typed as LinearLayout rather than View, so a layout entry of another class under
   * card_detail_color_indicator fails the cast in bind.
   */
  @NonNull
  public final LinearLayout cardDetailColorIndicator;

  @NonNull
  public final TextView cardDetailContent;

  @NonNull
  public final TextView cardDetailId;

  @NonNull
  public final TextView cardDetailMemorySize;

  @NonNull
  public final TextView cardDetailRfTech;

  @NonNull
  public final TextView cardDetailSak;

  @NonNull
  public final TextView cardDetailSectorNum;

  @NonNull
  public final ImageView cardDetailToolBarBack;

  @NonNull
  public final ImageView detailToolBarRightIc;

  @NonNull
  public final ImageView exportIv;

  @NonNull
  public final TextView mainToolBarTitle;

  /**
   * Private, so an instance exists only once bind has found every view; the references are stored
   * unchecked.
   */
  private ActivityCardDetailBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar aboutToolBar, @NonNull TextView cardDetailAtqa,
      @NonNull TextView cardDetailBlockNum, @NonNull TextView cardDetailCardName,
      @NonNull LinearLayout cardDetailColorIndicator, @NonNull TextView cardDetailContent,
      @NonNull TextView cardDetailId, @NonNull TextView cardDetailMemorySize,
      @NonNull TextView cardDetailRfTech, @NonNull TextView cardDetailSak,
      @NonNull TextView cardDetailSectorNum, @NonNull ImageView cardDetailToolBarBack,
      @NonNull ImageView detailToolBarRightIc, @NonNull ImageView exportIv,
      @NonNull TextView mainToolBarTitle) {
    this.rootView = rootView;
    this.aboutToolBar = aboutToolBar;
    this.cardDetailAtqa = cardDetailAtqa;
    this.cardDetailBlockNum = cardDetailBlockNum;
    this.cardDetailCardName = cardDetailCardName;
    this.cardDetailColorIndicator = cardDetailColorIndicator;
    this.cardDetailContent = cardDetailContent;
    this.cardDetailId = cardDetailId;
    this.cardDetailMemorySize = cardDetailMemorySize;
    this.cardDetailRfTech = cardDetailRfTech;
    this.cardDetailSak = cardDetailSak;
    this.cardDetailSectorNum = cardDetailSectorNum;
    this.cardDetailToolBarBack = cardDetailToolBarBack;
    this.detailToolBarRightIc = detailToolBarRightIc;
    this.exportIv = exportIv;
    this.mainToolBarTitle = mainToolBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is always false, so inflate returns the layout root itself; when
    // attachToParent is true, the next step adds it to parent by hand, which then must not be
    // null.
    View root = inflater.inflate(R.layout.activity_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardDetailBinding bind(@NonNull View rootView) {
    // Lives outside the labeled block so that, after a break, it still names the lookup that
    // failed.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported: if both about_toolBar and
      // export_iv are absent, only about_toolBar appears in the message.
      id = R.id.about_toolBar;
      Toolbar aboutToolBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolBar == null) {
        break missingId;
      }

      id = R.id.card_detail_atqa;
      TextView cardDetailAtqa = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailAtqa == null) {
        break missingId;
      }

      id = R.id.card_detail_block_num;
      TextView cardDetailBlockNum = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailBlockNum == null) {
        break missingId;
      }

      id = R.id.card_detail_card_name;
      TextView cardDetailCardName = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCardName == null) {
        break missingId;
      }

      id = R.id.card_detail_color_indicator;
      LinearLayout cardDetailColorIndicator = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailColorIndicator == null) {
        break missingId;
      }

      id = R.id.card_detail_content;
      TextView cardDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailContent == null) {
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

      id = R.id.card_detail_sector_num;
      TextView cardDetailSectorNum = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailSectorNum == null) {
        break missingId;
      }

      id = R.id.card_detail_toolBar_back;
      ImageView cardDetailToolBarBack = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailToolBarBack == null) {
        break missingId;
      }

      id = R.id.detail_toolBar_right_ic;
      ImageView detailToolBarRightIc = ViewBindings.findChildViewById(rootView, id);
      if (detailToolBarRightIc == null) {
        break missingId;
      }

      id = R.id.export_iv;
      ImageView exportIv = ViewBindings.findChildViewById(rootView, id);
      if (exportIv == null) {
        break missingId;
      }

      id = R.id.main_toolBar_title;
      TextView mainToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainToolBarTitle == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast to LinearLayout throws ClassCastException
      // if the inflated root is another class.
      return new ActivityCardDetailBinding((LinearLayout) rootView, aboutToolBar, cardDetailAtqa,
          cardDetailBlockNum, cardDetailCardName, cardDetailColorIndicator, cardDetailContent,
          cardDetailId, cardDetailMemorySize, cardDetailRfTech, cardDetailSak, cardDetailSectorNum,
          cardDetailToolBarBack, detailToolBarRightIc, exportIv, mainToolBarTitle);
    }
    // Turns the failing id into its full resource name. For example, a missing card_detail_sak
    // yields a name of the form package:id/card_detail_sak.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown in place of a null return, so every reference in a returned binding is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
