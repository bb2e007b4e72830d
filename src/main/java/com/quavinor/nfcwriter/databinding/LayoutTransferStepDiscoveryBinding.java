/*
 * Binds the layout_transfer_step_discovery layout to typed fields: a confirm button, a shaped
 * image view and two text views under a ConstraintLayout root. Each inflate call builds the tree
 * and passes it to bind, which looks up the four children in a fixed order and creates the
 * instance only when every one is present. The private constructor just stores the references, so
 * bind is the only entry point.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavinor.nfcwriter.R;

public final class LayoutTransferStepDiscoveryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmStartTransfer;

  @NonNull
  public final ShapeableImageView ivDiscoveryEmotion;

  @NonNull
  public final TextView tvDiscoveredDeviceTips;

  @NonNull
  public final TextView tvRemoteDeviceNameDetail;

  private LayoutTransferStepDiscoveryBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmStartTransfer, @NonNull ShapeableImageView ivDiscoveryEmotion,
      @NonNull TextView tvDiscoveredDeviceTips, @NonNull TextView tvRemoteDeviceNameDetail) {
    this.rootView = rootView;
    this.btnConfirmStartTransfer = btnConfirmStartTransfer;
    this.ivDiscoveryEmotion = ivDiscoveryEmotion;
    this.tvDiscoveredDeviceTips = tvDiscoveredDeviceTips;
    this.tvRemoteDeviceNameDetail = tvRemoteDeviceNameDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferStepDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller gets a detached root with no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferStepDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false even when attachToParent is true, so the view is never added twice; parent
    // is used here only for layout params.
    View root = inflater.inflate(R.layout.layout_transfer_step_discovery, parent, false);
    // A null parent with attachToParent set to true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferStepDiscoveryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Order is confirm button, image, tips text, device name text; if the image and the device
    // name text are both absent, iv_discovery_emotion is the id reported.
    missingId: {
      id = R.id.btn_confirm_start_transfer;
      Button btnConfirmStartTransfer = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmStartTransfer == null) {
        break missingId;
      }

      id = R.id.iv_discovery_emotion;
      // The lookup result is cast to ShapeableImageView on assignment, so a view with this id but
      // another type throws ClassCastException instead of being reported as missing.
      ShapeableImageView ivDiscoveryEmotion = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoveryEmotion == null) {
        break missingId;
      }

      id = R.id.tv_discovered_device_tips;
      TextView tvDiscoveredDeviceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscoveredDeviceTips == null) {
        break missingId;
      }

      id = R.id.tv_remote_device_name_detail;
      TextView tvRemoteDeviceNameDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteDeviceNameDetail == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutTransferStepDiscoveryBinding((ConstraintLayout) rootView,
          btnConfirmStartTransfer, ivDiscoveryEmotion, tvDiscoveredDeviceTips,
          tvRemoteDeviceNameDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
