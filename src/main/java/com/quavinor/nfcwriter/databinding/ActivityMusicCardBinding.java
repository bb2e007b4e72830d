/*
 * Binds the music card screen's layout to typed view references, so callers reach its views
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * overloads or hands an already inflated root to bind. Both paths end in bind, which resolves each
 * required child in a fixed order. It then either builds the binding or throws, naming the first
 * id it could not find. The included toolbar is wrapped in its own DefaultToolbarLayoutBinding, so
 * that class's bind resolves the toolbar's children.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

/**
 * Holds one final reference per required view. Instances come only from bind because the
 * constructor is private, so every reference is fixed to the tree that was bound.
 */
public final class ActivityMusicCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout inputCardLayout;

  @NonNull
  public final ShapeableImageView ivAlbum;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final MaterialTextView musicName;

  @NonNull
  public final ConstraintLayout parseResultLayout;

  /**
   * A binding rather than a raw View, so the toolbar's own children are reached through its
   * fields.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding parseTopBar;

  @NonNull
  public final MaterialButton pasteBtn;

  @NonNull
  public final TextView resultUrlTv;

  @NonNull
  public final MaterialTextView tvArtist;

  @NonNull
  public final TextInputEditText urlEt;

  @NonNull
  public final WebView webView;

  @NonNull
  public final MaterialButton writeBtn;

  /**
   * Reached only after all twelve lookups in bind succeed. Argument order must match that call
   * exactly: musicName and tvArtist share a type, as do pasteBtn and writeBtn, so a swap would
   * still compile and bind the wrong view.
   */
  private ActivityMusicCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout inputCardLayout, @NonNull ShapeableImageView ivAlbum,
      @NonNull ImageView ivBack, @NonNull MaterialTextView musicName,
      @NonNull ConstraintLayout parseResultLayout,
      @NonNull DefaultToolbarLayoutBinding parseTopBar, @NonNull MaterialButton pasteBtn,
      @NonNull TextView resultUrlTv, @NonNull MaterialTextView tvArtist,
      @NonNull TextInputEditText urlEt, @NonNull WebView webView,
      @NonNull MaterialButton writeBtn) {
    this.rootView = rootView;
    this.inputCardLayout = inputCardLayout;
    this.ivAlbum = ivAlbum;
    this.ivBack = ivBack;
    this.musicName = musicName;
    this.parseResultLayout = parseResultLayout;
    this.parseTopBar = parseTopBar;
    this.pasteBtn = pasteBtn;
    this.resultUrlTv = resultUrlTv;
    this.tvArtist = tvArtist;
    this.urlEt = urlEt;
    this.webView = webView;
    this.writeBtn = writeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static ActivityMusicCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so the returned view is the layout root itself, then attaches
   * by hand. A given parent still supplies layout params. With attachToParent true the parent must
   * be non-null, since addView is called on it directly.
   */
  @NonNull
  public static ActivityMusicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_music_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the expected ids. rootView must itself be a
   * ConstraintLayout, or the final cast throws ClassCastException after every lookup has passed.
   */
  @NonNull
  public static ActivityMusicCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A null result breaks out with id still holding the failed lookup. Lookups run in
    // alphabetical order of id name, so if both tv_artist and write_btn are absent, only tv_artist
    // is reported.
    missingId: {
      id = R.id.input_card_layout;
      ConstraintLayout inputCardLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputCardLayout == null) {
        break missingId;
      }

      id = R.id.iv_album;
      ShapeableImageView ivAlbum = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbum == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.music_name;
      MaterialTextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.parse_result_layout;
      ConstraintLayout parseResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (parseResultLayout == null) {
        break missingId;
      }

      id = R.id.parse_top_bar;
      // Fetched as a plain View because it is the root of an included layout, and checked for null
      // before being wrapped.
      View parseTopBar = ViewBindings.findChildViewById(rootView, id);
      if (parseTopBar == null) {
        break missingId;
      }
      // A view missing inside the toolbar makes this nested bind throw with that inner id, so the
      // lookups from paste_btn onward never run.
      DefaultToolbarLayoutBinding binding_parseTopBar = DefaultToolbarLayoutBinding.bind(parseTopBar);

      id = R.id.paste_btn;
      MaterialButton pasteBtn = ViewBindings.findChildViewById(rootView, id);
      if (pasteBtn == null) {
        break missingId;
      }

      id = R.id.result_url_tv;
      TextView resultUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (resultUrlTv == null) {
        break missingId;
      }

      id = R.id.tv_artist;
      MaterialTextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.url_et;
      TextInputEditText urlEt = ViewBindings.findChildViewById(rootView, id);
      if (urlEt == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.write_btn;
      MaterialButton writeBtn = ViewBindings.findChildViewById(rootView, id);
      if (writeBtn == null) {
        break missingId;
      }

      return new ActivityMusicCardBinding((ConstraintLayout) rootView, inputCardLayout, ivAlbum,
          ivBack, musicName, parseResultLayout, binding_parseTopBar, pasteBtn, resultUrlTv, tvArtist,
          urlEt, webView, writeBtn);
    }
    // Turns the numeric id into its package:type/entry resource name so the message names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a caller catching only inflation or resource exceptions
    // will not catch a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
