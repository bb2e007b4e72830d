/*
 * Inflates the fragment_write_card layout and binds its RelativeLayout root to four typed
 * children: an ImageView, a TabLayout, a TextView and a ViewPager2. Inflation always goes through
 * bind. bind searches for the children in a fixed order and stops at the first missing one,
 * throwing with that view's resource name instead of returning a binding.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.quavinor.nfcwriter.R;

public final class FragmentWriteCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivActivity;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvMode;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentWriteCardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivActivity,
      @NonNull TabLayout tabLayout, @NonNull TextView tvMode, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.ivActivity = ivActivity;
    this.tabLayout = tabLayout;
    this.tvMode = tvMode;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWriteCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout detached and without parent layout params; the caller must add getRoot()
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching, and addView below does the attach, so a
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_write_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run as iv_activity, tab_layout, tv_mode, view_pager. If tab_layout and view_pager
    // were both absent, id would still be tab_layout at the break, so only that first gap is
    // reported.
    missingId: {
      id = R.id.iv_activity;
      ImageView ivActivity = ViewBindings.findChildViewById(rootView, id);
      if (ivActivity == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_mode;
      TextView tvMode = ViewBindings.findChildViewById(rootView, id);
      if (tvMode == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Succeeds only when all four lookups found a view and the root is a RelativeLayout;
      // otherwise the cast throws ClassCastException.
      return new FragmentWriteCardBinding((RelativeLayout) rootView, ivActivity, tabLayout, tvMode,
          viewPager);
    }
    // getResourceName turns the numeric id into the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
