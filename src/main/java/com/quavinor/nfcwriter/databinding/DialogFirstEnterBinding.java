/*
 * Gives typed access to the views of the dialog_first_enter layout: two RelativeLayouts, a
 * LinearLayout, a Button and three TextViews under a ConstraintLayout root. This one has no nested
 * header binding, so bind is a straight run of lookups. Creation goes through inflate or bind,
 * which throw rather than return a binding with a missing view.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogFirstEnterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout nfcAppLayout;

  @NonNull
  public final RelativeLayout nfcMusic;

  @NonNull
  public final LinearLayout selectContent;

  @NonNull
  public final Button tvCancel;

  @NonNull
  public final TextView tvMusicTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTop;

  private DialogFirstEnterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout nfcAppLayout, @NonNull RelativeLayout nfcMusic,
      @NonNull LinearLayout selectContent, @NonNull Button tvCancel,
      @NonNull TextView tvMusicTitle, @NonNull TextView tvTitle, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.nfcAppLayout = nfcAppLayout;
    this.nfcMusic = nfcMusic;
    this.selectContent = selectContent;
    this.tvCancel = tvCancel;
    this.tvMusicTitle = tvMusicTitle;
    this.tvTitle = tvTitle;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFirstEnterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFirstEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by the addView below, which needs
    // parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_first_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFirstEnterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the ids are listed and stop at the first view not found. If
    // tv_cancel were missing, the three layouts before it would be found, id would be left as
    // R.id.tv_cancel, and the three TextViews after it would be skipped.
    missingId: {
      id = R.id.nfc_app_layout;
      RelativeLayout nfcAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (nfcAppLayout == null) {
        break missingId;
      }

      id = R.id.nfc_music;
      RelativeLayout nfcMusic = ViewBindings.findChildViewById(rootView, id);
      if (nfcMusic == null) {
        break missingId;
      }

      id = R.id.select_content;
      LinearLayout selectContent = ViewBindings.findChildViewById(rootView, id);
      if (selectContent == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      Button tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_music_title;
      TextView tvMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMusicTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // The passed root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogFirstEnterBinding((ConstraintLayout) rootView, nfcAppLayout, nfcMusic,
          selectContent, tvCancel, tvMusicTitle, tvTitle, tvTop);
    }
    // getResourceName yields the resource name of the id left by the break, and that name goes
    // into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
