/*
 * Binds the main image picker screen: a FrameLayout root holding an empty-view stub, a fragment
 * container, an overlay frame, a snackbar view and a toolbar. inflate inflates
 * imagepicker_activity_imagepicker, optionally adds it to the parent, and passes it to bind. bind
 * looks up the five children one by one, recording each id first, and returns a binding only when
 * all five exist. Otherwise it reports the first missing one by resource name in a
 * NullPointerException. The child fields are public and final, so callers read the views directly.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.mediapicker.R;
import com.quavinor.mediapicker.widget.ImagePickerToolbar;
import com.quavinor.mediapicker.widget.SnackBarView;

/**
 * {@link ViewBinding} for {@code imagepicker_activity_imagepicker.xml}.
 */
public final class ImagepickerActivityImagepickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a ViewStub. Inflating a stub replaces it in the hierarchy, so afterwards this
   * reference still points to the stub, not to the view it produced.
   */
  @NonNull
  public final ViewStub emptyView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final FrameLayout overlay;

  @NonNull
  public final SnackBarView snackbar;

  @NonNull
  public final ImagePickerToolbar toolbar;

  private ImagepickerActivityImagepickerBinding(@NonNull FrameLayout rootView,
      @NonNull ViewStub emptyView, @NonNull FragmentContainerView fragmentContainer,
      @NonNull FrameLayout overlay, @NonNull SnackBarView snackbar,
      @NonNull ImagePickerToolbar toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.fragmentContainer = fragmentContainer;
    this.overlay = overlay;
    this.snackbar = snackbar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagepickerActivityImagepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagepickerActivityImagepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout parameters. The inflated root is returned so that bind
    // checks this layout rather than the parent.
    View root = inflater.inflate(R.layout.imagepicker_activity_imagepicker, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagepickerActivityImagepickerBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id that was not found.
    int id;
    // Lookup order is empty_view, fragmentContainer, overlay, snackbar, toolbar. For example, if
    // both overlay and toolbar are missing, the block exits at overlay, and only R.id.overlay is
    // reported.
    missingId: {
      id = R.id.empty_view;
      ViewStub emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.overlay;
      FrameLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.snackbar;
      SnackBarView snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ImagePickerToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ImagepickerActivityImagepickerBinding((FrameLayout) rootView, emptyView,
          fragmentContainer, overlay, snackbar, toolbar);
    }
    // id still holds the id of the failed lookup. getResourceName turns it into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
