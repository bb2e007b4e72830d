/*
 * Binds the dialog_save_file layout, whose root is a LinearLayout, into a holder with typed
 * references to its edit field and message text. The inflate methods create the layout and hand
 * its root to bind, which looks up the two child views and throws, naming the first one missing.
 * The linearLayoutDialogSaveFile field is not looked up: bind reuses the root for it, so that
 * field and getRoot return the same object.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogSaveFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextDialogSaveFileName;

  @NonNull
  public final LinearLayout linearLayoutDialogSaveFile;

  @NonNull
  public final TextView textViewDialogSaveFileMessage;

  private DialogSaveFileBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextDialogSaveFileName,
      @NonNull LinearLayout linearLayoutDialogSaveFile,
      @NonNull TextView textViewDialogSaveFileMessage) {
    this.rootView = rootView;
    this.editTextDialogSaveFileName = editTextDialogSaveFileName;
    this.linearLayoutDialogSaveFile = linearLayoutDialogSaveFile;
    this.textViewDialogSaveFileMessage = textViewDialogSaveFileMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSaveFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSaveFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so bind gets the layout root, then attaches it by hand;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_save_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSaveFileBinding bind(@NonNull View rootView) {
    // Looks up each required view; breaks out with the id of the first one missing.
    int id;
    missingId: {
      id = R.id.editTextDialogSaveFileName;
      EditText editTextDialogSaveFileName = ViewBindings.findChildViewById(rootView, id);
      if (editTextDialogSaveFileName == null) {
        break missingId;
      }

      // Assigned from the root itself, so this can never be the missing view; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout linearLayoutDialogSaveFile = (LinearLayout) rootView;

      id = R.id.textViewDialogSaveFileMessage;
      TextView textViewDialogSaveFileMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewDialogSaveFileMessage == null) {
        break missingId;
      }

      return new DialogSaveFileBinding((LinearLayout) rootView, editTextDialogSaveFileName,
          linearLayoutDialogSaveFile, textViewDialogSaveFileMessage);
    }
    // Only a break reaches here; id then holds either editTextDialogSaveFileName or
    // textViewDialogSaveFileMessage, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
