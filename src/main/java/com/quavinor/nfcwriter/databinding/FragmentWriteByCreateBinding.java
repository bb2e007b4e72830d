/*
 * Inflates the fragment_write_by_create layout and keeps typed references to its FrameLayout root,
 * a FloatingActionButton and a RecyclerView. Both inflate overloads end in bind. bind looks up
 * each child by id and then either returns a binding with every reference set or throws, so a
 * caller never receives a partly filled binding.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.quavinor.nfcwriter.R;

public final class FragmentWriteByCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton cardList;

  @NonNull
  public final RecyclerView rvCreateItem;

  private FragmentWriteByCreateBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton cardList, @NonNull RecyclerView rvCreateItem) {
    this.rootView = rootView;
    this.cardList = cardList;
    this.rvCreateItem = rvCreateItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWriteByCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWriteByCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params; attaching is done
    // by hand below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_write_by_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWriteByCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so after a break, id holds the first view not
    // found. For example, if card_list exists but rv_create_item does not, the exception names
    // rv_create_item.
    missingId: {
      id = R.id.card_list;
      FloatingActionButton cardList = ViewBindings.findChildViewById(rootView, id);
      if (cardList == null) {
        break missingId;
      }

      id = R.id.rv_create_item;
      RecyclerView rvCreateItem = ViewBindings.findChildViewById(rootView, id);
      if (rvCreateItem == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentWriteByCreateBinding((FrameLayout) rootView, cardList, rvCreateItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
