/*
 * Wraps the item_ndef_layout layout, exposing its title text view and a LinearLayout held as
 * itemList beside the ConstraintLayout root. inflate forwards to bind, which finds both children,
 * casts the root and builds the holder. If a child cannot be found, bind throws a
 * NullPointerException naming the first missing id.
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

public final class ItemNdefLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so callers get that class's API directly without casting.
   */
  @NonNull
  public final LinearLayout itemList;

  @NonNull
  public final MaterialTextView lineTitle;

  private ItemNdefLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout itemList, @NonNull MaterialTextView lineTitle) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.lineTitle = lineTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNdefLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNdefLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the call fails at addView. With false, the
    // returned root has no parent.
    View root = inflater.inflate(R.layout.item_ndef_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNdefLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // item_list is looked up before line_title, so if both are absent the message names item_list.
    missingId: {
      id = R.id.item_list;
      LinearLayout itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.line_title;
      MaterialTextView lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      return new ItemNdefLayoutBinding((ConstraintLayout) rootView, itemList, lineTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
