/*
 * Gives typed access to the views of the activity_help layout: four buttons, a toggle group, a
 * header and a WebView, under a LinearLayout root. bind resolves the seven children by id in a
 * fixed order, wraps the header in a DefaultToolbarLayoutBinding, and passes them all to the
 * private constructor. The inflate overloads only build the view tree and call bind. The first id
 * that cannot be found ends the process with a NullPointerException carrying its resource name.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButtonToggleGroup;
import com.quavinor.nfcwriter.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button helpFormat;

  @NonNull
  public final Button helpOther;

  @NonNull
  public final Button helpRead;

  /**
   * Held separately from the four button fields; each button is looked up by its own id beneath
   * the root, not read out of this group.
   */
  @NonNull
  public final MaterialButtonToggleGroup helpSelector;

  /**
   * A nested binding, so the header's inner views are typed fields of that object.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding helpToolbar;

  @NonNull
  public final WebView helpWebView;

  @NonNull
  public final Button helpWrite;

  /**
   * Private, so bind, which null-checks every argument first, is the only way to construct an
   * instance.
   */
  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull Button helpFormat,
      @NonNull Button helpOther, @NonNull Button helpRead,
      @NonNull MaterialButtonToggleGroup helpSelector,
      @NonNull DefaultToolbarLayoutBinding helpToolbar, @NonNull WebView helpWebView,
      @NonNull Button helpWrite) {
    this.rootView = rootView;
    this.helpFormat = helpFormat;
    this.helpOther = helpOther;
    this.helpRead = helpRead;
    this.helpSelector = helpSelector;
    this.helpToolbar = helpToolbar;
    this.helpWebView = helpWebView;
    this.helpWrite = helpWrite;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here and done by hand below, so a true attachToParent needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so the root is already added when the lookups start.
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // On any missing view, break out with its id so it can be reported.
    int id;
    // Each id is assigned before its lookup, so on break the variable holds the failing one.
    // Lookups follow the order written, so with help_other and help_write both absent, help_other
    // is reported.
    missingId: {
      id = R.id.help_format;
      Button helpFormat = ViewBindings.findChildViewById(rootView, id);
      if (helpFormat == null) {
        break missingId;
      }

      id = R.id.help_other;
      Button helpOther = ViewBindings.findChildViewById(rootView, id);
      if (helpOther == null) {
        break missingId;
      }

      id = R.id.help_read;
      Button helpRead = ViewBindings.findChildViewById(rootView, id);
      if (helpRead == null) {
        break missingId;
      }

      id = R.id.help_selector;
      MaterialButtonToggleGroup helpSelector = ViewBindings.findChildViewById(rootView, id);
      if (helpSelector == null) {
        break missingId;
      }

      id = R.id.help_toolbar;
      // Taken as a plain View because DefaultToolbarLayoutBinding.bind provides the typed access
      // to its children.
      View helpToolbar = ViewBindings.findChildViewById(rootView, id);
      if (helpToolbar == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_helpToolbar = DefaultToolbarLayoutBinding.bind(helpToolbar);

      id = R.id.help_webView;
      WebView helpWebView = ViewBindings.findChildViewById(rootView, id);
      if (helpWebView == null) {
        break missingId;
      }

      id = R.id.help_write;
      Button helpWrite = ViewBindings.findChildViewById(rootView, id);
      if (helpWrite == null) {
        break missingId;
      }

      // All seven lookups passed; the cast requires the layout root to be a LinearLayout, or it
      // throws a ClassCastException.
      return new ActivityHelpBinding((LinearLayout) rootView, helpFormat, helpOther, helpRead,
          helpSelector, binding_helpToolbar, helpWebView, helpWrite);
    }
    // Only reachable through a break; getResourceName gives the readable name of the id that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
