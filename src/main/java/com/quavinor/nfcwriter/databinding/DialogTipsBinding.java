/*
 * Binds the dialog_tips layout, a ConstraintLayout root with a LinearLayout button row, cancel and
 * OK Buttons, a MaterialTextView title and a TextView for content, into a typed holder. The
 * inflate overloads create the tree and call bind, which looks up the five children in order and
 * fails fast on the first one missing. The private constructor runs only after every lookup
 * succeeds, so callers never see a partly filled instance.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class DialogTipsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final Button cancelBtn;

    @NonNull
    public final MaterialTextView dialogTitleTv;

    @NonNull
    public final Button okBtn;

    @NonNull
    public final TextView tvTipsContent;

    private DialogTipsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnLayout, @NonNull Button cancelBtn,
            @NonNull MaterialTextView dialogTitleTv, @NonNull Button okBtn,
            @NonNull TextView tvTipsContent) {
        this.rootView = rootView;
        this.btnLayout = btnLayout;
        this.cancelBtn = cancelBtn;
        this.dialogTitleTv = dialogTitleTv;
        this.okBtn = okBtn;
        this.tvTipsContent = tvTipsContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so it returns this layout's root; attaching, if
        // requested, happens on the following lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsBinding bind(@NonNull View rootView) {
        int id;
        // This label is the error exit: a null lookup breaks here with id set to the ID just
        // searched for.
        missingId: {
            id = R.id.btn_layout;
            LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.cancel_btn;
            Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }

            id = R.id.dialog_title_tv;
            MaterialTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitleTv == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            Button okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.tv_tips_content;
            TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTipsContent == null) {
                break missingId;
            }

            // The cast ties this binding to a ConstraintLayout root; any other root type raises
            // ClassCastException.
            return new DialogTipsBinding((ConstraintLayout) rootView, btnLayout, cancelBtn,
                    dialogTitleTv, okBtn, tvTipsContent);
        }
        // For example, a layout without cancel_btn stops at the second lookup, so the message
        // names R.id.cancel_btn even if later views are also absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
