/*
 * Binds the dialog_write_select layout into a typed holder: a ConstraintLayout root, two
 * RelativeLayouts whose names mark them as cloud and local choices, and six TextViews of titles,
 * content and a storage text. Both inflate overloads end in bind, which resolves all eight IDs in
 * a fixed order. bind aborts with a NullPointerException naming the first absent ID, and otherwise
 * passes the views to the private constructor. getRoot returns the ConstraintLayout for use as the
 * dialog's content.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

public final class DialogWriteSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout selectCloud;

    @NonNull
    public final RelativeLayout selectLocal;

    @NonNull
    public final TextView tvCloudMainTitle;

    @NonNull
    public final TextView tvCloudSubTitle;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvLeftStorage;

    @NonNull
    public final TextView tvLocalMainTitle;

    @NonNull
    public final TextView tvLocalSubTitle;

    private DialogWriteSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout selectCloud, @NonNull RelativeLayout selectLocal,
            @NonNull TextView tvCloudMainTitle, @NonNull TextView tvCloudSubTitle,
            @NonNull TextView tvContent, @NonNull TextView tvLeftStorage,
            @NonNull TextView tvLocalMainTitle, @NonNull TextView tvLocalSubTitle) {
        this.rootView = rootView;
        this.selectCloud = selectCloud;
        this.selectLocal = selectLocal;
        this.tvCloudMainTitle = tvCloudMainTitle;
        this.tvCloudSubTitle = tvCloudSubTitle;
        this.tvContent = tvContent;
        this.tvLeftStorage = tvLeftStorage;
        this.tvLocalMainTitle = tvLocalMainTitle;
        this.tvLocalSubTitle = tvLocalSubTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogWriteSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWriteSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the call return the layout root, which is then passed
        // to bind. Passing attachToParent straight through would instead return parent when it is
        // true.
        View root = inflater.inflate(R.layout.dialog_write_select, parent, false);
        // Manual attachment means a true flag needs a non-null parent; the no-parent overload
        // always passes false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWriteSelectBinding bind(@NonNull View rootView) {
        int id;
        // All eight lookups share this label. id is reassigned before each search, so after a
        // break it identifies exactly the view that was not found, and nothing after it is
        // searched.
        missingId: {
            id = R.id.select_cloud;
            RelativeLayout selectCloud = ViewBindings.findChildViewById(rootView, id);
            if (selectCloud == null) {
                break missingId;
            }

            id = R.id.select_local;
            RelativeLayout selectLocal = ViewBindings.findChildViewById(rootView, id);
            if (selectLocal == null) {
                break missingId;
            }

            id = R.id.tv_cloud_main_title;
            TextView tvCloudMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudMainTitle == null) {
                break missingId;
            }

            id = R.id.tv_cloud_sub_title;
            TextView tvCloudSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCloudSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_left_storage;
            TextView tvLeftStorage = ViewBindings.findChildViewById(rootView, id);
            if (tvLeftStorage == null) {
                break missingId;
            }

            id = R.id.tv_local_main_title;
            TextView tvLocalMainTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLocalMainTitle == null) {
                break missingId;
            }

            id = R.id.tv_local_sub_title;
            TextView tvLocalSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLocalSubTitle == null) {
                break missingId;
            }

            // Reached only after all eight lookups returned non-null. The cast requires a
            // ConstraintLayout root and throws ClassCastException otherwise.
            return new DialogWriteSelectBinding((ConstraintLayout) rootView, selectCloud,
                    selectLocal, tvCloudMainTitle, tvCloudSubTitle, tvContent, tvLeftStorage,
                    tvLocalMainTitle, tvLocalSubTitle);
        }
        // For example, if only tv_left_storage were missing, the first five lookups succeed, the
        // sixth breaks, and the message names R.id.tv_left_storage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
