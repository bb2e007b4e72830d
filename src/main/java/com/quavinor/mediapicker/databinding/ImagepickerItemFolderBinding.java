/*
 * Binds the imagepicker_item_folder layout, rooted at a SquareFrameLayout, to its thumbnail
 * ImageView and two TextViews. The inflate methods create the views and hand the root to bind.
 * bind checks image_folder_thumbnail, text_folder_name and text_photo_count in turn and builds the
 * binding only if all three exist. Otherwise it throws a NullPointerException with the missing
 * id's resource name.
 */
package com.quavinor.mediapicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.mediapicker.R;
import com.quavinor.mediapicker.widget.SquareFrameLayout;

public final class ImagepickerItemFolderBinding implements ViewBinding {
  /**
   * Typed as SquareFrameLayout, so getRoot returns that type without a cast at the call site.
   */
  @NonNull
  private final SquareFrameLayout rootView;

  @NonNull
  public final ImageView imageFolderThumbnail;

  @NonNull
  public final TextView textFolderName;

  @NonNull
  public final TextView textPhotoCount;

  private ImagepickerItemFolderBinding(@NonNull SquareFrameLayout rootView,
      @NonNull ImageView imageFolderThumbnail, @NonNull TextView textFolderName,
      @NonNull TextView textPhotoCount) {
    this.rootView = rootView;
    this.imageFolderThumbnail = imageFolderThumbnail;
    this.textFolderName = textFolderName;
    this.textPhotoCount = textPhotoCount;
  }

  @Override
  @NonNull
  public SquareFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagepickerItemFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagepickerItemFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.imagepicker_item_folder, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagepickerItemFolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.image_folder_thumbnail;
      ImageView imageFolderThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imageFolderThumbnail == null) {
        break missingId;
      }

      id = R.id.text_folder_name;
      TextView textFolderName = ViewBindings.findChildViewById(rootView, id);
      if (textFolderName == null) {
        break missingId;
      }

      id = R.id.text_photo_count;
      TextView textPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (textPhotoCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a SquareFrameLayout.
      return new ImagepickerItemFolderBinding((SquareFrameLayout) rootView, imageFolderThumbnail,
          textFolderName, textPhotoCount);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message. Only
    // the first missing view in lookup order is reported, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
