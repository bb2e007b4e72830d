/*
 * Binds the dialog_select_app layout, with a RelativeLayout root, into a holder for a search text
 * field, a RecyclerView and a nested header binding. Either inflate method creates the layout and
 * calls bind, which looks up et_search, header_layout and rv_selected_app in that order. Any
 * absent view stops bind with a NullPointerException naming its id, so no holder is built with a
 * missing field.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quavinor.nfcwriter.R;

public final class DialogSelectAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText etSearch;

  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView rvSelectedApp;

  private DialogSelectAppBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText etSearch, @NonNull LayoutDialogHeaderBinding headerLayout,
      @NonNull RecyclerView rvSelectedApp) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.headerLayout = headerLayout;
    this.rvSelectedApp = rvSelectedApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment off gives the root parent-based layout parameters
    // and makes inflate return the root itself; the manual addView below then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_select_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAppBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.et_search;
      TextInputEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Wraps the found header view so the holder exposes it as a LayoutDialogHeaderBinding rather
      // than a plain View.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.rv_selected_app;
      RecyclerView rvSelectedApp = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedApp == null) {
        break missingId;
      }

      return new DialogSelectAppBinding((RelativeLayout) rootView, etSearch, binding_headerLayout,
          rvSelectedApp);
    }
    // Only after a break; for example, with et_search and the header present but rv_selected_app
    // absent, id holds R.id.rv_selected_app here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
