package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityAboutMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final TextView aboutCopyright;

  @NonNull
  public final ImageView aboutIcon;

  @NonNull
  public final RecyclerView aboutInfo;

  /**
   * Held as a nested binding built over the included toolbar view, so that toolbar's own children
   * are reached through this object rather than through fields here.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding toolBarLayout;

  private ActivityAboutMeBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutAppName,
      @NonNull TextView aboutCopyright, @NonNull ImageView aboutIcon,
      @NonNull RecyclerView aboutInfo, @NonNull DefaultToolbarLayoutBinding toolBarLayout) {
    this.rootView = rootView;
    this.aboutAppName = aboutAppName;
    this.aboutCopyright = aboutCopyright;
    this.aboutIcon = aboutIcon;
    this.aboutInfo = aboutInfo;
    this.toolBarLayout = toolBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the returned view is the layout root and not
    // the parent. Attaching is then done by hand, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutMeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found, which skips the constructor call.
    missingId: {
      id = R.id.about_app_name;
      TextView aboutAppName = ViewBindings.findChildViewById(rootView, id);
      if (aboutAppName == null) {
        break missingId;
      }

      id = R.id.about_copyright;
      TextView aboutCopyright = ViewBindings.findChildViewById(rootView, id);
      if (aboutCopyright == null) {
        break missingId;
      }

      id = R.id.about_icon;
      ImageView aboutIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutIcon == null) {
        break missingId;
      }

      id = R.id.about_info;
      RecyclerView aboutInfo = ViewBindings.findChildViewById(rootView, id);
      if (aboutInfo == null) {
        break missingId;
      }

      id = R.id.toolBar_layout;
      View toolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarLayout == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_toolBarLayout = DefaultToolbarLayoutBinding.bind(toolBarLayout);

      return new ActivityAboutMeBinding((LinearLayout) rootView, aboutAppName, aboutCopyright,
          aboutIcon, aboutInfo, binding_toolBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
