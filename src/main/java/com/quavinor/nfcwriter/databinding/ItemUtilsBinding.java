/*
 * Gives typed access to the item_utils layout, whose MaterialCardView root holds a RelativeLayout,
 * an ImageView and a MaterialTextView. Inflating through either overload ends in bind. bind treats
 * the root itself as the card, then looks up the three children and throws on the first one
 * missing.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ItemUtilsBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This refers to the same object as rootView, since bind takes it from the root rather than from
   * a child lookup.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final RelativeLayout imgLayout;

  @NonNull
  public final ImageView itemIcIv;

  @NonNull
  public final MaterialTextView itemNameTv;

  private ItemUtilsBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull RelativeLayout imgLayout, @NonNull ImageView itemIcIv,
      @NonNull MaterialTextView itemNameTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imgLayout = imgLayout;
    this.itemIcIv = itemIcIv;
    this.itemNameTv = itemNameTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUtilsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUtilsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached here; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_utils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUtilsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast happens before id is first assigned. A root that is not a MaterialCardView
      // therefore fails with ClassCastException and never reaches the missing-view error, which
      // needs id to be set.
      MaterialCardView cardView = (MaterialCardView) rootView;

      // Lookups run in the order img_layout, item_ic_iv, item_name_tv. A null breaks out with id
      // on the failed view, for example item_ic_iv when only img_layout was found.
      id = R.id.img_layout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      id = R.id.item_ic_iv;
      ImageView itemIcIv = ViewBindings.findChildViewById(rootView, id);
      if (itemIcIv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      MaterialTextView itemNameTv = ViewBindings.findChildViewById(rootView, id);
      if (itemNameTv == null) {
        break missingId;
      }

      return new ItemUtilsBinding((MaterialCardView) rootView, cardView, imgLayout, itemIcIv,
          itemNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
