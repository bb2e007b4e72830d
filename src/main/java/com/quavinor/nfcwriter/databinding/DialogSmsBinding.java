/*
 * Wraps the dialog_sms layout in a typed holder: two MaterialButtons, an included header, a
 * LinearLayout input box, and two TextInputLayout/TextInputEditText pairs named for an SMS address
 * and body. Both inflate overloads build the view tree and pass it to bind. bind resolves eight
 * child IDs in a fixed order, turns the header view into its own LayoutDialogHeaderBinding, and
 * only then calls the private constructor. As a result, every public field is non-null once an
 * instance exists.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.quavinor.nfcwriter.R;

public final class DialogSmsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton addRecordBtn;

    /**
     * Holds a nested binding object rather than a raw View, so the header's views are reached
     * through that object's fields.
     */
    @NonNull
    public final LayoutDialogHeaderBinding headerLayout;

    @NonNull
    public final LinearLayout layoutInputBox;

    @NonNull
    public final MaterialButton okBtn;

    @NonNull
    public final TextInputEditText smsAddressEt;

    @NonNull
    public final TextInputLayout smsAddressLayout;

    @NonNull
    public final TextInputEditText smsBodyEt;

    @NonNull
    public final TextInputLayout smsBodyLayout;

    private DialogSmsBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton addRecordBtn, @NonNull LayoutDialogHeaderBinding headerLayout,
            @NonNull LinearLayout layoutInputBox, @NonNull MaterialButton okBtn,
            @NonNull TextInputEditText smsAddressEt, @NonNull TextInputLayout smsAddressLayout,
            @NonNull TextInputEditText smsBodyEt, @NonNull TextInputLayout smsBodyLayout) {
        this.rootView = rootView;
        this.addRecordBtn = addRecordBtn;
        this.headerLayout = headerLayout;
        this.layoutInputBox = layoutInputBox;
        this.okBtn = okBtn;
        this.smsAddressEt = smsAddressEt;
        this.smsAddressLayout = smsAddressLayout;
        this.smsBodyEt = smsBodyEt;
        this.smsBodyLayout = smsBodyLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSmsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSmsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching the view and makes it return the layout root
        // itself, which is what bind expects. Passing true would make it return parent, and the
        // cast in bind would then be applied to the wrong view.
        View root = inflater.inflate(R.layout.dialog_sms, parent, false);
        // Attachment is done manually here, which means attachToParent true requires a non-null
        // parent; the one-argument overload passes null and false, so it never reaches addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSmsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first writes its ID into id, and any null result breaks out of this block.
        // The code after the block therefore always knows which ID was missing, and views after it
        // are not looked up.
        missingId: {
            id = R.id.add_record_btn;
            MaterialButton addRecordBtn = ViewBindings.findChildViewById(rootView, id);
            if (addRecordBtn == null) {
                break missingId;
            }

            id = R.id.header_layout;
            // The included header is fetched as a plain View and then wrapped by
            // LayoutDialogHeaderBinding.bind. Any exception from that call propagates out of this
            // method unchanged instead of going through the missing-ID message below.
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            LayoutDialogHeaderBinding binding_headerLayout = LayoutDialogHeaderBinding.bind(headerLayout);

            id = R.id.layout_input_box;
            LinearLayout layoutInputBox = ViewBindings.findChildViewById(rootView, id);
            if (layoutInputBox == null) {
                break missingId;
            }

            id = R.id.ok_btn;
            MaterialButton okBtn = ViewBindings.findChildViewById(rootView, id);
            if (okBtn == null) {
                break missingId;
            }

            id = R.id.sms_address_et;
            TextInputEditText smsAddressEt = ViewBindings.findChildViewById(rootView, id);
            if (smsAddressEt == null) {
                break missingId;
            }

            id = R.id.sms_address_layout;
            TextInputLayout smsAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (smsAddressLayout == null) {
                break missingId;
            }

            id = R.id.sms_body_et;
            TextInputEditText smsBodyEt = ViewBindings.findChildViewById(rootView, id);
            if (smsBodyEt == null) {
                break missingId;
            }

            id = R.id.sms_body_layout;
            TextInputLayout smsBodyLayout = ViewBindings.findChildViewById(rootView, id);
            if (smsBodyLayout == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed; otherwise
            // ClassCastException is thrown after all eight children were found.
            return new DialogSmsBinding((ConstraintLayout) rootView, addRecordBtn,
                    binding_headerLayout, layoutInputBox, okBtn, smsAddressEt, smsAddressLayout,
                    smsBodyEt, smsBodyLayout);
        }
        // getResourceName turns the numeric id into its full resource name for the message. For
        // example, if okBtn were absent, id would still equal R.id.ok_btn here, and that entry
        // would be the one named.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
