/*
 * Wraps the item_settings layout, exposing an icon ImageView and a name TextView under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind. bind requires both
 * children and fails with a NullPointerException naming the first one it cannot find.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemSettingsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView iconIv;

    @NonNull
    public final TextView tvItemName;

    /**
     * Stores the two children found by bind together with the cast root. All three fields are
     * final.
     */
    private ItemSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconIv,
            @NonNull TextView tvItemName) {
        this.rootView = rootView;
        this.iconIv = iconIv;
        this.tvItemName = tvItemName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the new root for bind rather than the parent. When attachToParent
        // is true, parent must be non-null.
        View root = inflater.inflate(R.layout.item_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSettingsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            // Searches the root's descendants, not the root itself. icon_iv is checked first, so
            // it is the id reported if both are missing.
            id = R.id.icon_iv;
            ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
            if (iconIv == null) {
                break missingId;
            }

            id = R.id.tv_item_name;
            TextView tvItemName = ViewBindings.findChildViewById(rootView, id);
            if (tvItemName == null) {
                break missingId;
            }

            // Both lookups succeeded. The cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new ItemSettingsBinding((ConstraintLayout) rootView, iconIv, tvItemName);
        }
        // Reached only through a break, with id naming the lookup that failed, for example
        // R.id.tv_item_name when only the text view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
