/*
 * Inflates fragment_passport and binds its ConstraintLayout root to a ViewStub and a RecyclerView.
 * bind checks empty_view before passport_card and builds the holder only when both exist;
 * otherwise it throws an exception naming whichever one failed first.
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

public final class FragmentPassportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewStub emptyView;

  @NonNull
  public final RecyclerView passportCard;

  private FragmentPassportBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub emptyView,
      @NonNull RecyclerView passportCard) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.passportCard = passportCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the inflated layout itself and bind sees
    // the right view even when a parent is given.
    View root = inflater.inflate(R.layout.fragment_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassportBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // If both children are missing, the exception names empty_view, since the first failed
      // lookup ends the search.
      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.passport_card;
      RecyclerView passportCard = ViewBindings.findChildViewById(rootView, id);
      if (passportCard == null) {
        break missingId;
      }

      // Construction happens only on this path, so a returned holder never carries a null child.
      return new FragmentPassportBinding((ConstraintLayout) rootView, emptyView, passportCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
