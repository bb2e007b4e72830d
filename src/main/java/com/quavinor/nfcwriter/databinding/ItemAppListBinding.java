/*
 * Inflates the item_app_list layout and binds its ConstraintLayout root to two MaterialTextViews
 * and a ShapeableImageView. inflate always finishes in bind. bind looks up the three children by
 * id in a fixed order and returns a binding only when all are found. On the first miss it throws a
 * NullPointerException whose message carries that view's resource name.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ItemAppListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView appNameTv;

  @NonNull
  public final ShapeableImageView iconIv;

  @NonNull
  public final MaterialTextView packageNameTv;

  private ItemAppListBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView appNameTv, @NonNull ShapeableImageView iconIv,
      @NonNull MaterialTextView packageNameTv) {
    this.rootView = rootView;
    this.appNameTv = appNameTv;
    this.iconIv = iconIv;
    this.packageNameTv = packageNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, giving an unattached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; addView below attaches instead, so a null
    // parent must come with attachToParent false.
    View root = inflater.inflate(R.layout.item_app_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks app_name_tv, then icon_iv, then package_name_tv. Because id is overwritten just
    // before each search, only the first absent id is reported, even when several are missing.
    missingId: {
      id = R.id.app_name_tv;
      MaterialTextView appNameTv = ViewBindings.findChildViewById(rootView, id);
      if (appNameTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ShapeableImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.package_name_tv;
      MaterialTextView packageNameTv = ViewBindings.findChildViewById(rootView, id);
      if (packageNameTv == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout.
      return new ItemAppListBinding((ConstraintLayout) rootView, appNameTv, iconIv, packageNameTv);
    }
    // Turns the id left by the failed step into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
