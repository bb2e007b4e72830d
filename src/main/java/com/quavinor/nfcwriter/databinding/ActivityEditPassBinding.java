/*
 * Gives typed access to the views of the activity_edit_pass layout: a checkbox, a text input with
 * its wrapping layout, a button and a header. bind resolves the five children by id in a fixed
 * order, wraps the header in a DefaultToolbarLayoutBinding, and passes everything to the private
 * constructor. The inflate overloads only build the view tree and call bind. The first id that
 * cannot be found ends the sequence with a NullPointerException that names it, so an instance
 * never holds a null field.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class ActivityEditPassBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox editKeyChkbox;

  /**
   * The editable field itself; keyInputLabel below is its TextInputLayout container, and the two
   * are separate fields.
   */
  @NonNull
  public final TextInputEditText editKeyEditText;

  @NonNull
  public final MaterialButton editPassBtn;

  /**
   * Kept as a nested binding, so the header's own views are reached through it rather than through
   * this class.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding editPassHead;

  @NonNull
  public final TextInputLayout keyInputLabel;

  /**
   * Private, so bind is the only way to create an instance, and it has null-checked every
   * argument.
   */
  private ActivityEditPassBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox editKeyChkbox, @NonNull TextInputEditText editKeyEditText,
      @NonNull MaterialButton editPassBtn, @NonNull DefaultToolbarLayoutBinding editPassHead,
      @NonNull TextInputLayout keyInputLabel) {
    this.rootView = rootView;
    this.editKeyChkbox = editKeyChkbox;
    this.editKeyEditText = editKeyEditText;
    this.editPassBtn = editPassBtn;
    this.editPassHead = editPassHead;
    this.keyInputLabel = keyInputLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below rather than by the inflater; passing true with a
    // null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditPassBinding bind(@NonNull View rootView) {
    // On any missing view, break out with its id so it can be reported.
    int id;
    // Each id is assigned just before its lookup, so on break the variable names the view that
    // failed. The order matters for the message: if edit_key_chkbox and key_input_label are both
    // absent, edit_key_chkbox is reported.
    missingId: {
      id = R.id.edit_key_chkbox;
      MaterialCheckBox editKeyChkbox = ViewBindings.findChildViewById(rootView, id);
      if (editKeyChkbox == null) {
        break missingId;
      }

      id = R.id.edit_key_editText;
      TextInputEditText editKeyEditText = ViewBindings.findChildViewById(rootView, id);
      if (editKeyEditText == null) {
        break missingId;
      }

      id = R.id.edit_pass_btn;
      MaterialButton editPassBtn = ViewBindings.findChildViewById(rootView, id);
      if (editPassBtn == null) {
        break missingId;
      }

      id = R.id.edit_pass_head;
      // Looked up as a plain View because DefaultToolbarLayoutBinding.bind supplies its typed
      // fields.
      View editPassHead = ViewBindings.findChildViewById(rootView, id);
      if (editPassHead == null) {
        break missingId;
      }
      // Runs before key_input_label is looked up, so the header is bound even when a later lookup
      // fails.
      DefaultToolbarLayoutBinding binding_editPassHead = DefaultToolbarLayoutBinding.bind(editPassHead);

      id = R.id.key_input_label;
      TextInputLayout keyInputLabel = ViewBindings.findChildViewById(rootView, id);
      if (keyInputLabel == null) {
        break missingId;
      }

      // All five checks passed; the cast requires the layout root to be a ConstraintLayout.
      return new ActivityEditPassBinding((ConstraintLayout) rootView, editKeyChkbox, editKeyEditText,
          editPassBtn, binding_editPassHead, keyInputLabel);
    }
    // Reached only through a break; getResourceName converts the numeric id into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
