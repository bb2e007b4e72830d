/*
 * Binds the screen for composing a dynamic label: a title field, a rich text editor and its
 * formatting buttons, a header image, a time display, preview and create-and-write buttons, and an
 * included toolbar. Both inflate methods end in bind. bind resolves each child by id in a fixed
 * order and throws an exception naming the first id it cannot find. The root ConstraintLayout is
 * reachable twice, through getRoot and through rootLayout, and both return the same object.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;
import com.quavinor.nfcwriter.ui.view.RichTextEditorView;

public final class ActivityAddDynamicLabelBinding implements ViewBinding {
  /**
   * Same object as rootLayout, and the value getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatImageButton btnBold;

  @NonNull
  public final AppCompatImageButton btnCenter;

  @NonNull
  public final AppCompatImageButton btnCheckbox;

  @NonNull
  public final Button btnCreateAndWrite;

  @NonNull
  public final ImageButton btnDeleteImg;

  @NonNull
  public final AppCompatImageButton btnItalic;

  @NonNull
  public final AppCompatImageButton btnLeft;

  @NonNull
  public final Button btnPreview;

  @NonNull
  public final AppCompatImageButton btnRight;

  @NonNull
  public final AppCompatImageButton btnStrike;

  @NonNull
  public final ImageButton btnToggleTime;

  @NonNull
  public final AppCompatImageButton btnUnderline;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divideLine;

  @NonNull
  public final View editorDivider;

  @NonNull
  public final LinearLayout editorToolbar;

  /**
   * Typed as RichTextEditorView, so bind's assignment fails with ClassCastException if the layout
   * puts another view class under et_content.
   */
  @NonNull
  public final RichTextEditorView etContent;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextInputLayout etTitleLayout;

  /**
   * A nested binding rather than a view; bind builds it over the included header view as soon as
   * that view is found.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding headerLayout;

  @NonNull
  public final ShapeableImageView ivHeader;

  @NonNull
  public final LinearLayout layoutBtn;

  /**
   * Not found by a lookup: bind assigns it by casting rootView, so it is the same view getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null; the
   * constructor stores the references without checking them again.
   */
  private ActivityAddDynamicLabelBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatImageButton btnBold,
      @NonNull AppCompatImageButton btnCenter, @NonNull AppCompatImageButton btnCheckbox,
      @NonNull Button btnCreateAndWrite, @NonNull ImageButton btnDeleteImg,
      @NonNull AppCompatImageButton btnItalic, @NonNull AppCompatImageButton btnLeft,
      @NonNull Button btnPreview, @NonNull AppCompatImageButton btnRight,
      @NonNull AppCompatImageButton btnStrike, @NonNull ImageButton btnToggleTime,
      @NonNull AppCompatImageButton btnUnderline, @NonNull ConstraintLayout contentLayout,
      @NonNull View divideLine, @NonNull View editorDivider, @NonNull LinearLayout editorToolbar,
      @NonNull RichTextEditorView etContent, @NonNull TextInputEditText etTitle,
      @NonNull TextInputLayout etTitleLayout, @NonNull DefaultToolbarLayoutBinding headerLayout,
      @NonNull ShapeableImageView ivHeader, @NonNull LinearLayout layoutBtn,
      @NonNull ConstraintLayout rootLayout, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnBold = btnBold;
    this.btnCenter = btnCenter;
    this.btnCheckbox = btnCheckbox;
    this.btnCreateAndWrite = btnCreateAndWrite;
    this.btnDeleteImg = btnDeleteImg;
    this.btnItalic = btnItalic;
    this.btnLeft = btnLeft;
    this.btnPreview = btnPreview;
    this.btnRight = btnRight;
    this.btnStrike = btnStrike;
    this.btnToggleTime = btnToggleTime;
    this.btnUnderline = btnUnderline;
    this.contentLayout = contentLayout;
    this.divideLine = divideLine;
    this.editorDivider = editorDivider;
    this.editorToolbar = editorToolbar;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.etTitleLayout = etTitleLayout;
    this.headerLayout = headerLayout;
    this.ivHeader = ivHeader;
    this.layoutBtn = layoutBtn;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddDynamicLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDynamicLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that the root of the layout comes back, then attaches
    // by hand below.
    View root = inflater.inflate(R.layout.activity_add_dynamic_label, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDynamicLabelBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup failed.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are missing the exception reports
      // only the first one in the sequence. For example, with both bottom_container and btnBold
      // absent, only bottom_container is named.
      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnBold;
      AppCompatImageButton btnBold = ViewBindings.findChildViewById(rootView, id);
      if (btnBold == null) {
        break missingId;
      }

      id = R.id.btnCenter;
      AppCompatImageButton btnCenter = ViewBindings.findChildViewById(rootView, id);
      if (btnCenter == null) {
        break missingId;
      }

      id = R.id.btnCheckbox;
      AppCompatImageButton btnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckbox == null) {
        break missingId;
      }

      id = R.id.btn_create_and_write;
      Button btnCreateAndWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAndWrite == null) {
        break missingId;
      }

      id = R.id.btn_delete_img;
      ImageButton btnDeleteImg = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteImg == null) {
        break missingId;
      }

      id = R.id.btnItalic;
      AppCompatImageButton btnItalic = ViewBindings.findChildViewById(rootView, id);
      if (btnItalic == null) {
        break missingId;
      }

      id = R.id.btnLeft;
      AppCompatImageButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btnPreview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnRight;
      AppCompatImageButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.btnStrike;
      AppCompatImageButton btnStrike = ViewBindings.findChildViewById(rootView, id);
      if (btnStrike == null) {
        break missingId;
      }

      id = R.id.btnToggleTime;
      ImageButton btnToggleTime = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleTime == null) {
        break missingId;
      }

      id = R.id.btnUnderline;
      AppCompatImageButton btnUnderline = ViewBindings.findChildViewById(rootView, id);
      if (btnUnderline == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.divide_line;
      View divideLine = ViewBindings.findChildViewById(rootView, id);
      if (divideLine == null) {
        break missingId;
      }

      id = R.id.editorDivider;
      View editorDivider = ViewBindings.findChildViewById(rootView, id);
      if (editorDivider == null) {
        break missingId;
      }

      id = R.id.editorToolbar;
      LinearLayout editorToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editorToolbar == null) {
        break missingId;
      }

      id = R.id.et_content;
      RichTextEditorView etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.et_title;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.et_title_layout;
      TextInputLayout etTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (etTitleLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The included header is bound right after it is found, before iv_header is looked up; an
      // exception thrown by that nested bind propagates out of this method.
      DefaultToolbarLayoutBinding binding_headerLayout = DefaultToolbarLayoutBinding.bind(headerLayout);

      id = R.id.iv_header;
      ShapeableImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, so
      // the root is taken by a cast instead. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; rootView is passed once as the root
      // and again as rootLayout.
      return new ActivityAddDynamicLabelBinding((ConstraintLayout) rootView, bottomContainer,
          btnBold, btnCenter, btnCheckbox, btnCreateAndWrite, btnDeleteImg, btnItalic, btnLeft,
          btnPreview, btnRight, btnStrike, btnToggleTime, btnUnderline, contentLayout, divideLine,
          editorDivider, editorToolbar, etContent, etTitle, etTitleLayout, binding_headerLayout,
          ivHeader, layoutBtn, rootLayout, scrollView, tvTime);
    }
    // getResourceName turns the failing id back into its full resource name. For example, if
    // tv_time was the first view not found, the message ends in a name of the form
    // package:id/tv_time, which points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so no caller ever receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
