package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

/**
 * Holds the views of layout_transfer_step_transferring: title, device flow, progress bar and
 * percentage of a running phone-to-phone transfer.
 */
public final class LayoutTransferStepTransferringBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbTransferRunning;

  @NonNull
  public final TextView tvTransferDeviceFlow;

  @NonNull
  public final TextView tvTransferPercentage;

  @NonNull
  public final TextView tvTransferTitle;

  private LayoutTransferStepTransferringBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbTransferRunning, @NonNull TextView tvTransferDeviceFlow,
      @NonNull TextView tvTransferPercentage, @NonNull TextView tvTransferTitle) {
    this.rootView = rootView;
    this.pbTransferRunning = pbTransferRunning;
    this.tvTransferDeviceFlow = tvTransferDeviceFlow;
    this.tvTransferPercentage = tvTransferPercentage;
    this.tvTransferTitle = tvTransferTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransferStepTransferringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransferStepTransferringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_transfer_step_transferring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransferStepTransferringBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pb_transfer_running;
      ProgressBar pbTransferRunning = ViewBindings.findChildViewById(rootView, id);
      if (pbTransferRunning == null) {
        break missingId;
      }

      id = R.id.tv_transfer_device_flow;
      TextView tvTransferDeviceFlow = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferDeviceFlow == null) {
        break missingId;
      }

      id = R.id.tv_transfer_percentage;
      TextView tvTransferPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferPercentage == null) {
        break missingId;
      }

      id = R.id.tv_transfer_title;
      TextView tvTransferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferTitle == null) {
        break missingId;
      }

      return new LayoutTransferStepTransferringBinding((ConstraintLayout) rootView,
          pbTransferRunning, tvTransferDeviceFlow, tvTransferPercentage, tvTransferTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
