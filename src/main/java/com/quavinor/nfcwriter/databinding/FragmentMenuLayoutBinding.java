/*
 * Inflates fragment_menu_layout and wraps its RelativeLayout root with two ListViews and a
 * LinearLayout found inside it. Callers use inflate, or call bind directly for an existing view;
 * both paths check all three children before any holder exists, and a missing one ends in an
 * exception naming its id.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class FragmentMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView menuBottom;

  @NonNull
  public final ListView menuHeader;

  @NonNull
  public final LinearLayout menuLayoutHeader;

  /**
   * Parameter order matches the lookup order in bind, and the two ListViews share a type, so
   * swapping the menuBottom and menuHeader arguments would compile and silently cross them.
   */
  private FragmentMenuLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView menuBottom, @NonNull ListView menuHeader,
      @NonNull LinearLayout menuLayoutHeader) {
    this.rootView = rootView;
    this.menuBottom = menuBottom;
    this.menuHeader = menuHeader;
    this.menuLayoutHeader = menuLayoutHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: layout params from the XML root are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.menu_bottom;
      ListView menuBottom = ViewBindings.findChildViewById(rootView, id);
      if (menuBottom == null) {
        break missingId;
      }

      id = R.id.menu_header;
      ListView menuHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuHeader == null) {
        break missingId;
      }

      id = R.id.menu_layout_header;
      LinearLayout menuLayoutHeader = ViewBindings.findChildViewById(rootView, id);
      if (menuLayoutHeader == null) {
        break missingId;
      }

      // All three lookups succeeded here; the root is cast to RelativeLayout, the type the holder
      // exposes through getRoot.
      return new FragmentMenuLayoutBinding((RelativeLayout) rootView, menuBottom, menuHeader,
          menuLayoutHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
