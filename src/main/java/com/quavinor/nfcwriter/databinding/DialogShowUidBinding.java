/*
 * Binds the dialog_show_uid layout, rooted in a RelativeLayout, into a holder with a nested header
 * binding and four text views. Either inflate method creates the layout and calls bind. bind
 * checks the header first and wraps it with LayoutDialogHeaderBinding.bind, then finds
 * tv_card_no_2, tv_card_no_3, tv_card_no_full and tv_no. The first absent view ends bind with a
 * NullPointerException carrying its resource name, so a returned holder has every field set.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class DialogShowUidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  /**
   * The one text field typed as MaterialTextView, so bind requires that class or a subclass for
   * this id, while the other three accept any TextView.
   */
  @NonNull
  public final MaterialTextView tvCardNo2;

  @NonNull
  public final TextView tvCardNo3;

  @NonNull
  public final TextView tvCardNoFull;

  @NonNull
  public final TextView tvNo;

  private DialogShowUidBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutDialogHeaderBinding headerLayout, @NonNull MaterialTextView tvCardNo2,
      @NonNull TextView tvCardNo3, @NonNull TextView tvCardNoFull, @NonNull TextView tvNo) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.tvCardNo2 = tvCardNo2;
    this.tvCardNo3 = tvCardNo3;
    this.tvCardNoFull = tvCardNoFull;
    this.tvNo = tvNo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowUidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowUidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so layout parameters come from parent but the root itself is returned;
    // addView below needs a non-null parent when attaching.
    View root = inflater.inflate(R.layout.dialog_show_uid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowUidBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.tv_card_no_2;
      // The generic lookup casts to MaterialTextView here, so a plain TextView under this id
      // throws ClassCastException.
      MaterialTextView tvCardNo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo2 == null) {
        break missingId;
      }

      id = R.id.tv_card_no_3;
      TextView tvCardNo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNo3 == null) {
        break missingId;
      }

      id = R.id.tv_card_no_full;
      TextView tvCardNoFull = ViewBindings.findChildViewById(rootView, id);
      if (tvCardNoFull == null) {
        break missingId;
      }

      id = R.id.tv_no;
      TextView tvNo = ViewBindings.findChildViewById(rootView, id);
      if (tvNo == null) {
        break missingId;
      }

      return new DialogShowUidBinding((RelativeLayout) rootView, binding_headerLayout, tvCardNo2,
          tvCardNo3, tvCardNoFull, tvNo);
    }
    // For example, if only tv_no is missing, every earlier lookup succeeds and id still holds
    // R.id.tv_no when its name is fetched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
