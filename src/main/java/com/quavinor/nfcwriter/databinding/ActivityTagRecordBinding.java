/*
 * Binds the tag record layout, whose root is a LinearLayout. It holds an empty-state ViewStub, a
 * SlideRecyclerView list and an included toolbar wrapped in DefaultToolbarLayoutBinding. bind
 * checks these in that order and aborts on the first missing id with a NullPointerException naming
 * it.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.ui.view.SlideRecyclerView;

public final class ActivityTagRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the stub itself. Once a ViewStub is inflated it is replaced in its parent, so this field
   * keeps pointing at the detached stub, not the inflated view.
   */
  @NonNull
  public final ViewStub emptyView;

  @NonNull
  public final SlideRecyclerView recordRv;

  @NonNull
  public final DefaultToolbarLayoutBinding toolBarLayout;

  private ActivityTagRecordBinding(@NonNull LinearLayout rootView, @NonNull ViewStub emptyView,
      @NonNull SlideRecyclerView recordRv, @NonNull DefaultToolbarLayoutBinding toolBarLayout) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recordRv = recordRv;
    this.toolBarLayout = toolBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes this call return the layout's own root, and attachToParent decides
    // separately whether it is added to parent.
    View root = inflater.inflate(R.layout.activity_tag_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagRecordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so leaving this block by break reports the first view not
    // found.
    missingId: {
      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.record_rv;
      SlideRecyclerView recordRv = ViewBindings.findChildViewById(rootView, id);
      if (recordRv == null) {
        break missingId;
      }

      id = R.id.toolBar_layout;
      // Wrapped below by DefaultToolbarLayoutBinding.bind. Any exception there propagates out of
      // this bind unchanged.
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_toolBarLayout = DefaultToolbarLayoutBinding.bind(
          toolBarLayout);

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityTagRecordBinding((LinearLayout) rootView, emptyView, recordRv,
          binding_toolBarLayout);
    }
    // A missing record_rv, for instance, gives a message ending in :id/record_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
