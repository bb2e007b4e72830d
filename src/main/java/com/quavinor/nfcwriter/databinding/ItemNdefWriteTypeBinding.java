/*
 * Binds the item_ndef_write_type layout, whose root is a MaterialCardView containing an inner
 * ConstraintLayout, an image container, an icon and a name text view. inflate produces the tree
 * and hands it to bind. bind resolves four children by id, takes the card itself from the root,
 * and builds the holder. The first lookup that returns null ends in a NullPointerException naming
 * that id.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ItemNdefWriteTypeBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialTextView appNameTv;

  @NonNull
  public final ConstraintLayout cardInnerBg;

  /**
   * This is the same object that getRoot returns, since bind fills it by casting the root rather
   * than by lookup.
   */
  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ShapeableImageView iconIv;

  @NonNull
  public final RelativeLayout imgLayout;

  private ItemNdefWriteTypeBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialTextView appNameTv, @NonNull ConstraintLayout cardInnerBg,
      @NonNull MaterialCardView cardView, @NonNull ShapeableImageView iconIv,
      @NonNull RelativeLayout imgLayout) {
    this.rootView = rootView;
    this.appNameTv = appNameTv;
    this.cardInnerBg = cardInnerBg;
    this.cardView = cardView;
    this.iconIv = iconIv;
    this.imgLayout = imgLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNdefWriteTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNdefWriteTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching happens at addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ndef_write_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNdefWriteTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If app_name_tv resolves and card_inner_bg is missing, id holds card_inner_bg at the break
    // and the message reports it. icon_iv and img_layout are then never searched.
    missingId: {
      id = R.id.app_name_tv;
      MaterialTextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.card_inner_bg;
      ConstraintLayout cardInnerBg = ViewBindings.findChildViewById(rootView, id);
      if (cardInnerBg == null) {
        break missingId;
      }

      // The card is the root itself, so no lookup or null check is needed and id is left
      // unchanged. A root of another class throws ClassCastException here, before icon_iv is
      // searched.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = R.id.icon_iv;
      ShapeableImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.img_layout;
      RelativeLayout imgLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgLayout == null) {
        break missingId;
      }

      return new ItemNdefWriteTypeBinding((MaterialCardView) rootView, appNameTv, cardInnerBg,
          cardView, iconIv, imgLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
