/*
 * Binds the app card layout: an album image, a more button, a result layout, an included top bar,
 * an app list and a tips text. bind looks these up in that order and wraps the top bar in
 * DefaultToolbarLayoutBinding. It throws a NullPointerException naming the first id not found.
 * inflate only builds the tree and delegates to bind, attaching the root to a parent when asked.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavinor.nfcwriter.R;

public final class ActivityStartAppCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAlbum;

  @NonNull
  public final MaterialButton moreBtn;

  @NonNull
  public final ConstraintLayout parseResultLayout;

  /**
   * Nested binding for the included top bar. Its inner views are reached through it rather than
   * through fields of this class.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding parseTopBar;

  @NonNull
  public final RecyclerView rvAppList;

  @NonNull
  public final TextView tvTips;

  /**
   * Private: only bind constructs this, after every argument has been found.
   */
  private ActivityStartAppCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAlbum, @NonNull MaterialButton moreBtn,
      @NonNull ConstraintLayout parseResultLayout, @NonNull DefaultToolbarLayoutBinding parseTopBar,
      @NonNull RecyclerView rvAppList, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.ivAlbum = ivAlbum;
    this.moreBtn = moreBtn;
    this.parseResultLayout = parseResultLayout;
    this.parseTopBar = parseTopBar;
    this.rvAppList = rvAppList;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartAppCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartAppCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's root. Attaching happens
    // separately below and only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start_app_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartAppCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so a break out of this block carries the failing id to the
    // message below. Lookups after the first miss are skipped.
    missingId: {
      id = R.id.iv_album;
      ShapeableImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.more_btn;
      MaterialButton moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.parse_result_layout;
      ConstraintLayout parseResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (parseResultLayout == null) {
        break missingId;
      }

      id = R.id.parse_top_bar;
      // Fetched as a plain View and then wrapped by DefaultToolbarLayoutBinding.bind. An exception
      // from that call stops bind before rv_app_list and tv_tips are looked up.
      View parseTopBar = ViewBindings.findChildViewById(rootView, id);
      if (parseTopBar == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_parseTopBar = DefaultToolbarLayoutBinding.bind(
          parseTopBar);

      id = R.id.rv_app_list;
      RecyclerView rvAppList = ViewBindings.findChildViewById(rootView, id);
      if (rvAppList == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout. This is
      // checked only after all six children were found.
      return new ActivityStartAppCardBinding((ConstraintLayout) rootView, ivAlbum, moreBtn,
          parseResultLayout, binding_parseTopBar, rvAppList, tvTips);
    }
    // For example, a layout lacking tv_tips produces a message ending in :id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
