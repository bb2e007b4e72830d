/*
 * Adds the imagepicker_toolbar layout's views into an existing ViewGroup and exposes four
 * AppCompatImageView controls plus two TextViews as final fields. inflate requires a non-null
 * parent, inflates into it and binds against that same parent, so the binding's root is the
 * caller's container. bind looks up the back, camera, select-all and unselect-all images, then the
 * done and title texts, in that order. The first one missing ends the search with a
 * NullPointerException naming its resource.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.mediapicker.R;

public final class ImagepickerToolbarBinding implements ViewBinding {
  /**
   * Holds whatever View bind was given; after inflate this is the parent ViewGroup, so no
   * layout-specific root type is assumed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageToolbarBack;

  @NonNull
  public final AppCompatImageView imageToolbarCamera;

  @NonNull
  public final AppCompatImageView imageToolbarSelectAll;

  @NonNull
  public final AppCompatImageView imageToolbarUnselectAll;

  @NonNull
  public final TextView textToolbarDone;

  @NonNull
  public final TextView textToolbarTitle;

  private ImagepickerToolbarBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageToolbarBack, @NonNull AppCompatImageView imageToolbarCamera,
      @NonNull AppCompatImageView imageToolbarSelectAll,
      @NonNull AppCompatImageView imageToolbarUnselectAll, @NonNull TextView textToolbarDone,
      @NonNull TextView textToolbarTitle) {
    this.rootView = rootView;
    this.imageToolbarBack = imageToolbarBack;
    this.imageToolbarCamera = imageToolbarCamera;
    this.imageToolbarSelectAll = imageToolbarSelectAll;
    this.imageToolbarUnselectAll = imageToolbarUnselectAll;
    this.textToolbarDone = textToolbarDone;
    this.textToolbarTitle = textToolbarTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagepickerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message parent, before any inflation, rather than later inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.imagepicker_toolbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ImagepickerToolbarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.image_toolbar_back;
      AppCompatImageView imageToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbarBack == null) {
        break missingId;
      }

      id = R.id.image_toolbar_camera;
      AppCompatImageView imageToolbarCamera = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbarCamera == null) {
        break missingId;
      }

      id = R.id.image_toolbar_select_all;
      AppCompatImageView imageToolbarSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbarSelectAll == null) {
        break missingId;
      }

      id = R.id.image_toolbar_unselect_all;
      AppCompatImageView imageToolbarUnselectAll = ViewBindings.findChildViewById(rootView, id);
      if (imageToolbarUnselectAll == null) {
        break missingId;
      }

      id = R.id.text_toolbar_done;
      TextView textToolbarDone = ViewBindings.findChildViewById(rootView, id);
      if (textToolbarDone == null) {
        break missingId;
      }

      id = R.id.text_toolbar_title;
      TextView textToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (textToolbarTitle == null) {
        break missingId;
      }

      // No cast is needed because rootView is stored as a plain View, so any container type works.
      return new ImagepickerToolbarBinding(rootView, imageToolbarBack, imageToolbarCamera,
          imageToolbarSelectAll, imageToolbarUnselectAll, textToolbarDone, textToolbarTitle);
    }
    // If, say, the first four image views exist but text_toolbar_done does not, id holds
    // R.id.text_toolbar_done and text_toolbar_title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
