/*
 * Gives typed access to the item_tag_record layout, which has a LinearLayout root and five
 * TextViews. Both inflate overloads end in bind, and bind also accepts a root inflated elsewhere.
 * bind resolves every child once and throws if any is absent, so each public field is non-null
 * once an instance exists.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemTagRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView idTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final TextView renameTv;

  @NonNull
  public final TextView timeTv;

  private ItemTagRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView deleteTv,
      @NonNull TextView idTv, @NonNull TextView nameTv, @NonNull TextView renameTv,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.deleteTv = deleteTv;
    this.idTv = idTv;
    this.nameTv = nameTv;
    this.renameTv = renameTv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets it supply the root's layout params while leaving the root
   * detached. addView then attaches it only when attachToParent is true, so parent must be
   * non-null in that case.
   */
  @NonNull
  public static ItemTagRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagRecordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out past the constructor to the error below, with id still set to
    // that view. For example, if delete_tv is present but id_tv is absent, the message names
    // id_tv.
    missingId: {
      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.id_tv;
      TextView idTv = ViewBindings.findChildViewById(rootView, id);
      if (idTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.rename_tv;
      TextView renameTv = ViewBindings.findChildViewById(rootView, id);
      if (renameTv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root raises
      // ClassCastException instead of the missing-view error.
      return new ItemTagRecordBinding((LinearLayout) rootView, deleteTv, idTv, nameTv, renameTv,
          timeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
