/*
 * Inflates fragment_local_label and binds its ConstraintLayout root to a RecyclerView and a
 * ViewStub found beneath it. The one-argument inflate passes a null parent and no attaching to the
 * full overload, which inflates and then calls bind to resolve both children in order.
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

public final class FragmentLocalLabelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView accessCardList;

  /**
   * Holds the ViewStub itself; once a ViewStub is inflated it removes itself from its parent, so
   * after that this reference no longer points at a view in the layout.
   */
  @NonNull
  public final ViewStub emptyView;

  private FragmentLocalLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView accessCardList, @NonNull ViewStub emptyView) {
    this.rootView = rootView;
    this.accessCardList = accessCardList;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocalLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocalLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_local_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocalLabelBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.access_card_list;
      RecyclerView accessCardList = ViewBindings.findChildViewById(rootView, id);
      if (accessCardList == null) {
        break missingId;
      }

      // Only reached once access_card_list was found; a missing empty_view leaves id at this value
      // for the exception below.
      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new FragmentLocalLabelBinding((ConstraintLayout) rootView, accessCardList, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name rather than the raw integer id, so the failing view
    // can be read directly from the exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
