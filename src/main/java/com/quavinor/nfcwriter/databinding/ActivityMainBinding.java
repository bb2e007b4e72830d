/*
 * Binds the main activity layout, whose root is a DrawerLayout holding a content frame, a toolbar
 * with a title text, and a back image. inflate builds the view tree and hands its root to bind.
 * bind finds four children by id and takes the drawer from the root itself. The root and
 * mainDrawerLayout are therefore the same view, so callers can use either to open or close the
 * drawer.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final ImageView aboutToolBarBack;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final DrawerLayout mainDrawerLayout;

  @NonNull
  public final Toolbar mainToolBar;

  @NonNull
  public final TextView mainToolBarTitle;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull ImageView aboutToolBarBack,
      @NonNull FrameLayout mainContent, @NonNull DrawerLayout mainDrawerLayout,
      @NonNull Toolbar mainToolBar, @NonNull TextView mainToolBarTitle) {
    this.rootView = rootView;
    this.aboutToolBarBack = aboutToolBarBack;
    this.mainContent = mainContent;
    this.mainDrawerLayout = mainDrawerLayout;
    this.mainToolBar = mainToolBar;
    this.mainToolBarTitle = mainToolBarTitle;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does so only when asked. A null parent is valid only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.about_toolBar_back;
      ImageView aboutToolBarBack = ViewBindings.findChildViewById(rootView, id);
      if (aboutToolBarBack == null) {
        break missingId;
      }

      id = R.id.main_content;
      FrameLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The drawer is the root itself, so it needs no lookup or null check. The cast assumes the
      // layout's top element is a DrawerLayout and throws ClassCastException otherwise.
      DrawerLayout mainDrawerLayout = (DrawerLayout) rootView;

      // The toolbar field uses the AppCompat Toolbar class. A view of another type under this id
      // fails at the cast on assignment.
      id = R.id.main_toolBar;
      Toolbar mainToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mainToolBar == null) {
        break missingId;
      }

      id = R.id.main_toolBar_title;
      TextView mainToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (mainToolBarTitle == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field, so getRoot and mainDrawerLayout
      // return one object.
      return new ActivityMainBinding((DrawerLayout) rootView, aboutToolBarBack, mainContent,
          mainDrawerLayout, mainToolBar, mainToolBarTitle);
    }
    // Runs only after a break. id names the first lookup that came back null, for example
    // main_toolBar_title when the other three views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
