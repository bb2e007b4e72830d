/*
 * Binds the scheme-parsing screen's layout to typed references for its thirty-three required
 * children, one of them an included toolbar. Callers go through either inflate overload or call
 * bind on an existing root. Every path ends in bind, which looks up each child in a fixed order.
 * bind then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first absent id. The toolbar is bound by
 * DefaultToolbarLayoutBinding.bind, so a failure inside it surfaces with the toolbar's inner id.
 * References are final and fixed at construction, tied to the one view tree passed to bind.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

/**
 * Each public field is a required view and none is null, because bind refuses to construct the
 * binding unless every lookup returned a view.
 */
public final class ActivityParseSchemeBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnWriteNow;

  @NonNull
  public final Button copyResultBtn;

  /**
   * Held as a plain View, so only base View methods such as setVisibility are available without a
   * cast. The same holds for divider1.
   */
  @NonNull
  public final View divLine;

  @NonNull
  public final View divider1;

  @NonNull
  public final MaterialTextView helpExampleTv;

  @NonNull
  public final ConstraintLayout helpLayout;

  @NonNull
  public final MaterialTextView helpTv;

  @NonNull
  public final ConstraintLayout inputCardLayout;

  @NonNull
  public final ImageView ivMediaType;

  @NonNull
  public final ShapeableImageView ivPic;

  @NonNull
  public final ConstraintLayout parseResultLayout;

  @NonNull
  public final ConstraintLayout parseResultMediaLayout;

  @NonNull
  public final ConstraintLayout parseResultTextLayout;

  /**
   * A nested binding, not a View, so the toolbar's children are reached through its fields rather
   * than looked up again.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding parseTopBar;

  @NonNull
  public final TextView resultUrlTv;

  @NonNull
  public final ConstraintLayout searchBoxLayout;

  @NonNull
  public final TextView showExample;

  @NonNull
  public final MaterialButton submitBtn;

  @NonNull
  public final TextView supportApp;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView tvDesc;

  /**
   * Typed as Button, not TextView, whatever the prefix suggests. Code that treats it as a label
   * still works since Button extends TextView.
   */
  @NonNull
  public final Button tvHelpContext;

  @NonNull
  public final MaterialTextView tvHelpExampleContext;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextInputEditText urlEt;

  /**
   * Required like every other field, so a layout variant without this WebView fails inside bind
   * rather than at first use.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final Chip writeAppSchemeChip;

  @NonNull
  public final ConstraintLayout writeTypeLayout;

  @NonNull
  public final ChipGroup writeTypeReflowGroup;

  @NonNull
  public final ImageView writeTypeTips;

  @NonNull
  public final TextView writeTypeTv;

  @NonNull
  public final Chip writeUrlChip;

  /**
   * Argument order must match the call in bind exactly. Many neighbours share a type
   * (ConstraintLayout, TextView, MaterialTextView, Button, Chip), so a swap would still compile
   * and silently bind the wrong view.
   */
  private ActivityParseSchemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnWriteNow, @NonNull Button copyResultBtn, @NonNull View divLine,
      @NonNull View divider1, @NonNull MaterialTextView helpExampleTv,
      @NonNull ConstraintLayout helpLayout, @NonNull MaterialTextView helpTv,
      @NonNull ConstraintLayout inputCardLayout, @NonNull ImageView ivMediaType,
      @NonNull ShapeableImageView ivPic, @NonNull ConstraintLayout parseResultLayout,
      @NonNull ConstraintLayout parseResultMediaLayout,
      @NonNull ConstraintLayout parseResultTextLayout,
      @NonNull DefaultToolbarLayoutBinding parseTopBar, @NonNull TextView resultUrlTv,
      @NonNull ConstraintLayout searchBoxLayout, @NonNull TextView showExample,
      @NonNull MaterialButton submitBtn, @NonNull TextView supportApp, @NonNull TextView titleTv,
      @NonNull TextView tvDesc, @NonNull Button tvHelpContext,
      @NonNull MaterialTextView tvHelpExampleContext, @NonNull TextView tvTips,
      @NonNull TextView tvTitle, @NonNull TextInputEditText urlEt, @NonNull WebView webView,
      @NonNull Chip writeAppSchemeChip, @NonNull ConstraintLayout writeTypeLayout,
      @NonNull ChipGroup writeTypeReflowGroup, @NonNull ImageView writeTypeTips,
      @NonNull TextView writeTypeTv, @NonNull Chip writeUrlChip) {
    this.rootView = rootView;
    this.btnWriteNow = btnWriteNow;
    this.copyResultBtn = copyResultBtn;
    this.divLine = divLine;
    this.divider1 = divider1;
    this.helpExampleTv = helpExampleTv;
    this.helpLayout = helpLayout;
    this.helpTv = helpTv;
    this.inputCardLayout = inputCardLayout;
    this.ivMediaType = ivMediaType;
    this.ivPic = ivPic;
    this.parseResultLayout = parseResultLayout;
    this.parseResultMediaLayout = parseResultMediaLayout;
    this.parseResultTextLayout = parseResultTextLayout;
    this.parseTopBar = parseTopBar;
    this.resultUrlTv = resultUrlTv;
    this.searchBoxLayout = searchBoxLayout;
    this.showExample = showExample;
    this.submitBtn = submitBtn;
    this.supportApp = supportApp;
    this.titleTv = titleTv;
    this.tvDesc = tvDesc;
    this.tvHelpContext = tvHelpContext;
    this.tvHelpExampleContext = tvHelpExampleContext;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
    this.urlEt = urlEt;
    this.webView = webView;
    this.writeAppSchemeChip = writeAppSchemeChip;
    this.writeTypeLayout = writeTypeLayout;
    this.writeTypeReflowGroup = writeTypeReflowGroup;
    this.writeTypeTips = writeTypeTips;
    this.writeTypeTv = writeTypeTv;
    this.writeUrlChip = writeUrlChip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParseSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation passes attachToRoot false so the result is always the layout's own root, which bind
   * needs. Attaching happens afterwards with addView, which requires a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityParseSchemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_parse_scheme, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all thirty-three ids, not only one from inflate. rootView
   * must itself be a ConstraintLayout, or the cast in the return statement throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityParseSchemeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run in alphabetical order of id name, and the first null breaks out with id still
    // set. If tv_tips and url_et are both absent, only tv_tips is reported. Fixing it and
    // rebinding then reports url_et.
    missingId: {
      id = R.id.btn_write_now;
      Button btnWriteNow = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteNow == null) {
        break missingId;
      }

      id = R.id.copy_result_btn;
      Button copyResultBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyResultBtn == null) {
        break missingId;
      }

      id = R.id.div_line;
      View divLine = ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.help_example_tv;
      MaterialTextView helpExampleTv = ViewBindings.findChildViewById(rootView, id);
      if (helpExampleTv == null) {
        break missingId;
      }

      id = R.id.help_layout;
      ConstraintLayout helpLayout = ViewBindings.findChildViewById(rootView, id);
      if (helpLayout == null) {
        break missingId;
      }

      id = R.id.help_tv;
      MaterialTextView helpTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      id = R.id.input_card_layout;
      ConstraintLayout inputCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputCardLayout == null) {
        break missingId;
      }

      id = R.id.iv_media_type;
      ImageView ivMediaType = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaType == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ShapeableImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.parse_result_layout;
      ConstraintLayout parseResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (parseResultLayout == null) {
        break missingId;
      }

      id = R.id.parse_result_media_layout;
      ConstraintLayout parseResultMediaLayout = ViewBindings.findChildViewById(rootView, id);
      if (parseResultMediaLayout == null) {
        break missingId;
      }

      id = R.id.parse_result_text_layout;
      ConstraintLayout parseResultTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (parseResultTextLayout == null) {
        break missingId;
      }

      id = R.id.parse_top_bar;
      // Fetched as a plain View because it is the root of an included layout. The null check must
      // come before the nested bind, which expects a real view.
      View parseTopBar = ViewBindings.findChildViewById(rootView, id);
      if (parseTopBar == null) {
        break missingId;
      }
      // A missing view inside the toolbar throws from here with the inner id, so the lookups from
      // result_url_tv onward are skipped.
      DefaultToolbarLayoutBinding binding_parseTopBar = DefaultToolbarLayoutBinding.bind(parseTopBar);

      id = R.id.result_url_tv;
      TextView resultUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (resultUrlTv == null) {
        break missingId;
      }

      id = R.id.search_box_layout;
      ConstraintLayout searchBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBoxLayout == null) {
        break missingId;
      }

      id = R.id.show_example;
      TextView showExample = ViewBindings.findChildViewById(rootView, id);
      if (showExample == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      MaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.support_app;
      TextView supportApp = ViewBindings.findChildViewById(rootView, id);
      if (supportApp == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_help_context;
      Button tvHelpContext = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpContext == null) {
        break missingId;
      }

      id = R.id.tv_help_example_context;
      MaterialTextView tvHelpExampleContext = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpExampleContext == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.url_et;
      TextInputEditText urlEt = ViewBindings.findChildViewById(rootView, id);
      if (urlEt == null) {
        break missingId;
      }

      // This id is spelled webView in the resource table, unlike the snake_case ids around it.
      // Renaming it in the layout means changing this constant too.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.write_app_scheme_chip;
      Chip writeAppSchemeChip = ViewBindings.findChildViewById(rootView, id);
      if (writeAppSchemeChip == null) {
        break missingId;
      }

      id = R.id.write_type_layout;
      ConstraintLayout writeTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeTypeLayout == null) {
        break missingId;
      }

      id = R.id.write_type_reflow_group;
      ChipGroup writeTypeReflowGroup = ViewBindings.findChildViewById(rootView, id);
      if (writeTypeReflowGroup == null) {
        break missingId;
      }

      id = R.id.write_type_tips;
      ImageView writeTypeTips = ViewBindings.findChildViewById(rootView, id);
      if (writeTypeTips == null) {
        break missingId;
      }

      id = R.id.write_type_tv;
      TextView writeTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (writeTypeTv == null) {
        break missingId;
      }

      id = R.id.write_url_chip;
      Chip writeUrlChip = ViewBindings.findChildViewById(rootView, id);
      if (writeUrlChip == null) {
        break missingId;
      }

      // Reached only when all thirty-three lookups succeeded. rootView is cast here, so a
      // non-ConstraintLayout root fails only after every child was found.
      return new ActivityParseSchemeBinding((ConstraintLayout) rootView, btnWriteNow, copyResultBtn,
          divLine, divider1, helpExampleTv, helpLayout, helpTv, inputCardLayout, ivMediaType, ivPic,
          parseResultLayout, parseResultMediaLayout, parseResultTextLayout, binding_parseTopBar,
          resultUrlTv, searchBoxLayout, showExample, submitBtn, supportApp, titleTv, tvDesc,
          tvHelpContext, tvHelpExampleContext, tvTips, tvTitle, urlEt, webView, writeAppSchemeChip,
          writeTypeLayout, writeTypeReflowGroup, writeTypeTips, writeTypeTv, writeUrlChip);
    }
    // Converts the saved numeric id into its package:type/entry resource name, so the message
    // names the view instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException rather than an inflation error, so a caller catching only
    // inflation or resource exceptions will not catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
