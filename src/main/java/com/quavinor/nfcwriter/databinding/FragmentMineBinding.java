/*
 * Inflates fragment_mine and keeps its ConstraintLayout root together with a ShapeableImageView, a
 * RecyclerView and two TextViews. bind resolves these four in a fixed order and throws at the
 * first gap, so the constructor only ever receives non-null views from that one root.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavinor.nfcwriter.R;

public final class FragmentMineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ShapeableImageView comes from the Material Components library, so the layout's view with this
   * id must be that type or a subclass.
   */
  @NonNull
  public final ShapeableImageView imgAvatar;

  @NonNull
  public final RecyclerView mineRv;

  @NonNull
  public final TextView tvLoginDes;

  @NonNull
  public final TextView tvUserName;

  private FragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgAvatar, @NonNull RecyclerView mineRv,
      @NonNull TextView tvLoginDes, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgAvatar = imgAvatar;
    this.mineRv = mineRv;
    this.tvLoginDes = tvLoginDes;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    // When attachToParent is true the root is appended as the last child of parent, having been
    // inflated with parent's layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.img_avatar;
      ShapeableImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.mine_rv;
      RecyclerView mineRv = ViewBindings.findChildViewById(rootView, id);
      if (mineRv == null) {
        break missingId;
      }

      id = R.id.tv_login_des;
      TextView tvLoginDes = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginDes == null) {
        break missingId;
      }

      // tv_user_name is searched for under this root only, so a view with the same id in another
      // inflated layout does not interfere.
      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new FragmentMineBinding((ConstraintLayout) rootView, imgAvatar, mineRv, tvLoginDes,
          tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With mine_rv absent, img_avatar is found first, the break leaves id at R.id.mine_rv, and the
    // message ends with that id's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
