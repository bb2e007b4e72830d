/*
 * Inflates fragment_manage_card_layout and holds its FrameLayout root plus four children: a
 * LinearLayout, a ViewStub, a ListView and a CardViewPage. inflate builds the view tree, and bind
 * looks each child up by id in declaration order and throws on the first absent one, so every
 * field of a returned holder refers to a view inside the same root.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.ui.cardviewpage.CardViewPage;

public final class FragmentManageCardLayoutBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout; getRoot is the only way to reach it and returns the same
   * object on each call.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ViewStub emptyView;

  @NonNull
  public final ListView manageCardInfo;

  @NonNull
  public final CardViewPage manageCardList;

  private FragmentManageCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ViewStub emptyView,
      @NonNull ListView manageCardInfo, @NonNull CardViewPage manageCardList) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.manageCardInfo = manageCardInfo;
    this.manageCardList = manageCardList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root and never parent;
    // parent may be null when attachToParent is false.
    View root = inflater.inflate(R.layout.fragment_manage_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageCardLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.manage_card_info;
      ListView manageCardInfo = ViewBindings.findChildViewById(rootView, id);
      if (manageCardInfo == null) {
        break missingId;
      }

      id = R.id.manage_card_list;
      // The lookup returns whatever view carries this id, and the assignment casts it to
      // CardViewPage, so a view of another type in the layout fails here with ClassCastException.
      CardViewPage manageCardList = ViewBindings.findChildViewById(rootView, id);
      if (manageCardList == null) {
        break missingId;
      }

      return new FragmentManageCardLayoutBinding((FrameLayout) rootView, contentLayout, emptyView,
          manageCardInfo, manageCardList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
