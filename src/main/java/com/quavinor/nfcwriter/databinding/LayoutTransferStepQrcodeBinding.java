/*
 * Gives typed access to the layout_transfer_step_qrcode layout: a CardView container, an image
 * view and a title text view under a ConstraintLayout root. inflate builds the tree and defers to
 * bind, which finds each child by id in order and constructs the instance once all three are
 * present.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class LayoutTransferStepQrcodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvQrcodeContainer;

  @NonNull
  public final ImageView ivTransferQrcode;

  @NonNull
  public final TextView tvQrcodeTitle;

  private LayoutTransferStepQrcodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvQrcodeContainer, @NonNull ImageView ivTransferQrcode,
      @NonNull TextView tvQrcodeTitle) {
    this.rootView = rootView;
    this.cvQrcodeContainer = cvQrcodeContainer;
    this.ivTransferQrcode = ivTransferQrcode;
    this.tvQrcodeTitle = tvQrcodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferStepQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the result has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferStepQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false; only the following addView attaches the view, so it is
    // added at most once.
    View root = inflater.inflate(R.layout.layout_transfer_step_qrcode, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferStepQrcodeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The container card is checked first, then the image, then the title; with the image and the
    // title both missing, iv_transfer_qrcode is the one named.
    missingId: {
      id = R.id.cv_qrcode_container;
      // Assigning the lookup result casts it, so a view with this id that is not a CardView throws
      // ClassCastException.
      CardView cvQrcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvQrcodeContainer == null) {
        break missingId;
      }

      id = R.id.iv_transfer_qrcode;
      ImageView ivTransferQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferQrcode == null) {
        break missingId;
      }

      id = R.id.tv_qrcode_title;
      TextView tvQrcodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQrcodeTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new LayoutTransferStepQrcodeBinding((ConstraintLayout) rootView, cvQrcodeContainer,
          ivTransferQrcode, tvQrcodeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
