/*
 * Wraps the dialog_loading layout so callers reach its message text and progress bar through typed
 * fields instead of repeated id lookups. Either inflate overload creates the view tree and hands
 * it to bind, which resolves both children and builds the instance. bind is public, so it can also
 * be called directly on a tree inflated elsewhere. Every field is set once in the private
 * constructor, so a binding is created only when it holds all required views.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadingMsg;

  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loadingMsg,
      @NonNull ContentLoadingProgressBar loadingProgressBar) {
    this.rootView = rootView;
    this.loadingMsg = loadingMsg;
    this.loadingProgressBar = loadingProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params from the XML are resolved against it. Attaching
    // is done by hand below, so a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_msg;
      TextView loadingMsg = ViewBindings.findChildViewById(rootView, id);
      if (loadingMsg == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      return new DialogLoadingBinding((ConstraintLayout) rootView, loadingMsg, loadingProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
