/*
 * Inflates the item_app layout and binds its CardView root to two TextViews and an ImageView. Each
 * inflate call passes its root to bind. bind resolves the three children in order and either
 * builds the binding or throws a NullPointerException naming the first id it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemAppBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView appDecTv;

  @NonNull
  public final ImageView appIv;

  @NonNull
  public final TextView appTitleTv;

  private ItemAppBinding(@NonNull CardView rootView, @NonNull TextView appDecTv,
      @NonNull ImageView appIv, @NonNull TextView appTitleTv) {
    this.rootView = rootView;
    this.appDecTv = appDecTv;
    this.appIv = appIv;
    this.appTitleTv = appTitleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps only with layout params; attaching is left to addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.item_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is app_dec_tv, app_iv, app_title_tv; id is set before each search, so the failure
    // message matches the first absent view. For example, if app_iv is absent, the message names
    // app_iv.
    missingId: {
      id = R.id.app_dec_tv;
      TextView appDecTv = ViewBindings.findChildViewById(rootView, id);
      if (appDecTv == null) {
        break missingId;
      }

      id = R.id.app_iv;
      ImageView appIv = ViewBindings.findChildViewById(rootView, id);
      if (appIv == null) {
        break missingId;
      }

      id = R.id.app_title_tv;
      TextView appTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTv == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException after all three
      // lookups have passed.
      return new ItemAppBinding((CardView) rootView, appDecTv, appIv, appTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
