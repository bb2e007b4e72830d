/*
 * Gives typed access to the views of the card manager screen layout, so callers need no repeated
 * id lookups. Instances come only from bind, either called directly on an already inflated root or
 * reached through inflate, which creates the layout first. bind looks up every required child by
 * id in a fixed order and throws on the first one missing, so a finished instance never holds a
 * null view.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ActivityCardManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout deleteMode;

  @NonNull
  public final ConstraintLayout deleteModeTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialTextView tvBatchTitle;

  @NonNull
  public final MaterialTextView tvCancelCollect;

  @NonNull
  public final MaterialTextView tvDelete;

  @NonNull
  public final MaterialTextView tvFinish;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance passes through bind and its null checks first.
   */
  private ActivityCardManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteMode, @NonNull ConstraintLayout deleteModeTitle,
      @NonNull TabLayout tabLayout, @NonNull MaterialTextView tvBatchTitle,
      @NonNull MaterialTextView tvCancelCollect, @NonNull MaterialTextView tvDelete,
      @NonNull MaterialTextView tvFinish, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.deleteMode = deleteMode;
    this.deleteModeTitle = deleteModeTitle;
    this.tabLayout = tabLayout;
    this.tvBatchTitle = tvBatchTitle;
    this.tvCancelCollect = tvCancelCollect;
    this.tvDelete = tvDelete;
    this.tvFinish = tvFinish;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCardManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container supplies layout parameters to the root, and the root is left
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned view is always the layout's own root.
    // When parent is given it only supplies layout parameters, and the root is added by hand
    // below. attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_card_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCardManagerBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that came back empty.
    int id;
    // Any null lookup breaks out of this labelled block to the throw below, and only a full set of
    // views reaches the return. If several views are absent, the first in this order is the one
    // reported.
    missingId: {
      id = R.id.delete_mode;
      ConstraintLayout deleteMode = ViewBindings.findChildViewById(rootView, id);
      if (deleteMode == null) {
        break missingId;
      }

      id = R.id.delete_mode_title;
      ConstraintLayout deleteModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (deleteModeTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_batch_title;
      MaterialTextView tvBatchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBatchTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel_collect;
      MaterialTextView tvCancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelCollect == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      MaterialTextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      MaterialTextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new ActivityCardManagerBinding((ConstraintLayout) rootView, deleteMode,
          deleteModeTitle, tabLayout, tvBatchTitle, tvCancelCollect, tvDelete, tvFinish, viewPager);
    }
    // Turns the numeric id into its full resource name, for example
    // com.quavinor.nfcwriter:id/tab_layout, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
