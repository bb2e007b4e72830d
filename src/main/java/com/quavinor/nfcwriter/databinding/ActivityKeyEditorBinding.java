/*
 * Holds typed references to the key editor screen's views, so callers don't need their own id
 * lookups. Callers get an instance from inflate, which builds the view tree from the layout and
 * passes its root to bind, or they call bind on a root that is already inflated. bind finds each
 * required child by id and throws if one is absent. The root RelativeLayout also serves as
 * relativeLayoutKeyEditor, so both fields refer to one view.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.quavinor.nfcwriter.R;

public final class ActivityKeyEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText editTextKeyEditorKeys;

  @NonNull
  public final RelativeLayout relativeLayoutKeyEditor;

  @NonNull
  public final ScrollView scrollViewKeyEditor;

  private ActivityKeyEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText editTextKeyEditorKeys,
      @NonNull RelativeLayout relativeLayoutKeyEditor, @NonNull ScrollView scrollViewKeyEditor) {
    this.rootView = rootView;
    this.editTextKeyEditorKeys = editTextKeyEditorKeys;
    this.relativeLayoutKeyEditor = relativeLayoutKeyEditor;
    this.scrollViewKeyEditor = scrollViewKeyEditor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the root is added at most once, by addView
    // below. parent may be null only when attachToParent is false; otherwise addView is called on
    // null.
    View root = inflater.inflate(R.layout.activity_key_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyEditorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.editTextKeyEditorKeys;
      TextInputEditText editTextKeyEditorKeys = ViewBindings.findChildViewById(rootView, id);
      if (editTextKeyEditorKeys == null) {
        break missingId;
      }

      // No lookup happens here because the root itself is this view. The cast assumes the layout's
      // top element is a RelativeLayout and throws ClassCastException otherwise.
      RelativeLayout relativeLayoutKeyEditor = (RelativeLayout) rootView;

      id = R.id.scrollViewKeyEditor;
      ScrollView scrollViewKeyEditor = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewKeyEditor == null) {
        break missingId;
      }

      return new ActivityKeyEditorBinding((RelativeLayout) rootView, editTextKeyEditorKeys,
          relativeLayoutKeyEditor, scrollViewKeyEditor);
    }
    // Reached only through a break. id still holds the lookup that failed, so if the edit text is
    // found but the scroll view is not, the message names the scroll view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
