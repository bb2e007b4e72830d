/*
 * Wraps the item_nfc_record layout so callers reach its six child views through typed final fields
 * instead of repeated lookups. The inflate overloads build the view tree and hand its root to
 * bind. Callers who already hold a tree can call bind directly. Either way the private constructor
 * runs once, so each field is set a single time and never reassigned. bind needs the root to be a
 * LinearLayout and every listed child to be present, and throws otherwise.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class ItemNfcRecordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivRecordType;

    @NonNull
    public final FrameLayout layoutRecordTypeIcon;

    /**
     * Typed as an ImageView, like ivRecordType, so callers give it drawables rather than text.
     */
    @NonNull
    public final ImageView tvRecordActionBadge;

    @NonNull
    public final TextView tvRecordPayload;

    @NonNull
    public final TextView tvRecordTime;

    @NonNull
    public final TextView tvRecordTitle;

    private ItemNfcRecordBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivRecordType,
            @NonNull FrameLayout layoutRecordTypeIcon, @NonNull ImageView tvRecordActionBadge,
            @NonNull TextView tvRecordPayload, @NonNull TextView tvRecordTime,
            @NonNull TextView tvRecordTitle) {
        this.rootView = rootView;
        this.ivRecordType = ivRecordType;
        this.layoutRecordTypeIcon = layoutRecordTypeIcon;
        this.tvRecordActionBadge = tvRecordActionBadge;
        this.tvRecordPayload = tvRecordPayload;
        this.tvRecordTime = tvRecordTime;
        this.tvRecordTitle = tvRecordTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNfcRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the item's root element get no layout
        // params, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNfcRecordBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than the parent, which is the
        // view bind needs. The parent, when given, only supplies layout params for the root.
        View root = inflater.inflate(R.layout.item_nfc_record, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNfcRecordBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            id = R.id.ivRecordType;
            // findChildViewById searches the root's descendants but not the root itself. It
            // returns null when no child has this id or when the root is not a ViewGroup.
            ImageView ivRecordType = ViewBindings.findChildViewById(rootView, id);
            if (ivRecordType == null) {
                break missingId;
            }

            id = R.id.layoutRecordTypeIcon;
            FrameLayout layoutRecordTypeIcon = ViewBindings.findChildViewById(rootView, id);
            if (layoutRecordTypeIcon == null) {
                break missingId;
            }

            id = R.id.tvRecordActionBadge;
            ImageView tvRecordActionBadge = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordActionBadge == null) {
                break missingId;
            }

            id = R.id.tvRecordPayload;
            TextView tvRecordPayload = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordPayload == null) {
                break missingId;
            }

            id = R.id.tvRecordTime;
            TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTime == null) {
                break missingId;
            }

            id = R.id.tvRecordTitle;
            TextView tvRecordTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvRecordTitle == null) {
                break missingId;
            }

            // Reached only when all six lookups succeed. The cast throws ClassCastException if the
            // root is anything other than a LinearLayout.
            return new ItemNfcRecordBinding((LinearLayout) rootView, ivRecordType,
                    layoutRecordTypeIcon, tvRecordActionBadge, tvRecordPayload, tvRecordTime,
                    tvRecordTitle);
        }
        // Runs only after a break, with id still set to the lookup that failed. For example, if
        // tvRecordTime is absent, id is R.id.tvRecordTime and its full package:type/entry resource
        // name ends up in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
