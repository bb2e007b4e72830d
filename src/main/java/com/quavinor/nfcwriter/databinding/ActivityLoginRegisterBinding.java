/*
 * Gives typed access to the login and registration layout: an agreement checkbox, a close image,
 * two login buttons and an image view. inflate creates the view tree and passes the root to bind.
 * bind resolves the five children in order and throws on the first one it cannot find. Callers
 * hold the binding and reach views through its final fields after setContentView or a similar step
 * places getRoot on screen.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavinor.nfcwriter.R;

public final class ActivityLoginRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox cbAgreement;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final MaterialButton loginQq;

  @NonNull
  public final MaterialButton loginWechat;

  @NonNull
  public final ShapeableImageView tvContent;

  private ActivityLoginRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox cbAgreement, @NonNull ImageView closeIv,
      @NonNull MaterialButton loginQq, @NonNull MaterialButton loginWechat,
      @NonNull ShapeableImageView tvContent) {
    this.rootView = rootView;
    this.cbAgreement = cbAgreement;
    this.closeIv = closeIv;
    this.loginQq = loginQq;
    this.loginWechat = loginWechat;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added explicitly. With attachToParent true, parent must
    // be non-null or addView is called on null.
    View root = inflater.inflate(R.layout.activity_login_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks to the shared throw below. Only the case where all five views are
    // found reaches the return.
    missingId: {
      id = R.id.cb_agreement;
      AppCompatCheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.login_qq;
      MaterialButton loginQq = ViewBindings.findChildViewById(rootView, id);
      if (loginQq == null) {
        break missingId;
      }

      id = R.id.login_wechat;
      MaterialButton loginWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginWechat == null) {
        break missingId;
      }

      // findChildViewById returns a generic type that is cast to ShapeableImageView at this
      // assignment. A view of another type under this id therefore throws ClassCastException
      // rather than reaching the null check.
      id = R.id.tv_content;
      ShapeableImageView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check; any other top-level element fails
      // here.
      return new ActivityLoginRegisterBinding((ConstraintLayout) rootView, cbAgreement, closeIv,
          loginQq, loginWechat, tvContent);
    }
    // id holds the lookup that failed, so if the checkbox is found but the close image is not, the
    // message names close_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
