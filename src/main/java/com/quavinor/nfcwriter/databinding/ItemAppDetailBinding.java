/*
 * Inflates the item_app_detail layout and binds its LinearLayout root to a ShapeableImageView and
 * a TextView. Both inflate paths hand the inflated view to bind. bind finds the two children in
 * order and throws a NullPointerException with the resource name of the first one missing.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavinor.nfcwriter.R;

public final class ItemAppDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView appImg;

  @NonNull
  public final TextView appName;

  private ItemAppDetailBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView appImg,
      @NonNull TextView appName) {
    this.rootView = rootView;
    this.appImg = appImg;
    this.appName = appName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached and without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent contributes only layout params; the explicit addView makes a non-null parent a
    // precondition of attachToParent true.
    View root = inflater.inflate(R.layout.item_app_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If app_img is missing, the block is left before app_name is searched, and id still holds
    // app_img for the message.
    missingId: {
      id = R.id.app_img;
      ShapeableImageView appImg = ViewBindings.findChildViewById(rootView, id);
      if (appImg == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      // Requires a LinearLayout root; a different root type throws ClassCastException here.
      return new ItemAppDetailBinding((LinearLayout) rootView, appImg, appName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
