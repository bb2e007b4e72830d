/*
 * Binds a screen made of a RecyclerView list and an included toolbar layout. inflate creates the
 * view tree and passes its root to bind. bind checks for both children before building the
 * instance. The toolbar include is wrapped in its own DefaultToolbarLayoutBinding, so its inner
 * views are reached through toolBarLayout instead of through this class.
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

public final class ActivityMoreAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appRv;

  @NonNull
  public final DefaultToolbarLayoutBinding toolBarLayout;

  private ActivityMoreAppBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView appRv,
      @NonNull DefaultToolbarLayoutBinding toolBarLayout) {
    this.rootView = rootView;
    this.appRv = appRv;
    this.toolBarLayout = toolBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_more_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.app_rv;
      RecyclerView appRv = ViewBindings.findChildViewById(rootView, id);
      if (appRv == null) {
        break missingId;
      }

      id = R.id.toolBar_layout;
      // The included layout's root is fetched as a plain View and checked for null before
      // DefaultToolbarLayoutBinding.bind receives it.
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      // Any checks inside DefaultToolbarLayoutBinding.bind run only after the list is found,
      // because the lookups here go in declaration order.
      DefaultToolbarLayoutBinding binding_toolBarLayout = DefaultToolbarLayoutBinding.bind(toolBarLayout);

      // The root is cast to ConstraintLayout without a check; any other top element throws
      // ClassCastException.
      return new ActivityMoreAppBinding((ConstraintLayout) rootView, appRv, binding_toolBarLayout);
    }
    // id names the first missing child, either app_rv or toolBar_layout, and the message reports
    // it through its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
