/*
 * Binds the dialog_modify_name layout, whose LinearLayout root carries a single EditText for the
 * name. The inflate overloads build the tree and pass it to bind, which resolves that one child or
 * throws. A returned binding therefore always has a non-null modifyNameEt.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogModifyNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText modifyNameEt;

  private DialogModifyNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText modifyNameEt) {
    this.rootView = rootView;
    this.modifyNameEt = modifyNameEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets its type shape the layout params. The explicit addView
    // then needs parent to be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_modify_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.modify_name_et;
      EditText modifyNameEt = ViewBindings.findChildViewById(rootView, id);
      if (modifyNameEt == null) {
        break missingId;
      }

      // The root is cast unchecked, so binding a tree whose root is not a LinearLayout throws
      // ClassCastException here.
      return new DialogModifyNameBinding((LinearLayout) rootView, modifyNameEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
