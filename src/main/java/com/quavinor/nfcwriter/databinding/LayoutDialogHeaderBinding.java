/*
 * Gives typed access to the views of the layout_dialog_header layout, which has a RelativeLayout
 * root, one title text view and three image views. Both inflate overloads go through bind, which
 * resolves each child by id and constructs the instance. bind can also wrap a header view inflated
 * elsewhere, provided its root is a RelativeLayout and all four ids exist below it.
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

import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class LayoutDialogHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final MaterialTextView dialogTitleTv;

  @NonNull
  public final ImageView helpIv;

  @NonNull
  public final ImageView secondIv;

  private LayoutDialogHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull MaterialTextView dialogTitleTv, @NonNull ImageView helpIv,
      @NonNull ImageView secondIv) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.dialogTitleTv = dialogTitleTv;
    this.helpIv = helpIv;
    this.secondIv = secondIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the returned root is free-standing and has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the conditional addView below does the
    // attaching, so the view is added to the parent at most once.
    View root = inflater.inflate(R.layout.layout_dialog_header, parent, false);
    // A null parent combined with attachToParent set to true throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Lookups run close_btn, dialog_title_tv, help_iv, second_iv; a break leaves id at the first
    // of these that came back null.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      // The generic lookup result is cast on assignment, so a view with this id that is not a
      // MaterialTextView throws ClassCastException instead of being reported as missing.
      MaterialTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.help_iv;
      ImageView helpIv = ViewBindings.findChildViewById(rootView, id);
      if (helpIv == null) {
        break missingId;
      }

      id = R.id.second_iv;
      ImageView secondIv = ViewBindings.findChildViewById(rootView, id);
      if (secondIv == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the root is some other view type.
      return new LayoutDialogHeaderBinding((RelativeLayout) rootView, closeBtn, dialogTitleTv,
          helpIv, secondIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
