/*
 * Binds the label history layout, which has a search box, a tab bar, a pager, an included toolbar,
 * two delete-mode containers and four text views, as typed fields. inflate builds the view tree
 * and passes the root to bind. bind looks up eleven children in a fixed order and stops at the
 * first one missing. Only a complete set reaches the private constructor, so every public field of
 * a returned instance refers to a view inside this root.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ActivityLabelHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout deleteMode;

  @NonNull
  public final ConstraintLayout deleteModeTitle;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout searchBoxLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final DefaultToolbarLayoutBinding toolbar;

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
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityLabelHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteMode, @NonNull ConstraintLayout deleteModeTitle,
      @NonNull EditText etSearch, @NonNull FrameLayout searchBoxLayout,
      @NonNull TabLayout tabLayout, @NonNull DefaultToolbarLayoutBinding toolbar,
      @NonNull MaterialTextView tvBatchTitle, @NonNull MaterialTextView tvCancelCollect,
      @NonNull MaterialTextView tvDelete, @NonNull MaterialTextView tvFinish,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.deleteMode = deleteMode;
    this.deleteModeTitle = deleteModeTitle;
    this.etSearch = etSearch;
    this.searchBoxLayout = searchBoxLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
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

  /**
   * With no parent, LayoutInflater cannot build layout params for the root, so the root's own
   * layout attributes in the XML are not applied until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityLabelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLabelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the root is added once.
    // parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_label_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLabelHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block funnels every failed lookup to the single throw after it. Each lookup
    // first stores its id in id, which is why that variable is declared outside the block.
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

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.search_box_layout;
      FrameLayout searchBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The include is fetched as a plain View because the toolbar is its own layout. It is
      // checked for null before it is wrapped.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wraps the included view in its own binding object, so callers reach the toolbar's children
      // through toolbar rather than through fields of this class.
      DefaultToolbarLayoutBinding binding_toolbar = DefaultToolbarLayoutBinding.bind(toolbar);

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

      // The root is cast unchecked to ConstraintLayout, so a layout with another top element
      // throws ClassCastException here.
      return new ActivityLabelHistoryBinding((ConstraintLayout) rootView, deleteMode,
          deleteModeTitle, etSearch, searchBoxLayout, tabLayout, binding_toolbar, tvBatchTitle,
          tvCancelCollect, tvDelete, tvFinish, viewPager);
    }
    // Builds a readable message from the id that failed, for example the view pager's resource
    // name when the ten lookups before it succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
