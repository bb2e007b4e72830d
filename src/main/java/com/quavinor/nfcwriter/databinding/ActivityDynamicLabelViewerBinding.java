/*
 * Gives typed access to the views of the activity_dynamic_label_viewer layout, whose root is a
 * CardView. The inflate overloads create the tree and delegate to bind, which resolves nine child
 * views by id, one after another, and passes them to the private constructor. No child here is
 * wrapped in a nested binding. A lookup that returns null stops the sequence, and bind throws with
 * that id's resource name, so an instance never holds a null field.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ActivityDynamicLabelViewerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivHeader;

  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * Typed as ContentLoadingProgressBar rather than a plain ProgressBar, so callers can use that
   * class's own methods without casting.
   */
  @NonNull
  public final ContentLoadingProgressBar loadingProgressBar;

  @NonNull
  public final TextView tvContent;

  /**
   * Typed as MaterialTextView, unlike the other text fields, which are plain TextView.
   */
  @NonNull
  public final MaterialTextView tvEmpty;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Reachable only from bind, after every argument has passed its null check.
   */
  private ActivityDynamicLabelViewerBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivClose,
      @NonNull ShapeableImageView ivHeader, @NonNull RelativeLayout loadingLayout,
      @NonNull ContentLoadingProgressBar loadingProgressBar, @NonNull TextView tvContent,
      @NonNull MaterialTextView tvEmpty, @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.loadingLayout = loadingLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.tvContent = tvContent;
    this.tvEmpty = tvEmpty;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDynamicLabelViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDynamicLabelViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept out of the inflater call; the root is added by hand below instead,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dynamic_label_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so the root is already in parent when the lookups
    // begin.
    return bind(root);
  }

  @NonNull
  public static ActivityDynamicLabelViewerBinding bind(@NonNull View rootView) {
    // On any missing view, break out with its id so it can be reported.
    int id;
    // The id variable is reassigned before each lookup, so when a lookup breaks out of the block
    // it still holds the id that failed. With iv_close and tv_title both absent, only iv_close is
    // reported, because it is checked first.
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ShapeableImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_progressBar;
      // Resolved by id like the others; the declared type must match the view in the layout, or
      // the assignment fails with a ClassCastException.
      ContentLoadingProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      MaterialTextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only if all nine lookups succeeded; the CardView cast fails with a ClassCastException
      // if the layout root is another type.
      return new ActivityDynamicLabelViewerBinding((CardView) rootView, contentLayout, ivClose,
          ivHeader, loadingLayout, loadingProgressBar, tvContent, tvEmpty, tvTime, tvTitle);
    }
    // Only reachable via break; converts the failing numeric id into its readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
