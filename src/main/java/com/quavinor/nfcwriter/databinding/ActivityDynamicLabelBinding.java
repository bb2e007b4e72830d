/*
 * Gives typed access to the views of the activity_dynamic_label layout. Either inflate overload
 * builds the view tree and hands its root to bind, which looks up eleven child views by id in a
 * fixed order and passes them to the private constructor, so callers only ever receive a fully
 * populated instance. The toolbar child is kept as its own DefaultToolbarLayoutBinding rather than
 * as a plain View. If an id is not found, bind throws instead of returning a partial object, and
 * the message names the first id that failed.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavinor.nfcwriter.R;

public final class ActivityDynamicLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabWriteTag;

  @NonNull
  public final LinearLayout layoutCloudLabel;

  @NonNull
  public final LinearLayout layoutEmptyHistory;

  @NonNull
  public final LinearLayout layoutLocalLabel;

  @NonNull
  public final ProgressBar pbCloudSpace;

  @NonNull
  public final RecyclerView rvNfcHistory;

  /**
   * Holds a nested binding, so the toolbar's own children are reached through this object and need
   * no second lookup.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvCloudSpaceCount;

  @NonNull
  public final TextView tvLocalTagsCount;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvRecentRecords;

  /**
   * Private so instances come only from bind, which has already checked every argument for null;
   * the fields are stored as given and never reassigned.
   */
  private ActivityDynamicLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabWriteTag, @NonNull LinearLayout layoutCloudLabel,
      @NonNull LinearLayout layoutEmptyHistory, @NonNull LinearLayout layoutLocalLabel,
      @NonNull ProgressBar pbCloudSpace, @NonNull RecyclerView rvNfcHistory,
      @NonNull DefaultToolbarLayoutBinding toolbar, @NonNull TextView tvCloudSpaceCount,
      @NonNull TextView tvLocalTagsCount, @NonNull TextView tvMore,
      @NonNull TextView tvRecentRecords) {
    this.rootView = rootView;
    this.fabWriteTag = fabWriteTag;
    this.layoutCloudLabel = layoutCloudLabel;
    this.layoutEmptyHistory = layoutEmptyHistory;
    this.layoutLocalLabel = layoutLocalLabel;
    this.pbCloudSpace = pbCloudSpace;
    this.rvNfcHistory = rvNfcHistory;
    this.toolbar = toolbar;
    this.tvCloudSpaceCount = tvCloudSpaceCount;
    this.tvLocalTagsCount = tvLocalTagsCount;
    this.tvMore = tvMore;
    this.tvRecentRecords = tvRecentRecords;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params for the root, and
    // the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is always
    // false here and done by hand below, so attachToParent true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_dynamic_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicLabelBinding bind(@NonNull View rootView) {
    // On any missing view, break out with its id so it can be reported.
    int id;
    // Each step sets id before its lookup, so after a break id holds exactly the id that failed.
    // The checks run in the order written, so if both tv_more and tv_recent_records are absent,
    // the message names tv_more.
    missingId: {
      id = R.id.fabWriteTag;
      FloatingActionButton fabWriteTag = ViewBindings.findChildViewById(rootView, id);
      if (fabWriteTag == null) {
        break missingId;
      }

      id = R.id.layout_cloud_label;
      LinearLayout layoutCloudLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutCloudLabel == null) {
        break missingId;
      }

      id = R.id.layoutEmptyHistory;
      LinearLayout layoutEmptyHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyHistory == null) {
        break missingId;
      }

      id = R.id.layout_local_label;
      LinearLayout layoutLocalLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocalLabel == null) {
        break missingId;
      }

      id = R.id.pbCloudSpace;
      ProgressBar pbCloudSpace = ViewBindings.findChildViewById(rootView, id);
      if (pbCloudSpace == null) {
        break missingId;
      }

      id = R.id.rvNfcHistory;
      RecyclerView rvNfcHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvNfcHistory == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because its typed fields come from
      // DefaultToolbarLayoutBinding.bind, which runs only after the null check below.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_toolbar = DefaultToolbarLayoutBinding.bind(toolbar);

      id = R.id.tvCloudSpaceCount;
      TextView tvCloudSpaceCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudSpaceCount == null) {
        break missingId;
      }

      id = R.id.tvLocalTagsCount;
      TextView tvLocalTagsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLocalTagsCount == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_recent_records;
      TextView tvRecentRecords = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentRecords == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, even after every lookup has succeeded.
      return new ActivityDynamicLabelBinding((ConstraintLayout) rootView, fabWriteTag,
          layoutCloudLabel, layoutEmptyHistory, layoutLocalLabel, pbCloudSpace, rvNfcHistory,
          binding_toolbar, tvCloudSpaceCount, tvLocalTagsCount, tvMore, tvRecentRecords);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name in package:type/entry form, such as one ending in id/tv_more.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so the method declares nothing and callers are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
