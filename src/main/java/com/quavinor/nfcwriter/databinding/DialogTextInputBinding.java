/*
 * Binds the dialog_text_input layout, a RelativeLayout root with ten required children, into one
 * holder object. Those children are two MaterialButtons inside a LinearLayout, a TextInputLayout
 * with its TextInputEditText, a divider View, an included header, a ConstraintLayout, an ImageView
 * and a tips TextView. Both inflate overloads produce the root and hand it to bind. bind checks
 * the children one by one in field order, wraps the header in its own binding, and constructs the
 * instance only when all ten are present.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogTextInputBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton addRecordBtn;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final TextInputEditText contextEt;

    /**
     * Kept as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View dividerLine;

    /**
     * Nested binding for the included header; its own fields give access to the views inside it.
     */
    @NonNull
    public final LayoutDialogHeaderBinding headerLayout;

    @NonNull
    public final ConstraintLayout inputLayout;

    @NonNull
    public final MaterialButton okBtn;

    @NonNull
    public final ImageView selectApp;

    @NonNull
    public final TextInputLayout textInputLabel;

    @NonNull
    public final TextView tvTips;

    private DialogTextInputBinding(@NonNull RelativeLayout rootView,
            @NonNull MaterialButton addRecordBtn, @NonNull LinearLayout btnLayout,
            @NonNull TextInputEditText contextEt, @NonNull View dividerLine,
            @NonNull LayoutDialogHeaderBinding headerLayout,
            @NonNull ConstraintLayout inputLayout, @NonNull MaterialButton okBtn,
            @NonNull ImageView selectApp, @NonNull TextInputLayout textInputLabel,
            @NonNull TextView tvTips) {
        this.rootView = rootView;
        this.addRecordBtn = addRecordBtn;
        this.btnLayout = btnLayout;
        this.contextEt = contextEt;
        this.dividerLine = dividerLine;
        this.headerLayout = headerLayout;
        this.inputLayout = inputLayout;
        this.okBtn = okBtn;
        this.selectApp = selectApp;
        this.textInputLabel = textInputLabel;
        this.tvTips = tvTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced to false here so the returned view is this layout's root and
        // not parent. parent, when given, still provides the root's layout params.
        View root = inflater.inflate(R.layout.dialog_text_input, parent, false);
        // A true flag with a null parent reaches addView on null; the single-argument overload
        // avoids this by passing false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTextInputBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its ID in id before searching, so a break out of this label leaves
        // id naming the first absent view. Lookups after that one are skipped.
        missingId: {
            id = R.id.add_record_btn;
            MaterialButton addRecordBtn = ViewBindings.findChildViewById(rootView, id);
            if (addRecordBtn == null) {
                break missingId;
            }

            id = R.id.btn_layout;
            LinearLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.context_et;
            TextInputEditText contextEt = ViewBindings.findChildViewById(rootView, id);
            if (contextEt == null) {
                break missingId;
            }

            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.header_layout;
            // The include is found as a plain View and then wrapped by
            // LayoutDialogHeaderBinding.bind. An exception from that call escapes directly rather
            // than through the message at the end of this method.
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

            id = R.id.input_layout;
            ConstraintLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.select_app;
            ImageView selectApp = ViewBindings.findChildViewById(rootView, id);
            if (selectApp == null) {
                break missingId;
            }

            id = R.id.text_input_label;
            TextInputLayout textInputLabel = ViewBindings.findChildViewById(rootView, id);
            if (textInputLabel == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout; a layout whose root is another type throws
            // ClassCastException here.
            return new DialogTextInputBinding((RelativeLayout) rootView, addRecordBtn, btnLayout,
                    contextEt, dividerLine, binding_headerLayout, inputLayout, okBtn, selectApp,
                    textInputLabel, tvTips);
        }
        // The name comes from the ID left in id. For example, if tvTips alone were missing, this
        // would report R.id.tv_tips.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
