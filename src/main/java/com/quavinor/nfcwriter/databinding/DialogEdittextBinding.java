/*
 * Binds the dialog_edittext layout, a FrameLayout root that holds a TextInputLayout and a
 * TextInputEditText, so code using it can read and set the entered text through typed fields. Both
 * inflate overloads end in bind. bind finds the edit text first, then the TextInputLayout, and
 * throws a NullPointerException with the resource name of whichever is missing first.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogEdittextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText dialogEdittext;

  /**
   * Named after the phone_input_label id; nothing in this class restricts what can be typed into
   * the edit text.
   */
  @NonNull
  public final TextInputLayout phoneInputLabel;

  private DialogEdittextBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText dialogEdittext, @NonNull TextInputLayout phoneInputLabel) {
    this.rootView = rootView;
    this.dialogEdittext = dialogEdittext;
    this.phoneInputLabel = phoneInputLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the FrameLayout root is returned detached and without layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. Attaching is done by hand afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEdittextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if both views are absent, the message names dialog_edittext.
      id = R.id.dialog_edittext;
      TextInputEditText dialogEdittext = ViewBindings.findChildViewById(rootView, id);
      if (dialogEdittext == null) {
        break missingId;
      }

      id = R.id.phone_input_label;
      TextInputLayout phoneInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLabel == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new DialogEdittextBinding((FrameLayout) rootView, dialogEdittext, phoneInputLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
