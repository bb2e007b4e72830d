/*
 * Gives typed access to the views of the data conversion screen layout, which holds a matching
 * edit field, input layout and label for each of ascii, binary and hex. inflate creates the layout
 * and hands its root to bind. bind resolves each required child by id and throws on the first
 * missing one. The top bar is an included layout, so bind wraps it in DefaultToolbarLayoutBinding,
 * and the field exposes that binding rather than a bare view.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class ActivityDataConversionBinding implements ViewBinding {
  /**
   * Same object as the view given to bind; getRoot() is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText asciiEt;

  @NonNull
  public final TextInputLayout asciiInputLayout;

  @NonNull
  public final TextView asciiTv;

  @NonNull
  public final TextInputEditText binaryEt;

  @NonNull
  public final TextInputLayout binaryInputLayout;

  @NonNull
  public final TextView binaryTv;

  @NonNull
  public final TextInputEditText hexEt;

  @NonNull
  public final TextInputLayout hexInputLayout;

  @NonNull
  public final TextView hexTv;

  /**
   * Built from the view found under R.id.top_bar, so the included layout's own views are reached
   * through this binding.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding topBar;

  private ActivityDataConversionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText asciiEt, @NonNull TextInputLayout asciiInputLayout,
      @NonNull TextView asciiTv, @NonNull TextInputEditText binaryEt,
      @NonNull TextInputLayout binaryInputLayout, @NonNull TextView binaryTv,
      @NonNull TextInputEditText hexEt, @NonNull TextInputLayout hexInputLayout,
      @NonNull TextView hexTv, @NonNull DefaultToolbarLayoutBinding topBar) {
    this.rootView = rootView;
    this.asciiEt = asciiEt;
    this.asciiInputLayout = asciiInputLayout;
    this.asciiTv = asciiTv;
    this.binaryEt = binaryEt;
    this.binaryInputLayout = binaryInputLayout;
    this.binaryTv = binaryTv;
    this.hexEt = hexEt;
    this.hexInputLayout = hexInputLayout;
    this.hexTv = hexTv;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataConversionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so no container supplies layout parameters to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below rather than the inflater, so bind always receives the
    // layout root itself. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_data_conversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDataConversionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, and a null result breaks here, so the throw below
    // reports exactly that id. With several views absent, the earliest in this order is the one
    // named.
    missingId: {
      id = R.id.ascii_et;
      TextInputEditText asciiEt = ViewBindings.findChildViewById(rootView, id);
      if (asciiEt == null) {
        break missingId;
      }

      id = R.id.ascii_input_layout;
      TextInputLayout asciiInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (asciiInputLayout == null) {
        break missingId;
      }

      id = R.id.ascii_tv;
      TextView asciiTv = ViewBindings.findChildViewById(rootView, id);
      if (asciiTv == null) {
        break missingId;
      }

      id = R.id.binary_et;
      TextInputEditText binaryEt = ViewBindings.findChildViewById(rootView, id);
      if (binaryEt == null) {
        break missingId;
      }

      id = R.id.binary_input_layout;
      TextInputLayout binaryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (binaryInputLayout == null) {
        break missingId;
      }

      id = R.id.binary_tv;
      TextView binaryTv = ViewBindings.findChildViewById(rootView, id);
      if (binaryTv == null) {
        break missingId;
      }

      id = R.id.hex_et;
      TextInputEditText hexEt = ViewBindings.findChildViewById(rootView, id);
      if (hexEt == null) {
        break missingId;
      }

      id = R.id.hex_input_layout;
      TextInputLayout hexInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (hexInputLayout == null) {
        break missingId;
      }

      id = R.id.hex_tv;
      TextView hexTv = ViewBindings.findChildViewById(rootView, id);
      if (hexTv == null) {
        break missingId;
      }

      id = R.id.top_bar;
      // Looked up as a plain View because it is typed by the nested bind on the next line.
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives an existing view.
      // Any failure inside it comes from DefaultToolbarLayoutBinding, not from this block.
      DefaultToolbarLayoutBinding binding_topBar = DefaultToolbarLayoutBinding.bind(topBar);

      // Requires a ConstraintLayout root; another root type throws ClassCastException.
      return new ActivityDataConversionBinding((ConstraintLayout) rootView, asciiEt,
          asciiInputLayout, asciiTv, binaryEt, binaryInputLayout, binaryTv, hexEt, hexInputLayout,
          hexTv, binding_topBar);
    }
    // getResourceName turns the stored id into a name such as com.quavinor.nfcwriter:id/hex_et for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
