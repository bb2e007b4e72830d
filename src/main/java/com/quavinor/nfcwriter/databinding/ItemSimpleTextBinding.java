/*
 * Wraps the item_simple_text layout, exposing its single MaterialTextView under a ConstraintLayout
 * root. inflate builds the tree and passes its root to bind, which requires that one child.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ItemSimpleTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialTextView infoTv;

    private ItemSimpleTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialTextView infoTv) {
        this.rootView = rootView;
        this.infoTv = infoTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSimpleTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the new root for bind. When attachToParent is true, parent must be
        // non-null.
        View root = inflater.inflate(R.layout.item_simple_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSimpleTextBinding bind(@NonNull View rootView) {
        // With only one required child, a direct null check is enough, and no labeled block is
        // needed.
        int id = R.id.info_tv;
        MaterialTextView infoTv = ViewBindings.findChildViewById(rootView, id);
        if (infoTv == null) {
            // The message names the missing view by its full package:type/entry resource name.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root is not a ConstraintLayout.
        return new ItemSimpleTextBinding((ConstraintLayout) rootView, infoTv);
    }
}
