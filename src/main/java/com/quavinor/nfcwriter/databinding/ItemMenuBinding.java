/*
 * Wraps the item_menu layout so callers reach its header icon and header text through typed fields
 * instead of looking them up by id. Either inflate overload builds the view tree and hands its
 * root to bind, which resolves both children and builds the holder. bind can also be called
 * directly on a view that was already inflated from this layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemMenuHeaderIcon;

  @NonNull
  public final TextView itemMenuHeaderText;

  private ItemMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemMenuHeaderIcon, @NonNull TextView itemMenuHeaderText) {
    this.rootView = rootView;
    this.itemMenuHeaderIcon = itemMenuHeaderIcon;
    this.itemMenuHeaderText = itemMenuHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it, and
    // attaching is left to the next step. This means parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so after a break id names the first
    // missing view. For example, if the icon resolves but the text view does not, the exception
    // reports item_menu_header_text.
    missingId: {
      id = R.id.item_menu_header_icon;
      ImageView itemMenuHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuHeaderIcon == null) {
        break missingId;
      }

      id = R.id.item_menu_header_text;
      TextView itemMenuHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (itemMenuHeaderText == null) {
        break missingId;
      }

      // This line runs only after both lookups succeed, and the cast to LinearLayout throws
      // ClassCastException if the root is of another class.
      return new ItemMenuBinding((LinearLayout) rootView, itemMenuHeaderIcon, itemMenuHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
