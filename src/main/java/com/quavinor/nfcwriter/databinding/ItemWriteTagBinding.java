/*
 * Binds the item_write_tag layout, whose root is a CardView, to typed fields for its text views
 * and indicator. inflate builds the view tree and passes it to bind, which looks up four children
 * by id and wraps them, together with the root, in a new instance. itemFavoriteAreaCard is never
 * searched for: bind takes it from the root itself, so that field and getRoot() return the same
 * CardView object.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemWriteTagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView itemFavoriteAreaCard;

  @NonNull
  public final TextView itemWriteCardId;

  @NonNull
  public final LinearLayout itemWriteCardIndicator;

  @NonNull
  public final TextView itemWriteCardName;

  @NonNull
  public final TextView itemWriteCardTime;

  private ItemWriteTagBinding(@NonNull CardView rootView,
      @NonNull CardView itemFavoriteAreaCard, @NonNull TextView itemWriteCardId,
      @NonNull LinearLayout itemWriteCardIndicator, @NonNull TextView itemWriteCardName,
      @NonNull TextView itemWriteCardTime) {
    this.rootView = rootView;
    this.itemFavoriteAreaCard = itemFavoriteAreaCard;
    this.itemWriteCardId = itemWriteCardId;
    this.itemWriteCardIndicator = itemWriteCardIndicator;
    this.itemWriteCardName = itemWriteCardName;
    this.itemWriteCardTime = itemWriteCardTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached and has no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here regardless of attachToParent; the parent only supplies layout params,
    // and addView below attaches the view when asked to.
    View root = inflater.inflate(R.layout.item_write_tag, parent, false);
    // If parent is null while attachToParent is true, this fails with a NullPointerException at
    // addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteTagBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the last id tried. Lookups run card id, indicator, name, time; for example,
    // with only name and time absent, item_write_card_name is the one reported.
    missingId: {
      // This cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException before any missing child can be reported.
      CardView itemFavoriteAreaCard = (CardView) rootView;
      id = R.id.item_write_card_id;
      TextView itemWriteCardId = ViewBindings.findChildViewById(rootView, id);
      if (itemWriteCardId == null) {
        break missingId;
      }

      id = R.id.item_write_card_indicator;
      LinearLayout itemWriteCardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (itemWriteCardIndicator == null) {
        break missingId;
      }

      id = R.id.item_write_card_name;
      TextView itemWriteCardName = ViewBindings.findChildViewById(rootView, id);
      if (itemWriteCardName == null) {
        break missingId;
      }

      id = R.id.item_write_card_time;
      TextView itemWriteCardTime = ViewBindings.findChildViewById(rootView, id);
      if (itemWriteCardTime == null) {
        break missingId;
      }

      // Reached only when all four lookups return views; rootView is passed twice, once as the
      // root and once as itemFavoriteAreaCard.
      return new ItemWriteTagBinding((CardView) rootView, itemFavoriteAreaCard, itemWriteCardId,
          itemWriteCardIndicator, itemWriteCardName, itemWriteCardTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
