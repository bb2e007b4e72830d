/*
 * Gives typed access to the default_toolbar_layout views: a Toolbar root with three ImageViews and
 * a title TextView. The web and write-tag activity bindings call its bind on the view they find
 * for their toolbar id. Any layout that includes this toolbar must therefore keep these four child
 * ids under it. bind casts the root to Toolbar, looks up each child in turn and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DefaultToolbarLayoutBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  /**
   * Same object as rootView. The root Toolbar is exposed under a public name because no child
   * lookup produces it.
   */
  @NonNull
  public final Toolbar defaultToolBar;

  @NonNull
  public final ImageView defaultToolBarLeftIc;

  @NonNull
  public final ImageView defaultToolBarRightIc;

  @NonNull
  public final ImageView defaultToolBarRightIc1;

  @NonNull
  public final TextView defaultToolBarTitle;

  private DefaultToolbarLayoutBinding(@NonNull Toolbar rootView, @NonNull Toolbar defaultToolBar,
      @NonNull ImageView defaultToolBarLeftIc, @NonNull ImageView defaultToolBarRightIc,
      @NonNull ImageView defaultToolBarRightIc1, @NonNull TextView defaultToolBarTitle) {
    this.rootView = rootView;
    this.defaultToolBar = defaultToolBar;
    this.defaultToolBarLeftIc = defaultToolBarLeftIc;
    this.defaultToolBarRightIc = defaultToolBarRightIc;
    this.defaultToolBarRightIc1 = defaultToolBarRightIc1;
    this.defaultToolBarTitle = defaultToolBarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the toolbar detached and without layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultToolbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_toolbar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultToolbarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // before a missing child can be reported.
      Toolbar defaultToolBar = (Toolbar) rootView;

      id = R.id.default_toolBar_left_ic;
      ImageView defaultToolBarLeftIc = ViewBindings.findChildViewById(rootView, id);
      if (defaultToolBarLeftIc == null) {
        break missingId;
      }

      id = R.id.default_toolBar_right_ic;
      ImageView defaultToolBarRightIc = ViewBindings.findChildViewById(rootView, id);
      if (defaultToolBarRightIc == null) {
        break missingId;
      }

      // This id is separate from default_toolBar_right_ic, and both are required; a layout that
      // defines only one of them fails at one of these two checks.
      id = R.id.default_toolBar_right_ic1;
      ImageView defaultToolBarRightIc1 = ViewBindings.findChildViewById(rootView, id);
      if (defaultToolBarRightIc1 == null) {
        break missingId;
      }

      id = R.id.default_toolBar_title;
      TextView defaultToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultToolBarTitle == null) {
        break missingId;
      }

      return new DefaultToolbarLayoutBinding((Toolbar) rootView, defaultToolBar, defaultToolBarLeftIc,
          defaultToolBarRightIc, defaultToolBarRightIc1, defaultToolBarTitle);
    }
    // For example, if only the title is missing, id still holds default_toolBar_title, and that
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
