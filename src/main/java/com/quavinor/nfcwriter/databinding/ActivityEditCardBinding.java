/*
 * Gives typed access to the activity_edit_card layout, whose root is a LinearLayout. Inflating
 * delegates to bind, which finds one child by id and wraps it in a DefaultToolbarLayoutBinding
 * before building the instance. If that child is missing, bind throws with its resource name.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityEditCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a View; the header's inner views are reached through it.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding editCardHead;

  private ActivityEditCardBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultToolbarLayoutBinding editCardHead) {
    this.rootView = rootView;
    this.editCardHead = editCardHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens below and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.activity_edit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditCardBinding bind(@NonNull View rootView) {
    // On any missing view, break out with its id so it can be reported.
    int id;
    // With a single lookup, a break can only mean edit_card_head was not found.
    missingId: {
      id = R.id.edit_card_head;
      View editCardHead = ViewBindings.findChildViewById(rootView, id);
      if (editCardHead == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_editCardHead = DefaultToolbarLayoutBinding.bind(editCardHead);

      // The cast requires the layout root to be a LinearLayout, or it throws a ClassCastException.
      return new ActivityEditCardBinding((LinearLayout) rootView, binding_editCardHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
