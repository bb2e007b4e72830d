/*
 * Wraps the item_read_history layout, a MaterialCardView root with two required text views.
 * inflate creates the tree and passes its root to bind. bind finds both children, or throws naming
 * the first one missing.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quavinor.nfcwriter.R;

public final class ItemReadHistoryBinding implements ViewBinding {
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView historyIdTv;

    @NonNull
    public final TextView timeTv;

    private ItemReadHistoryBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView historyIdTv, @NonNull TextView timeTv) {
        this.rootView = rootView;
        this.historyIdTv = historyIdTv;
        this.timeTv = timeTv;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemReadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemReadHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the card itself rather than the parent. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.item_read_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemReadHistoryBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        missingId: {
            // Lookups search only the root's descendants, and history_id_tv is checked before
            // time_tv.
            id = R.id.history_id_tv;
            TextView historyIdTv = ViewBindings.findChildViewById(rootView, id);
            if (historyIdTv == null) {
                break missingId;
            }

            id = R.id.time_tv;
            TextView timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            // The cast requires the root to be a MaterialCardView and otherwise throws
            // ClassCastException.
            return new ItemReadHistoryBinding((MaterialCardView) rootView, historyIdTv, timeTv);
        }
        // For example, if only time_tv is absent, id is R.id.time_tv here and its full resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
