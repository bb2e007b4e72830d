/*
 * Binds the views of the dialog_read_write layout so callers get typed, non-null references
 * instead of repeated id lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind resolves all fifteen child views in a fixed order. It either builds the immutable holder or
 * throws at the first view it cannot find, so a returned instance never holds a null field. The
 * root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.ui.view.FailedView;
import com.quavinor.nfcwriter.ui.view.SucceedView;

public final class DialogReadWriteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Chip cbWriteContinue;

  @NonNull
  public final Button closeBtn1;

  @NonNull
  public final FailedView failureView;

  @NonNull
  public final TextView hintTv;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final LinearLayout resultLayout;

  @NonNull
  public final TextView resultTv;

  @NonNull
  public final SucceedView successView;

  @NonNull
  public final ImageView tipsImg;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final LinearLayout writeTipsLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private DialogReadWriteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chip cbWriteContinue, @NonNull Button closeBtn1, @NonNull FailedView failureView,
      @NonNull TextView hintTv, @NonNull LinearLayout loadingLayout, @NonNull TextView loadingTv,
      @NonNull CircularProgressIndicator progress, @NonNull TextView progressText,
      @NonNull LinearLayout resultLayout, @NonNull TextView resultTv,
      @NonNull SucceedView successView, @NonNull ImageView tipsImg, @NonNull TextView tipsTv,
      @NonNull TextView titleTv, @NonNull LinearLayout writeTipsLayout) {
    this.rootView = rootView;
    this.cbWriteContinue = cbWriteContinue;
    this.closeBtn1 = closeBtn1;
    this.failureView = failureView;
    this.hintTv = hintTv;
    this.loadingLayout = loadingLayout;
    this.loadingTv = loadingTv;
    this.progress = progress;
    this.progressText = progressText;
    this.resultLayout = resultLayout;
    this.resultTv = resultTv;
    this.successView = successView;
    this.tipsImg = tipsImg;
    this.tipsTv = tipsTv;
    this.titleTv = titleTv;
    this.writeTipsLayout = writeTipsLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout attributes get no container to resolve
   * against; the caller must size or attach the root, for example by making it a dialog's content
   * view.
   */
  @NonNull
  public static DialogReadWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and then adds the root by hand. This lets the
   * inflater still build layout parameters from parent while handing bind the layout root rather
   * than the parent. When attachToParent is true, parent must not be null, since addView is called
   * on it directly.
   */
  @NonNull
  public static DialogReadWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_read_write, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required view is missing the root is already in
      // parent when the exception is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; the root's own id is never checked, only its type, through
   * the cast when the holder is built.
   */
  @NonNull
  public static DialogReadWriteBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Each id is stored in the shared local before its lookup, so after a break it names exactly
      // the view that failed. For example, if hint_tv is absent, the first three lookups succeed,
      // id holds R.id.hint_tv, and the message names that resource.
      id = R.id.cb_write_continue;
      // findChildViewById returns a generic type inferred from this local, so a view with the
      // right id but a different class fails here with a ClassCastException rather than with the
      // missing-view message.
      Chip cbWriteContinue = ViewBindings.findChildViewById(rootView, id);
      if (cbWriteContinue == null) {
        break missingId;
      }

      id = R.id.close_btn_1;
      Button closeBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn1 == null) {
        break missingId;
      }

      id = R.id.failure_view;
      FailedView failureView = ViewBindings.findChildViewById(rootView, id);
      if (failureView == null) {
        break missingId;
      }

      id = R.id.hint_tv;
      TextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.result_layout;
      LinearLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.result_tv;
      TextView resultTv = ViewBindings.findChildViewById(rootView, id);
      if (resultTv == null) {
        break missingId;
      }

      id = R.id.success_view;
      SucceedView successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.tips_img;
      ImageView tipsImg = ViewBindings.findChildViewById(rootView, id);
      if (tipsImg == null) {
        break missingId;
      }

      id = R.id.tips_tv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.write_tips_layout;
      LinearLayout writeTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeTipsLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new DialogReadWriteBinding((ConstraintLayout) rootView, cbWriteContinue, closeBtn1,
          failureView, hintTv, loadingLayout, loadingTv, progress, progressText, resultLayout,
          resultTv, successView, tipsImg, tipsTv, titleTv, writeTipsLayout);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
