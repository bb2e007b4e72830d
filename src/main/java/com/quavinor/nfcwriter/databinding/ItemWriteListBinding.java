/*
 * Gives typed references to the views of the item_write_list layout, so callers need no repeated
 * findViewById lookups. Both inflate overloads build the view tree and hand it to bind, which
 * finds the four required children and builds the instance. bind can also be called on its own for
 * a view already inflated from this layout. Every field is final and set once in the private
 * constructor, so bind is the only way to get an instance.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemWriteListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivDragHandle;

  @NonNull
  public final LinearLayout tvWriteContent;

  @NonNull
  public final TextView tvWriteTitle;

  private ItemWriteListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDelete,
      @NonNull ImageView ivDragHandle, @NonNull LinearLayout tvWriteContent,
      @NonNull TextView tvWriteTitle) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.ivDragHandle = ivDragHandle;
    this.tvWriteContent = tvWriteContent;
    this.tvWriteTitle = tvWriteTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWriteListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWriteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, whatever attachToParent says, so the explicit
    // addView below is the only place the view is attached; passing parent still lets the inflater
    // build layout params for it.
    View root = inflater.inflate(R.layout.item_write_list, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWriteListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the view that was not
    // found. Checks run in declaration order: if both iv_delete and tv_write_title are missing,
    // iv_delete is reported.
    missingId: {
      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_drag_handle;
      ImageView ivDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivDragHandle == null) {
        break missingId;
      }

      id = R.id.tv_write_content;
      LinearLayout tvWriteContent = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteContent == null) {
        break missingId;
      }

      id = R.id.tv_write_title;
      TextView tvWriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWriteTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ItemWriteListBinding((ConstraintLayout) rootView, ivDelete, ivDragHandle,
          tvWriteContent, tvWriteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
