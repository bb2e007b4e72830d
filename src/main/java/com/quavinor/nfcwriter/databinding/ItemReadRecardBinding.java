/*
 * Wraps the item_read_recard layout, which exposes no child views. Binding only checks the root
 * and casts it to ConstraintLayout.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quavinor.nfcwriter.R;

public final class ItemReadRecardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ItemReadRecardBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReadRecardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadRecardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the new root, not the parent. attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.item_read_recard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadRecardBinding bind(@NonNull View rootView) {
        // A null root is rejected here, with a message naming the parameter, before the cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // With no child lookups, any ConstraintLayout root binds successfully. Any other root type
        // throws ClassCastException.
        return new ItemReadRecardBinding((ConstraintLayout) rootView);
    }
}
