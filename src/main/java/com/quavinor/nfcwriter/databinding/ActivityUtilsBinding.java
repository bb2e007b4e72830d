/*
 * Binds the utilities layout: an included top bar wrapped in DefaultToolbarLayoutBinding and a
 * RecyclerView list. bind finds both by id, in that order. A missing one aborts with a
 * NullPointerException naming its id, so a returned binding has both fields set.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityUtilsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included top bar, so its inner views are reached through it.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding topBarLayout;

  @NonNull
  public final RecyclerView utilListRv;

  private ActivityUtilsBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultToolbarLayoutBinding topBarLayout, @NonNull RecyclerView utilListRv) {
    this.rootView = rootView;
    this.topBarLayout = topBarLayout;
    this.utilListRv = utilListRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUtilsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUtilsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root, and attachToParent alone
    // decides whether it is added to parent.
    View root = inflater.inflate(R.layout.activity_utils, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUtilsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming whichever of the two views was
    // missing.
    missingId: {
      id = R.id.top_bar_layout;
      View topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }
      // The top bar is wrapped before util_list_rv is searched. Any exception from this call stops
      // bind there.
      DefaultToolbarLayoutBinding binding_topBarLayout = DefaultToolbarLayoutBinding.bind(
          topBarLayout);

      id = R.id.util_list_rv;
      RecyclerView utilListRv = ViewBindings.findChildViewById(rootView, id);
      if (utilListRv == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new ActivityUtilsBinding((ConstraintLayout) rootView, binding_topBarLayout,
          utilListRv);
    }
    // A missing util_list_rv gives a message ending in :id/util_list_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
