/*
 * Binds the key selection layout so that an import button, a list, a file text view and an
 * included toolbar become typed fields. inflate turns the layout into a view tree and hands its
 * root to bind. bind resolves the children in a fixed order and builds the instance only when all
 * four are present. The toolbar is a nested layout, so its root is wrapped in its own
 * DefaultToolbarLayoutBinding rather than stored as a plain view.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityKeySelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnImportKey;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DefaultToolbarLayoutBinding toolbar;

  @NonNull
  public final TextView tvKeySelectFile;

  private ActivityKeySelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnImportKey, @NonNull RecyclerView recyclerView,
      @NonNull DefaultToolbarLayoutBinding toolbar, @NonNull TextView tvKeySelectFile) {
    this.rootView = rootView;
    this.btnImportKey = btnImportKey;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvKeySelectFile = tvKeySelectFile;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand only when attachToParent is true. A null
    // parent therefore works only with attachToParent set to false.
    View root = inflater.inflate(R.layout.activity_key_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeySelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_import_key;
      Button btnImportKey = ViewBindings.findChildViewById(rootView, id);
      if (btnImportKey == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The included layout's root is found first as a plain View. It is checked for null before
      // DefaultToolbarLayoutBinding.bind, whose parameter is declared non-null.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_toolbar = DefaultToolbarLayoutBinding.bind(toolbar);

      id = R.id.tv_key_select_file;
      TextView tvKeySelectFile = ViewBindings.findChildViewById(rootView, id);
      if (tvKeySelectFile == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check. A different top element throws
      // ClassCastException here, after every child was already found.
      return new ActivityKeySelectBinding((ConstraintLayout) rootView, btnImportKey, recyclerView,
          binding_toolbar, tvKeySelectFile);
    }
    // id names the first lookup that failed; the lookups after it never run. For example, if the
    // button is found but the list is not, the message reports R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
