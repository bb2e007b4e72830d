/*
 * Wraps the dialog_simple_list layout, whose root is a RelativeLayout holding a title TextView and
 * a RecyclerView, in one object with typed, non-null fields. Both inflate overloads end in bind,
 * which looks up each child by ID, stops at the first one that is absent, and otherwise builds the
 * instance through the private constructor. getRoot returns that root so it can be used as the
 * dialog's content view.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogSimpleListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView dialogTitleTv;

    @NonNull
    public final RecyclerView rvSelectItem;

    private DialogSimpleListBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView dialogTitleTv, @NonNull RecyclerView rvSelectItem) {
        this.rootView = rootView;
        this.dialogTitleTv = dialogTitleTv;
        this.rvSelectItem = rvSelectItem;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSimpleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSimpleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent false so that the inflater returns the
        // layout's own root rather than parent, while parent still supplies the root's layout
        // params. Attaching is then done by hand on the next lines, so passing true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_simple_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSimpleListBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path while id still
        // holds the ID that was not found. Lookups run in field order, so only the first missing
        // view is reported.
        missingId: {
            id = R.id.dialog_title_tv;
            TextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleTv == null) {
                break missingId;
            }

            id = R.id.rv_select_item;
            RecyclerView rvSelectItem = ViewBindings.findChildViewById(rootView, id);
            if (rvSelectItem == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout; any other root
            // type throws ClassCastException here instead of the NullPointerException used for
            // missing children.
            return new DialogSimpleListBinding((RelativeLayout) rootView, dialogTitleTv,
                    rvSelectItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
