/*
 * Inflates the item_ablout_me layout and binds two TextViews plus a RelativeLayout that is the
 * layout root itself. bind finds the two text views by id, in order, and throws on the first one
 * missing. The layout field is not looked up, so it is always present and is the same object that
 * getRoot returns.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemAbloutMeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemAboutMeContent;

  @NonNull
  public final RelativeLayout itemAboutMeLayout;

  @NonNull
  public final TextView itemAboutMeTitle;

  private ItemAbloutMeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView itemAboutMeContent, @NonNull RelativeLayout itemAboutMeLayout,
      @NonNull TextView itemAboutMeTitle) {
    this.rootView = rootView;
    this.itemAboutMeContent = itemAboutMeContent;
    this.itemAboutMeLayout = itemAboutMeLayout;
    this.itemAboutMeTitle = itemAboutMeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAbloutMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container and leaves the new root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAbloutMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment happens through addView, so a null parent is
    // allowed only with attachToParent false.
    View root = inflater.inflate(R.layout.item_ablout_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAbloutMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.item_about_me_content;
      TextView itemAboutMeContent = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutMeContent == null) {
        break missingId;
      }

      // findChildViewById searches the root's children, not the root itself, so the root's own
      // view is taken by casting; this step has no id check and cannot break out of the block.
      RelativeLayout itemAboutMeLayout = (RelativeLayout) rootView;

      id = R.id.item_about_me_title;
      TextView itemAboutMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemAboutMeTitle == null) {
        break missingId;
      }

      // rootView and itemAboutMeLayout end up referring to one RelativeLayout instance.
      return new ItemAbloutMeBinding((RelativeLayout) rootView, itemAboutMeContent,
          itemAboutMeLayout, itemAboutMeTitle);
    }
    // id holds item_about_me_content or item_about_me_title, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
