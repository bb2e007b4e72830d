/*
 * Inflates the item_card layout and binds its CardView root to two TextViews plus a CardView field
 * that is the root itself. bind looks up the two text views by id, in order, and throws a
 * NullPointerException naming the first missing one. The favorite-area field needs no lookup, so
 * it cannot cause a failure.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView, because bind assigns it by casting the root rather than by
   * searching for an id.
   */
  @NonNull
  public final CardView itemFavoriteAreaCard;

  @NonNull
  public final TextView itemWriteCardId;

  @NonNull
  public final TextView itemWriteCardName;

  private ItemCardBinding(@NonNull CardView rootView, @NonNull CardView itemFavoriteAreaCard,
      @NonNull TextView itemWriteCardId, @NonNull TextView itemWriteCardName) {
    this.rootView = rootView;
    this.itemFavoriteAreaCard = itemFavoriteAreaCard;
    this.itemWriteCardId = itemWriteCardId;
    this.itemWriteCardName = itemWriteCardName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params; attaching happens through addView, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // findChildViewById searches below the root, so the root's own view is taken by casting; a
      // non-CardView root fails here with ClassCastException before any id is checked.
      CardView itemFavoriteAreaCard = (CardView) rootView;

      id = R.id.item_write_card_id;
      TextView itemWriteCardId = ViewBindings.findChildViewById(rootView, id);
      if (itemWriteCardId == null) {
        break missingId;
      }

      id = R.id.item_write_card_name;
      TextView itemWriteCardName = ViewBindings.findChildViewById(rootView, id);
      if (itemWriteCardName == null) {
        break missingId;
      }

      // The same CardView is passed twice, once as the root and once as itemFavoriteAreaCard.
      return new ItemCardBinding((CardView) rootView, itemFavoriteAreaCard, itemWriteCardId,
          itemWriteCardName);
    }
    // Only item_write_card_id or item_write_card_name can be reported here, whichever was searched
    // first and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
