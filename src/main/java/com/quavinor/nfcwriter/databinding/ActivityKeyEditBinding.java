/*
 * Gives typed access to the views of the activity_key_edit layout: a list, a circular progress
 * indicator and a header, under a RelativeLayout root. bind finds the three children by id in that
 * order, wraps the header in a DefaultToolbarLayoutBinding, and builds the instance. The inflate
 * overloads create the tree and then call bind. A missing id makes bind throw with that id's
 * resource name instead of returning an instance.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quavinor.nfcwriter.R;

public final class ActivityKeyEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView keyRv;

  @NonNull
  public final CircularProgressIndicator progress;

  /**
   * A nested binding for the header, not a raw View.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding toolbarTop;

  /**
   * Private; bind has null-checked all three arguments before it calls this.
   */
  private ActivityKeyEditBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView keyRv,
      @NonNull CircularProgressIndicator progress,
      @NonNull DefaultToolbarLayoutBinding toolbarTop) {
    this.rootView = rootView;
    this.keyRv = keyRv;
    this.progress = progress;
    this.toolbarTop = toolbarTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below and needs a non-null parent
    // when requested.
    View root = inflater.inflate(R.layout.activity_key_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyEditBinding bind(@NonNull View rootView) {
    // On any missing view, break out with its id so it can be reported.
    int id;
    // id always holds the current lookup's id, so after a break it names the missing view; key_rv
    // is checked first and wins if several are absent.
    missingId: {
      id = R.id.key_rv;
      RecyclerView keyRv = ViewBindings.findChildViewById(rootView, id);
      if (keyRv == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.toolbar_top;
      // Fetched as a plain View and then passed to DefaultToolbarLayoutBinding.bind after the null
      // check.
      View toolbarTop = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTop == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_toolbarTop = DefaultToolbarLayoutBinding.bind(toolbarTop);

      // The cast requires the layout root to be a RelativeLayout, or it fails with a
      // ClassCastException.
      return new ActivityKeyEditBinding((RelativeLayout) rootView, keyRv, progress,
          binding_toolbarTop);
    }
    // Reached only via break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
