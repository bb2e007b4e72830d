/*
 * Wraps one inflated item_manage_passport_card layout, exposing a selection checkbox and TextViews
 * for card number and name. The inflate overloads inflate the layout and pass its root to bind,
 * which resolves each child by id and throws on the first that is missing. itemCardLayout is the
 * ConstraintLayout root itself.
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

import com.google.android.material.checkbox.MaterialCheckBox;
import com.quavinor.nfcwriter.R;

public final class ItemManagePassportCardBinding implements ViewBinding {
    /**
     * Root returned by getRoot; it is the same object as itemCardLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Selection checkbox, found under R.id.cb_select.
     */
    @NonNull
    public final MaterialCheckBox cbSelect;

    /**
     * Not a separate child: bind stores the root here, so it equals getRoot.
     */
    @NonNull
    public final ConstraintLayout itemCardLayout;

    /**
     * Card number text, found under R.id.tv_card_number.
     */
    @NonNull
    public final TextView tvCardNumber;

    /**
     * Name text, found under R.id.tv_name.
     */
    @NonNull
    public final TextView tvName;

    /**
     * Private; instances come only from bind, which passes views already checked to be non-null.
     */
    private ItemManagePassportCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialCheckBox cbSelect, @NonNull ConstraintLayout itemCardLayout,
            @NonNull TextView tvCardNumber, @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.itemCardLayout = itemCardLayout;
        this.tvCardNumber = tvCardNumber;
        this.tvName = tvName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemManagePassportCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemManagePassportCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams and false returns the layout root; the addView below
        // needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.item_manage_passport_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemManagePassportCardBinding bind(@NonNull View rootView) {
        int id;
        // The locals are scoped inside the block, and only id survives to the throw, holding the
        // first id that was not found.
        missingId: {
            id = R.id.cb_select;
            MaterialCheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            // Casting the root after cb_select is found means a non-ConstraintLayout root throws
            // ClassCastException before the name lookups.
            ConstraintLayout itemCardLayout = (ConstraintLayout) rootView;

            id = R.id.tv_card_number;
            TextView tvCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCardNumber == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            return new ItemManagePassportCardBinding((ConstraintLayout) rootView, cbSelect,
                    itemCardLayout, tvCardNumber, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
