/*
 * Gives typed access to the views of the dump editor screen layout, whose root is a
 * RelativeLayout. inflate creates the layout and hands the root to bind. bind finds each required
 * child by id and stops with an exception at the first missing one. It also wraps the included
 * toolbar in DefaultToolbarLayoutBinding. The root itself is additionally stored under a second,
 * named field.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityDumpEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutDumpEditor;

  @NonNull
  public final LinearLayout linearLayoutDumpEditorCaption;

  /**
   * The same object as rootView, so this field and getRoot() return one view.
   */
  @NonNull
  public final RelativeLayout relativeLayoutDumpEditor;

  @NonNull
  public final ScrollView scrollViewDumpEditor;

  @NonNull
  public final TextView textViewDumpEditorCaption;

  @NonNull
  public final TextView textViewDumpEditorCaptionTitle;

  /**
   * Nested binding built from the view with id toolbar_dump_edit.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding toolbarDumpEdit;

  private ActivityDumpEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayoutDumpEditor,
      @NonNull LinearLayout linearLayoutDumpEditorCaption,
      @NonNull RelativeLayout relativeLayoutDumpEditor, @NonNull ScrollView scrollViewDumpEditor,
      @NonNull TextView textViewDumpEditorCaption,
      @NonNull TextView textViewDumpEditorCaptionTitle,
      @NonNull DefaultToolbarLayoutBinding toolbarDumpEdit) {
    this.rootView = rootView;
    this.linearLayoutDumpEditor = linearLayoutDumpEditor;
    this.linearLayoutDumpEditorCaption = linearLayoutDumpEditorCaption;
    this.relativeLayoutDumpEditor = relativeLayoutDumpEditor;
    this.scrollViewDumpEditor = scrollViewDumpEditor;
    this.textViewDumpEditorCaption = textViewDumpEditorCaption;
    this.textViewDumpEditorCaptionTitle = textViewDumpEditorCaptionTitle;
    this.toolbarDumpEdit = toolbarDumpEdit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDumpEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDumpEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout's own root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_dump_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDumpEditorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view that came back null.
    int id;
    // Every null lookup leaves this labelled block for the throw below. The first missing view in
    // this order is the one reported.
    missingId: {
      id = R.id.linearLayoutDumpEditor;
      LinearLayout linearLayoutDumpEditor = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDumpEditor == null) {
        break missingId;
      }

      id = R.id.linearLayoutDumpEditorCaption;
      LinearLayout linearLayoutDumpEditorCaption = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutDumpEditorCaption == null) {
        break missingId;
      }

      // This is the root view itself, so no lookup or null check is made. A root that is not a
      // RelativeLayout fails here with ClassCastException before the remaining lookups run.
      RelativeLayout relativeLayoutDumpEditor = (RelativeLayout) rootView;

      id = R.id.scrollViewDumpEditor;
      ScrollView scrollViewDumpEditor = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewDumpEditor == null) {
        break missingId;
      }

      id = R.id.textViewDumpEditorCaption;
      TextView textViewDumpEditorCaption = ViewBindings.findChildViewById(rootView, id);
      if (textViewDumpEditorCaption == null) {
        break missingId;
      }

      id = R.id.textViewDumpEditorCaptionTitle;
      TextView textViewDumpEditorCaptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewDumpEditorCaptionTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_dump_edit;
      // Found as a plain View and only wrapped after the null check, so
      // DefaultToolbarLayoutBinding.bind never receives null.
      View toolbarDumpEdit = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDumpEdit == null) {
        break missingId;
      }
      DefaultToolbarLayoutBinding binding_toolbarDumpEdit = DefaultToolbarLayoutBinding.bind(toolbarDumpEdit);

      // Passes the same root twice: once as rootView and once as relativeLayoutDumpEditor.
      return new ActivityDumpEditorBinding((RelativeLayout) rootView, linearLayoutDumpEditor,
          linearLayoutDumpEditorCaption, relativeLayoutDumpEditor, scrollViewDumpEditor,
          textViewDumpEditorCaption, textViewDumpEditorCaptionTitle, binding_toolbarDumpEdit);
    }
    // getResourceName turns the stored id into a name such as
    // com.quavinor.nfcwriter:id/scrollViewDumpEditor for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
