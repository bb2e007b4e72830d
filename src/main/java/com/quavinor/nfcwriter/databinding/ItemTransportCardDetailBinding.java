/*
 * Gives typed access to the item_transport_card_detail layout, a ConstraintLayout root holding
 * four MaterialTextViews and one LinearLayout. Instances come only from bind, reached directly or
 * through either inflate overload. bind resolves the five children in a fixed order and throws on
 * the first one that is absent, so every field is non-null on a returned binding.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ItemTransportCardDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView cardBananceTv;

  @NonNull
  public final MaterialTextView cardDetailCardName;

  /**
   * This is the only container among the exposed children. Its lookup result is assigned to a
   * LinearLayout variable, so the view with that id must be one, or that assignment raises
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout cardDetailLayout;

  @NonNull
  public final MaterialTextView cardNoTv;

  @NonNull
  public final MaterialTextView cardValidDataTv;

  private ItemTransportCardDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView cardBananceTv, @NonNull MaterialTextView cardDetailCardName,
      @NonNull LinearLayout cardDetailLayout, @NonNull MaterialTextView cardNoTv,
      @NonNull MaterialTextView cardValidDataTv) {
    this.rootView = rootView;
    this.cardBananceTv = cardBananceTv;
    this.cardDetailCardName = cardDetailCardName;
    this.cardDetailLayout = cardDetailLayout;
    this.cardNoTv = cardNoTv;
    this.cardValidDataTv = cardValidDataTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransportCardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets it size the root with parent's layout params without
   * attaching it. Attaching is left to addView when attachToParent is true, which needs a non-null
   * parent.
   */
  @NonNull
  public static ItemTransportCardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_transport_card_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransportCardDetailBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order, and the first null breaks out past the constructor while id
    // keeps that view's id for the error. For example, the message names card_detail_layout when
    // card_banance_tv and card_detail_card_name were found but it was not.
    missingId: {
      id = R.id.card_banance_tv;
      MaterialTextView cardBananceTv = ViewBindings.findChildViewById(rootView, id);
      if (cardBananceTv == null) {
        break missingId;
      }

      id = R.id.card_detail_card_name;
      MaterialTextView cardDetailCardName = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailCardName == null) {
        break missingId;
      }

      id = R.id.card_detail_layout;
      LinearLayout cardDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailLayout == null) {
        break missingId;
      }

      id = R.id.card_no_tv;
      MaterialTextView cardNoTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNoTv == null) {
        break missingId;
      }

      id = R.id.card_valid_data_tv;
      MaterialTextView cardValidDataTv = ViewBindings.findChildViewById(rootView, id);
      if (cardValidDataTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; another root type raises
      // ClassCastException after all five lookups have succeeded.
      return new ItemTransportCardDetailBinding((ConstraintLayout) rootView, cardBananceTv,
          cardDetailCardName, cardDetailLayout, cardNoTv, cardValidDataTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
