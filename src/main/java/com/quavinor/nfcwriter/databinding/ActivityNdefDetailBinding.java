/*
 * Binds the NDEF detail screen's layout, rooted in a FrameLayout, to typed references for its
 * button, empty-state ViewStub, ParentRecyclerView and included toolbar. Both inflate overloads
 * end in bind. bind resolves the four children in a fixed order and throws, naming the first
 * missing id. It wraps the toolbar with DefaultToolbarLayoutBinding.bind.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.ui.view.ParentRecyclerView;

public final class ActivityNdefDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addCollection;

  /**
   * Refers to the ViewStub itself. Inflating a stub replaces it in the hierarchy, so after that
   * this field no longer points at a view on screen, and the inflated view must be taken from the
   * stub's inflate result.
   */
  @NonNull
  public final ViewStub emptyView;

  @NonNull
  public final ParentRecyclerView rvContent;

  @NonNull
  public final DefaultToolbarLayoutBinding toolbarDetail;

  private ActivityNdefDetailBinding(@NonNull FrameLayout rootView, @NonNull Button addCollection,
      @NonNull ViewStub emptyView, @NonNull ParentRecyclerView rvContent,
      @NonNull DefaultToolbarLayoutBinding toolbarDetail) {
    this.rootView = rootView;
    this.addCollection = addCollection;
    this.emptyView = emptyView;
    this.rvContent = rvContent;
    this.toolbarDetail = toolbarDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNdefDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the view by hand. With attachToParent true the
   * parent must be non-null or the addView call throws.
   */
  @NonNull
  public static ActivityNdefDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ndef_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNdefDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run as add_collection, empty_view, rv_content, toolbar_detail. The first null stops
    // the block, so only that id is reported even when several are missing.
    missingId: {
      id = R.id.add_collection;
      Button addCollection = ViewBindings.findChildViewById(rootView, id);
      if (addCollection == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.rv_content;
      ParentRecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar_detail;
      View toolbarDetail = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDetail == null) {
        break missingId;
      }
      // Any child missing inside the toolbar layout makes this call throw with the toolbar's inner
      // id instead of toolbar_detail.
      DefaultToolbarLayoutBinding binding_toolbarDetail = DefaultToolbarLayoutBinding.bind(toolbarDetail);

      // Casts rootView to FrameLayout, so binding a root of another type throws ClassCastException
      // once all lookups have passed.
      return new ActivityNdefDetailBinding((FrameLayout) rootView, addCollection, emptyView,
          rvContent, binding_toolbarDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
