/*
 * Inflates fragment_read_card and exposes eleven child views of its ConstraintLayout root as final
 * fields, among them three MaterialCardViews, a RecyclerView, two ImageViews and an
 * EtherealFaceView from this app's ui package. inflate creates the tree and hands the root to
 * bind, which checks the eleven ids one after another and constructs the holder only once all of
 * them are found. A failure at any step skips the remaining lookups and throws a
 * NullPointerException naming that id, so a caller gets either every view or none.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.ui.view.EtherealFaceView;

public final class FragmentReadCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout actionGrid;

  @NonNull
  public final MaterialCardView cardHistoryLayout;

  @NonNull
  public final MaterialCardView cardManagerLayout;

  @NonNull
  public final EtherealFaceView etherealFace;

  @NonNull
  public final MaterialCardView faceContainer;

  @NonNull
  public final ImageView ivCloseBanner;

  /**
   * Typed FrameLayout, so the view with id iv_read in the layout must be a FrameLayout or a
   * subclass, or the cast in bind fails.
   */
  @NonNull
  public final FrameLayout ivRead;

  @NonNull
  public final RecyclerView rvReadHistory;

  @NonNull
  public final ImageView suggestBanner;

  @NonNull
  public final TextView tvMode;

  /**
   * MaterialTextView, unlike the plain TextView tvMode, so the view with id tv_read_history must
   * be that Material type.
   */
  @NonNull
  public final MaterialTextView tvReadHistory;

  /**
   * Parameter order follows the lookup order in bind; several parameters share a type (three
   * MaterialCardView, two ImageView), so swapped arguments would still compile and assign views to
   * the wrong fields.
   */
  private FragmentReadCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout actionGrid, @NonNull MaterialCardView cardHistoryLayout,
      @NonNull MaterialCardView cardManagerLayout, @NonNull EtherealFaceView etherealFace,
      @NonNull MaterialCardView faceContainer, @NonNull ImageView ivCloseBanner,
      @NonNull FrameLayout ivRead, @NonNull RecyclerView rvReadHistory,
      @NonNull ImageView suggestBanner, @NonNull TextView tvMode,
      @NonNull MaterialTextView tvReadHistory) {
    this.rootView = rootView;
    this.actionGrid = actionGrid;
    this.cardHistoryLayout = cardHistoryLayout;
    this.cardManagerLayout = cardManagerLayout;
    this.etherealFace = etherealFace;
    this.faceContainer = faceContainer;
    this.ivCloseBanner = ivCloseBanner;
    this.ivRead = ivRead;
    this.rvReadHistory = rvReadHistory;
    this.suggestBanner = suggestBanner;
    this.tvMode = tvMode;
    this.tvReadHistory = tvReadHistory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root passed to the constructor on every call; all of the child fields live
    // inside it.
    return rootView;
  }

  @NonNull
  public static FragmentReadCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReadCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root; if attachToParent is set, parent
    // receives it below and must therefore be non-null.
    View root = inflater.inflate(R.layout.fragment_read_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReadCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_grid;
      LinearLayout actionGrid = ViewBindings.findChildViewById(rootView, id);
      if (actionGrid == null) {
        break missingId;
      }

      id = R.id.card_history_layout;
      MaterialCardView cardHistoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardHistoryLayout == null) {
        break missingId;
      }

      id = R.id.card_manager_layout;
      MaterialCardView cardManagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardManagerLayout == null) {
        break missingId;
      }

      // This id is written in camel case, unlike the others, so renaming it in the layout to match
      // them also requires changing this reference.
      id = R.id.etherealFace;
      EtherealFaceView etherealFace = ViewBindings.findChildViewById(rootView, id);
      if (etherealFace == null) {
        break missingId;
      }

      id = R.id.face_container;
      MaterialCardView faceContainer = ViewBindings.findChildViewById(rootView, id);
      if (faceContainer == null) {
        break missingId;
      }

      id = R.id.iv_close_banner;
      ImageView ivCloseBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBanner == null) {
        break missingId;
      }

      id = R.id.iv_read;
      FrameLayout ivRead = ViewBindings.findChildViewById(rootView, id);
      if (ivRead == null) {
        break missingId;
      }

      id = R.id.rv_read_history;
      RecyclerView rvReadHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvReadHistory == null) {
        break missingId;
      }

      id = R.id.suggest_banner;
      ImageView suggestBanner = ViewBindings.findChildViewById(rootView, id);
      if (suggestBanner == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.tv_read_history;
      MaterialTextView tvReadHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvReadHistory == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned non-null; the cast to ConstraintLayout
      // throws ClassCastException if the layout root is another type.
      return new FragmentReadCardBinding((ConstraintLayout) rootView, actionGrid, cardHistoryLayout,
          cardManagerLayout, etherealFace, faceContainer, ivCloseBanner, ivRead, rvReadHistory,
          suggestBanner, tvMode, tvReadHistory);
    }
    // If the first six lookups succeed and iv_read is absent, id still holds R.id.iv_read and the
    // last four views are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
