/*
 * Gives typed access to the item_unsupport_card layout, a ConstraintLayout root holding 23
 * TextViews: tvTitle plus eleven Title and Value pairs. Views are created by either inflate
 * overload and handed to bind, or an existing root is passed to bind directly. bind searches for
 * each child in alphabetical order of their ids and passes the results to the private constructor,
 * so a returned binding always has all 23 references set. If any lookup comes back null, bind
 * throws instead, naming the view that was missing.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemUnsupportCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Title and Value views come in pairs that share a prefix, such as tvAtqaTitle with tvAtqaValue.
   * The binding stores them independently and sets no text on either.
   */
  @NonNull
  public final TextView tvAtqaTitle;

  @NonNull
  public final TextView tvAtqaValue;

  @NonNull
  public final TextView tvIdNum2Title;

  @NonNull
  public final TextView tvIdNum2Value;

  @NonNull
  public final TextView tvIdNum3Title;

  @NonNull
  public final TextView tvIdNum3Value;

  /**
   * tvIdNumTitle sorts after tvIdNum2Title and tvIdNum3Title because digits precede letters in
   * this ordering. That is why the unnumbered pair follows the numbered ones in the fields, the
   * constructor and the lookups.
   */
  @NonNull
  public final TextView tvIdNumTitle;

  @NonNull
  public final TextView tvIdNumValue;

  @NonNull
  public final TextView tvIdTitle;

  @NonNull
  public final TextView tvIdValue;

  @NonNull
  public final TextView tvMemoryTitle;

  @NonNull
  public final TextView tvMemoryValue;

  @NonNull
  public final TextView tvReadableTitle;

  @NonNull
  public final TextView tvReadableValue;

  @NonNull
  public final TextView tvRfTechTitle;

  @NonNull
  public final TextView tvRfTechValue;

  @NonNull
  public final TextView tvSakTitle;

  @NonNull
  public final TextView tvSakValue;

  @NonNull
  public final TextView tvTechListTitle;

  @NonNull
  public final TextView tvTechListValue;

  /**
   * tvTitle is the only field without a partner. R.id.tv_title is also looked up by the other item
   * bindings, which works because each search is confined to the given root.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWritableTitle;

  @NonNull
  public final TextView tvWritableValue;

  /**
   * Parameters follow the same order as the fields and as the arguments at the single call in
   * bind. With 23 parameters of one type, a swapped pair would still compile but would attach
   * views to the wrong fields, so keep all three lists aligned when adding a view.
   */
  private ItemUnsupportCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAtqaTitle,
      @NonNull TextView tvAtqaValue, @NonNull TextView tvIdNum2Title,
      @NonNull TextView tvIdNum2Value, @NonNull TextView tvIdNum3Title,
      @NonNull TextView tvIdNum3Value, @NonNull TextView tvIdNumTitle,
      @NonNull TextView tvIdNumValue, @NonNull TextView tvIdTitle, @NonNull TextView tvIdValue,
      @NonNull TextView tvMemoryTitle, @NonNull TextView tvMemoryValue,
      @NonNull TextView tvReadableTitle, @NonNull TextView tvReadableValue,
      @NonNull TextView tvRfTechTitle, @NonNull TextView tvRfTechValue, @NonNull TextView tvSakTitle,
      @NonNull TextView tvSakValue, @NonNull TextView tvTechListTitle,
      @NonNull TextView tvTechListValue, @NonNull TextView tvTitle, @NonNull TextView tvWritableTitle,
      @NonNull TextView tvWritableValue) {
    this.rootView = rootView;
    this.tvAtqaTitle = tvAtqaTitle;
    this.tvAtqaValue = tvAtqaValue;
    this.tvIdNum2Title = tvIdNum2Title;
    this.tvIdNum2Value = tvIdNum2Value;
    this.tvIdNum3Title = tvIdNum3Title;
    this.tvIdNum3Value = tvIdNum3Value;
    this.tvIdNumTitle = tvIdNumTitle;
    this.tvIdNumValue = tvIdNumValue;
    this.tvIdTitle = tvIdTitle;
    this.tvIdValue = tvIdValue;
    this.tvMemoryTitle = tvMemoryTitle;
    this.tvMemoryValue = tvMemoryValue;
    this.tvReadableTitle = tvReadableTitle;
    this.tvReadableValue = tvReadableValue;
    this.tvRfTechTitle = tvRfTechTitle;
    this.tvRfTechValue = tvRfTechValue;
    this.tvSakTitle = tvSakTitle;
    this.tvSakValue = tvSakValue;
    this.tvTechListTitle = tvTechListTitle;
    this.tvTechListValue = tvTechListValue;
    this.tvTitle = tvTitle;
    this.tvWritableTitle = tvWritableTitle;
    this.tvWritableValue = tvWritableValue;
  }

  /**
   * Returns the same root that was passed to bind, typed as ConstraintLayout rather than the View
   * declared by ViewBinding.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnsupportCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent so the root receives layout params from it while staying detached.
   * addView runs only when attachToParent is true, and then parent must not be null; the
   * one-argument overload passes null and false.
   */
  @NonNull
  public static ItemUnsupportCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_unsupport_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnsupportCardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The labelled block gives one exit for all 23 null checks: break skips the return, and
    // control reaches the error lines with id set to the lookup that failed. Each bind call
    // therefore makes up to 23 separate searches of the hierarchy under rootView and stops at the
    // first miss.
    missingId: {
      // For example, if tv_atqa_title is found but tv_atqa_value is not, id holds
      // R.id.tv_atqa_value at the break and the message ends with that resource's name. Views
      // later in the order are never searched.
      id = R.id.tv_atqa_title;
      TextView tvAtqaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAtqaTitle == null) {
        break missingId;
      }

      id = R.id.tv_atqa_value;
      TextView tvAtqaValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAtqaValue == null) {
        break missingId;
      }

      id = R.id.tv_id_num_2_title;
      TextView tvIdNum2Title = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNum2Title == null) {
        break missingId;
      }

      id = R.id.tv_id_num_2_value;
      TextView tvIdNum2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNum2Value == null) {
        break missingId;
      }

      id = R.id.tv_id_num_3_title;
      TextView tvIdNum3Title = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNum3Title == null) {
        break missingId;
      }

      id = R.id.tv_id_num_3_value;
      TextView tvIdNum3Value = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNum3Value == null) {
        break missingId;
      }

      id = R.id.tv_id_num_title;
      TextView tvIdNumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumTitle == null) {
        break missingId;
      }

      id = R.id.tv_id_num_value;
      TextView tvIdNumValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdNumValue == null) {
        break missingId;
      }

      id = R.id.tv_id_title;
      TextView tvIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTitle == null) {
        break missingId;
      }

      id = R.id.tv_id_value;
      TextView tvIdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIdValue == null) {
        break missingId;
      }

      id = R.id.tv_memory_title;
      TextView tvMemoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_memory_value;
      TextView tvMemoryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMemoryValue == null) {
        break missingId;
      }

      id = R.id.tv_readable_title;
      TextView tvReadableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReadableTitle == null) {
        break missingId;
      }

      id = R.id.tv_readable_value;
      TextView tvReadableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReadableValue == null) {
        break missingId;
      }

      id = R.id.tv_rf_tech_title;
      TextView tvRfTechTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRfTechTitle == null) {
        break missingId;
      }

      id = R.id.tv_rf_tech_value;
      TextView tvRfTechValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRfTechValue == null) {
        break missingId;
      }

      id = R.id.tv_sak_title;
      TextView tvSakTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSakTitle == null) {
        break missingId;
      }

      id = R.id.tv_sak_value;
      TextView tvSakValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSakValue == null) {
        break missingId;
      }

      id = R.id.tv_tech_list_title;
      TextView tvTechListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTechListTitle == null) {
        break missingId;
      }

      id = R.id.tv_tech_list_value;
      TextView tvTechListValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTechListValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_writable_title;
      TextView tvWritableTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWritableTitle == null) {
        break missingId;
      }

      id = R.id.tv_writable_value;
      TextView tvWritableValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWritableValue == null) {
        break missingId;
      }

      // This cast requires a ConstraintLayout root; another root type fails here with
      // ClassCastException only after all lookups have succeeded.
      return new ItemUnsupportCardBinding((ConstraintLayout) rootView, tvAtqaTitle, tvAtqaValue,
          tvIdNum2Title, tvIdNum2Value, tvIdNum3Title, tvIdNum3Value, tvIdNumTitle, tvIdNumValue,
          tvIdTitle, tvIdValue, tvMemoryTitle, tvMemoryValue, tvReadableTitle, tvReadableValue,
          tvRfTechTitle, tvRfTechValue, tvSakTitle, tvSakValue, tvTechListTitle, tvTechListValue,
          tvTitle, tvWritableTitle, tvWritableValue);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
