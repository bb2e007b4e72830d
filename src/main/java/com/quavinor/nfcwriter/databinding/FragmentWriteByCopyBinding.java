/*
 * Inflates fragment_write_by_copy and holds its ConstraintLayout root, with a ViewStub and a
 * RecyclerView as final fields. Both inflate overloads funnel into bind, which finds the two
 * children by id in turn and throws an exception naming the first missing one instead of returning
 * a partial holder.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class FragmentWriteByCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewStub emptyView;

  @NonNull
  public final RecyclerView readRecord;

  private FragmentWriteByCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub emptyView, @NonNull RecyclerView readRecord) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.readRecord = readRecord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWriteByCopyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the XML root's layout params are dropped, and the caller must
    // add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteByCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_write_by_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteByCopyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Checked first, so when both children are missing the exception names empty_view.
      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Only searched after empty_view is found; if this view alone is absent, id is left here for
      // the exception.
      id = R.id.read_record;
      RecyclerView readRecord = ViewBindings.findChildViewById(rootView, id);
      if (readRecord == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new FragmentWriteByCopyBinding((ConstraintLayout) rootView, emptyView, readRecord);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
