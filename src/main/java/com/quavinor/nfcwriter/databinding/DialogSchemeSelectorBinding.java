/*
 * Binds the dialog_scheme_selector layout into a holder with two RecyclerView references and a
 * nested header binding, on a ConstraintLayout root. The inflate methods end in bind, which checks
 * app_rv, then header_layout, then scheme_rv, and throws naming the first id it cannot find. The
 * header view is found first and then wrapped by LayoutDialogHeaderBinding.bind before scheme_rv
 * is looked up.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogSchemeSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView appRv;

  @NonNull
  public final LayoutDialogHeaderBinding headerLayout;

  @NonNull
  public final RecyclerView schemeRv;

  private DialogSchemeSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView appRv, @NonNull LayoutDialogHeaderBinding headerLayout,
      @NonNull RecyclerView schemeRv) {
    this.rootView = rootView;
    this.appRv = appRv;
    this.headerLayout = headerLayout;
    this.schemeRv = schemeRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSchemeSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSchemeSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps parent's layout parameters available while returning the layout
    // root; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_scheme_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSchemeSelectorBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.app_rv;
      RecyclerView appRv = ViewBindings.findChildViewById(rootView, id);
      if (appRv == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Called only after the header view was found; the nested holder, not the raw view, is what
      // the field stores.
      LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

      id = R.id.scheme_rv;
      RecyclerView schemeRv = ViewBindings.findChildViewById(rootView, id);
      if (schemeRv == null) {
        break missingId;
      }

      // Casts the root, so a root that is not a ConstraintLayout fails with ClassCastException
      // even when all three lookups succeed.
      return new DialogSchemeSelectorBinding((ConstraintLayout) rootView, appRv,
          binding_headerLayout, schemeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
