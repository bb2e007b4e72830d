/*
 * Gives typed access to the views of the activity_format layout: a header, a button, a card with
 * its id text, and a tip container. bind looks up the five children by id, starting with the
 * header, which it wraps in a DefaultToolbarLayoutBinding, then hands them to the private
 * constructor. The inflate overloads build the tree and defer to bind. On the first id it cannot
 * find, bind throws with that id's resource name.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityFormatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View, giving typed access to the header's own children.
   */
  @NonNull
  public final DefaultToolbarLayoutBinding formatBar;

  @NonNull
  public final Button formatBtn;

  @NonNull
  public final CardView formatCard;

  /**
   * A separate field from formatCard; it is looked up by its own id, not read from the card.
   */
  @NonNull
  public final TextView formatCardId;

  @NonNull
  public final LinearLayout formatTipLayout;

  /**
   * Private; instances come only from bind, after each argument has passed a null check.
   */
  private ActivityFormatBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultToolbarLayoutBinding formatBar, @NonNull Button formatBtn,
      @NonNull CardView formatCard, @NonNull TextView formatCardId,
      @NonNull LinearLayout formatTipLayout) {
    this.rootView = rootView;
    this.formatBar = formatBar;
    this.formatBtn = formatBtn;
    this.formatCard = formatCard;
    this.formatCardId = formatCardId;
    this.formatTipLayout = formatTipLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormatBinding bind(@NonNull View rootView) {
    // On any missing view, break out with its id so it can be reported.
    int id;
    // id is set before each lookup, so after a break it identifies the failed view. format_bar is
    // checked first, so if it is missing, the message names it regardless of what else is absent.
    missingId: {
      id = R.id.format_bar;
      View formatBar = ViewBindings.findChildViewById(rootView, id);
      if (formatBar == null) {
        break missingId;
      }
      // Wrapped right after its null check, before the remaining lookups run.
      DefaultToolbarLayoutBinding binding_formatBar = DefaultToolbarLayoutBinding.bind(formatBar);

      id = R.id.format_btn;
      Button formatBtn = ViewBindings.findChildViewById(rootView, id);
      if (formatBtn == null) {
        break missingId;
      }

      id = R.id.format_card;
      CardView formatCard = ViewBindings.findChildViewById(rootView, id);
      if (formatCard == null) {
        break missingId;
      }

      id = R.id.format_card_id;
      TextView formatCardId = ViewBindings.findChildViewById(rootView, id);
      if (formatCardId == null) {
        break missingId;
      }

      id = R.id.format_tip_layout;
      LinearLayout formatTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (formatTipLayout == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; a layout root that is not a ConstraintLayout fails
      // the cast with a ClassCastException.
      return new ActivityFormatBinding((ConstraintLayout) rootView, binding_formatBar, formatBtn,
          formatCard, formatCardId, formatTipLayout);
    }
    // Reached only via break; translates the numeric id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
