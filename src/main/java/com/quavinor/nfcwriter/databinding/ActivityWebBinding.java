/*
 * Holds typed references to the views of the activity_web layout, so callers do not repeat id
 * lookups. Both inflate overloads end in bind, and bind can also be called directly on a root that
 * is already inflated. bind finds each required child and wraps the toolbar view in its own
 * DefaultToolbarLayoutBinding. It throws a NullPointerException naming the first id it cannot
 * find, so a returned binding never holds a null field.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityWebBinding implements ViewBinding {
  /**
   * Private and handed out only by getRoot; webContainer refers to this same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final RelativeLayout webContainer;

  @NonNull
  public final FrameLayout webLayout;

  @NonNull
  public final SeekBar webSbr;

  @NonNull
  public final DefaultToolbarLayoutBinding webToolbar;

  private ActivityWebBinding(@NonNull RelativeLayout rootView, @NonNull ImageView closeIv,
      @NonNull RelativeLayout webContainer, @NonNull FrameLayout webLayout,
      @NonNull SeekBar webSbr, @NonNull DefaultToolbarLayoutBinding webToolbar) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.webContainer = webContainer;
    this.webLayout = webLayout;
    this.webSbr = webSbr;
    this.webToolbar = webToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater give the root layout
    // parameters from that parent without attaching it. Attaching is then done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      // There is no lookup here because the container is the root itself. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      RelativeLayout webContainer = (RelativeLayout) rootView;

      id = R.id.web_layout;
      FrameLayout webLayout = ViewBindings.findChildViewById(rootView, id);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.web_sbr;
      SeekBar webSbr = ViewBindings.findChildViewById(rootView, id);
      if (webSbr == null) {
        break missingId;
      }

      id = R.id.web_toolbar;
      View webToolbar = ViewBindings.findChildViewById(rootView, id);
      if (webToolbar == null) {
        break missingId;
      }
      // If a child inside the toolbar is absent, this nested bind throws with the toolbar layout's
      // id instead of one from this layout.
      DefaultToolbarLayoutBinding binding_webToolbar = DefaultToolbarLayoutBinding.bind(webToolbar);

      return new ActivityWebBinding((RelativeLayout) rootView, closeIv, webContainer, webLayout,
          webSbr, binding_webToolbar);
    }
    // Turns the last id that was tried into its resource name, for example package:id/web_sbr when
    // only the seek bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
