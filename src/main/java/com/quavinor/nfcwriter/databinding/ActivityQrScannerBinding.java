/*
 * Binds the QR scanner layout to typed fields. inflate builds the view tree and hands its root to
 * bind. bind looks up the scanner view and two text views by id and returns them with the root. A
 * missing id stops construction with a NullPointerException naming that id, so every field of a
 * returned binding is non-null.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.budiyev.android.codescanner.CodeScannerView;
import com.quavinor.nfcwriter.R;

public final class ActivityQrScannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CodeScannerView codeScannerView;

  @NonNull
  public final TextView ivFlash;

  @NonNull
  public final TextView ivImportImg;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private ActivityQrScannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CodeScannerView codeScannerView, @NonNull TextView ivFlash,
      @NonNull TextView ivImportImg) {
    this.rootView = rootView;
    this.codeScannerView = codeScannerView;
    this.ivFlash = ivFlash;
    this.ivImportImg = ivImportImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the layout root's own layout params have no parent
    // to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrScannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this call returns the layout's own root rather than parent. A given
    // parent still supplies layout params, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_qr_scanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrScannerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id holding
    // the first missing view's id. Later lookups never run.
    missingId: {
      id = R.id.code_scanner_view;
      CodeScannerView codeScannerView = ViewBindings.findChildViewById(rootView, id);
      if (codeScannerView == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      TextView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_import_img;
      TextView ivImportImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImportImg == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ActivityQrScannerBinding((ConstraintLayout) rootView, codeScannerView, ivFlash,
          ivImportImg);
    }
    // getResourceName turns the int id into a readable name. For example, a missing iv_flash gives
    // a message ending in :id/iv_flash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
