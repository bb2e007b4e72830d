/*
 * Binds the activity_write_tag layout to typed fields: a button, a RecyclerView, a CheckBox and a
 * toolbar that is wrapped in DefaultToolbarLayoutBinding. Both inflate overloads end in bind. bind
 * checks the four children in a fixed order and throws a NullPointerException naming the first one
 * it cannot find. Only after every child is found does it cast the root to ConstraintLayout and
 * build the binding.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ActivityWriteTagBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot, which exposes it with its concrete ConstraintLayout
   * type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button writeTagBtn;

  @NonNull
  public final RecyclerView writeTagCardList;

  @NonNull
  public final CheckBox writeTagFactoryBlockTip;

  @NonNull
  public final DefaultToolbarLayoutBinding writeTagTopLayout;

  private ActivityWriteTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button writeTagBtn, @NonNull RecyclerView writeTagCardList,
      @NonNull CheckBox writeTagFactoryBlockTip,
      @NonNull DefaultToolbarLayoutBinding writeTagTopLayout) {
    this.rootView = rootView;
    this.writeTagBtn = writeTagBtn;
    this.writeTagCardList = writeTagCardList;
    this.writeTagFactoryBlockTip = writeTagFactoryBlockTip;
    this.writeTagTopLayout = writeTagTopLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteTagBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to work out layout parameters. addView runs only when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_write_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteTagBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The checks run in this order. If both write_tag_btn and write_tag_card_list are absent,
      // the exception names write_tag_btn, because the block is left at the first failed check.
      id = R.id.write_tag_btn;
      Button writeTagBtn = ViewBindings.findChildViewById(rootView, id);
      if (writeTagBtn == null) {
        break missingId;
      }

      id = R.id.write_tag_card_list;
      RecyclerView writeTagCardList = ViewBindings.findChildViewById(rootView, id);
      if (writeTagCardList == null) {
        break missingId;
      }

      id = R.id.write_tag_factory_block_tip;
      CheckBox writeTagFactoryBlockTip = ViewBindings.findChildViewById(rootView, id);
      if (writeTagFactoryBlockTip == null) {
        break missingId;
      }

      id = R.id.write_tag_top_layout;
      View writeTagTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (writeTagTopLayout == null) {
        break missingId;
      }
      // The toolbar's children are checked only after its own id is found. If one of them is
      // missing, the exception comes from DefaultToolbarLayoutBinding.bind and names that inner
      // id.
      DefaultToolbarLayoutBinding binding_writeTagTopLayout = DefaultToolbarLayoutBinding.bind(writeTagTopLayout);

      // The cast comes last, after every child was found. A root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new ActivityWriteTagBinding((ConstraintLayout) rootView, writeTagBtn, writeTagCardList,
          writeTagFactoryBlockTip, binding_writeTagTopLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
