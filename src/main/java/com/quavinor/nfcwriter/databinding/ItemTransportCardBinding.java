/*
 * Wraps the item_transport_card layout, whose ConstraintLayout root is the only view it exposes.
 * Unlike the other bindings here, its bind performs no child lookups and so cannot fail on a
 * missing id.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavinor.nfcwriter.R;

public final class ItemTransportCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemTransportCardBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTransportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTransportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_transport_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTransportCardBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast, since casting null succeeds, and would
    // yield a binding whose getRoot returns null. A non-null root of another type fails the cast
    // instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemTransportCardBinding((ConstraintLayout) rootView);
  }
}
