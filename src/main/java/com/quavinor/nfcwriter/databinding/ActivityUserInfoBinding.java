/*
 * Binds the user info layout: an included header wrapped in DefaultToolbarLayoutBinding, a button
 * and a RecyclerView. bind looks these up in that order and throws a NullPointerException naming
 * the first id not found. inflate builds the tree and delegates to bind, attaching the root to a
 * parent only when asked.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included header. The header's inner views are reached through it.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding headerLayout;

  @NonNull
  public final Button loginOutBtn;

  @NonNull
  public final RecyclerView rvUserInfo;

  /**
   * Private: bind is the only caller, and it reaches this only after all three children were
   * found.
   */
  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultToolbarLayoutBinding headerLayout, @NonNull Button loginOutBtn,
      @NonNull RecyclerView rvUserInfo) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.loginOutBtn = loginOutBtn;
    this.rvUserInfo = rvUserInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root instead of parent. The root is then added by
    // hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves id naming the first missing view for the
    // message after the block.
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is wrapped before the button and list are searched. An exception from this bind
      // therefore stops the remaining lookups.
      DefaultToolbarLayoutBinding binding_headerLayout = DefaultToolbarLayoutBinding.bind(
          headerLayout);

      id = R.id.login_out_btn;
      Button loginOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginOutBtn == null) {
        break missingId;
      }

      id = R.id.rv_user_info;
      RecyclerView rvUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (rvUserInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, binding_headerLayout,
          loginOutBtn, rvUserInfo);
    }
    // For example, a layout without login_out_btn yields a message ending in :id/login_out_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
