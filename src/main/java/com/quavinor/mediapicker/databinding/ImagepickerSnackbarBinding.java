/*
 * Binds the imagepicker_snackbar layout by inflating it directly into a caller-supplied ViewGroup
 * and then reading the button and message text view out of that group. The root kept here is the
 * parent itself, typed only as View. getRoot therefore returns the container the layout was added
 * to, not a view of the layout's own.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.mediapicker.R;

public final class ImagepickerSnackbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonSnackBarAction;

  @NonNull
  public final TextView textSnackbarMessage;

  private ImagepickerSnackbarBinding(@NonNull View rootView,
      @NonNull Button buttonSnackBarAction, @NonNull TextView textSnackbarMessage) {
    this.rootView = rootView;
    this.buttonSnackBarAction = buttonSnackBarAction;
    this.textSnackbarMessage = textSnackbarMessage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagepickerSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at run time, so this check fails fast with a named
    // NullPointerException before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why bind then
    // searches parent instead of a detached root.
    inflater.inflate(R.layout.imagepicker_snackbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ImagepickerSnackbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.button_snack_bar_action;
      Button buttonSnackBarAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonSnackBarAction == null) {
        break missingId;
      }

      id = R.id.text_snackbar_message;
      TextView textSnackbarMessage = ViewBindings.findChildViewById(rootView, id);
      if (textSnackbarMessage == null) {
        break missingId;
      }

      return new ImagepickerSnackbarBinding(rootView, buttonSnackBarAction, textSnackbarMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
