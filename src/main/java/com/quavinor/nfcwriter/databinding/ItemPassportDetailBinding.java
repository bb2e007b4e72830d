/*
 * Wraps the item_passport_detail layout, exposing 22 child views, mostly text views plus two
 * images and two nested containers, as typed final fields on one object. inflate creates the tree
 * and passes its root to bind. bind can also take an existing tree. bind looks up every child in
 * alphabetical field order and stops at the first one missing, naming it in a
 * NullPointerException. When all are found, it casts the root to ConstraintLayout and passes the
 * root and children to the private constructor, which stores them once.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.quavinor.nfcwriter.R;

public final class ItemPassportDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested container. Its own children are still looked up from the root, not from this view,
     * so their ids must be reachable from the root.
     */
    @NonNull
    public final ConstraintLayout authLayout;

    @NonNull
    public final MaterialTextView chipAuth;

    @NonNull
    public final MaterialTextView chipResult;

    @NonNull
    public final ImageView ivDownload;

    /**
     * Typed as ShapeableImageView, so callers can use its shape settings without a cast.
     */
    @NonNull
    public final ShapeableImageView ivPortrait;

    @NonNull
    public final MaterialTextView passiveAuth;

    @NonNull
    public final MaterialTextView passiveResult;

    @NonNull
    public final MaterialTextView personalInfo;

    /**
     * A second nested container, looked up from the root like every other child.
     */
    @NonNull
    public final ConstraintLayout personalInfoLayout;

    @NonNull
    public final MaterialTextView ppNo;

    @NonNull
    public final MaterialTextView ppNoResult;

    @NonNull
    public final MaterialTextView tvBirthday;

    @NonNull
    public final MaterialTextView tvBirthdayResult;

    @NonNull
    public final MaterialTextView tvCountry;

    @NonNull
    public final MaterialTextView tvCountryResult;

    @NonNull
    public final MaterialTextView tvExpiredate;

    @NonNull
    public final MaterialTextView tvExpiredateResult;

    @NonNull
    public final MaterialTextView tvGender;

    @NonNull
    public final MaterialTextView tvGenderResult;

    @NonNull
    public final MaterialTextView tvLabel;

    @NonNull
    public final MaterialTextView tvName;

    @NonNull
    public final MaterialTextView tvNameResult;

    /**
     * Takes 23 views in the same alphabetical order bind finds them. Eighteen of the parameters
     * share the MaterialTextView type, so swapping two arguments still compiles but silently binds
     * the wrong view to a field.
     */
    private ItemPassportDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout authLayout, @NonNull MaterialTextView chipAuth,
            @NonNull MaterialTextView chipResult, @NonNull ImageView ivDownload,
            @NonNull ShapeableImageView ivPortrait, @NonNull MaterialTextView passiveAuth,
            @NonNull MaterialTextView passiveResult, @NonNull MaterialTextView personalInfo,
            @NonNull ConstraintLayout personalInfoLayout, @NonNull MaterialTextView ppNo,
            @NonNull MaterialTextView ppNoResult, @NonNull MaterialTextView tvBirthday,
            @NonNull MaterialTextView tvBirthdayResult, @NonNull MaterialTextView tvCountry,
            @NonNull MaterialTextView tvCountryResult, @NonNull MaterialTextView tvExpiredate,
            @NonNull MaterialTextView tvExpiredateResult, @NonNull MaterialTextView tvGender,
            @NonNull MaterialTextView tvGenderResult, @NonNull MaterialTextView tvLabel,
            @NonNull MaterialTextView tvName, @NonNull MaterialTextView tvNameResult) {
        this.rootView = rootView;
        this.authLayout = authLayout;
        this.chipAuth = chipAuth;
        this.chipResult = chipResult;
        this.ivDownload = ivDownload;
        this.ivPortrait = ivPortrait;
        this.passiveAuth = passiveAuth;
        this.passiveResult = passiveResult;
        this.personalInfo = personalInfo;
        this.personalInfoLayout = personalInfoLayout;
        this.ppNo = ppNo;
        this.ppNoResult = ppNoResult;
        this.tvBirthday = tvBirthday;
        this.tvBirthdayResult = tvBirthdayResult;
        this.tvCountry = tvCountry;
        this.tvCountryResult = tvCountryResult;
        this.tvExpiredate = tvExpiredate;
        this.tvExpiredateResult = tvExpiredateResult;
        this.tvGender = tvGender;
        this.tvGenderResult = tvGenderResult;
        this.tvLabel = tvLabel;
        this.tvName = tvName;
        this.tvNameResult = tvNameResult;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout cast in bind, the same instance on every call.
        return rootView;
    }

    @NonNull
    public static ItemPassportDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes get no layout params, and the view is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPassportDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root instead of the parent, so bind receives
        // the item itself. The parent only supplies layout params.
        View root = inflater.inflate(R.layout.item_passport_detail, parent, false);
        // attachToParent true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPassportDetailBinding bind(@NonNull View rootView) {
        // id holds the view being looked up so a missing one can be named in the exception.
        int id;
        // Each lookup below either succeeds and falls through, or breaks out to the throw after
        // the block. The only normal exit is the return at the end of the block.
        missingId: {
            id = R.id.auth_layout;
            // findChildViewById searches descendants of the root, not the root itself, and yields
            // null if the root is not a ViewGroup.
            ConstraintLayout authLayout = ViewBindings.findChildViewById(rootView, id);
            if (authLayout == null) {
                break missingId;
            }

            id = R.id.chip_auth;
            MaterialTextView chipAuth = ViewBindings.findChildViewById(rootView, id);
            if (chipAuth == null) {
                break missingId;
            }

            id = R.id.chip_result;
            MaterialTextView chipResult = ViewBindings.findChildViewById(rootView, id);
            if (chipResult == null) {
                break missingId;
            }

            id = R.id.iv_download;
            ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
            if (ivDownload == null) {
                break missingId;
            }

            id = R.id.iv_portrait;
            // If an id appears more than once under the root, the first match found while walking
            // the children in order is the one bound.
            ShapeableImageView ivPortrait = ViewBindings.findChildViewById(rootView, id);
            if (ivPortrait == null) {
                break missingId;
            }

            id = R.id.passive_auth;
            MaterialTextView passiveAuth = ViewBindings.findChildViewById(rootView, id);
            if (passiveAuth == null) {
                break missingId;
            }

            id = R.id.passive_result;
            MaterialTextView passiveResult = ViewBindings.findChildViewById(rootView, id);
            if (passiveResult == null) {
                break missingId;
            }

            id = R.id.personal_info;
            MaterialTextView personalInfo = ViewBindings.findChildViewById(rootView, id);
            if (personalInfo == null) {
                break missingId;
            }

            id = R.id.personal_info_layout;
            ConstraintLayout personalInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (personalInfoLayout == null) {
                break missingId;
            }

            id = R.id.pp_no;
            MaterialTextView ppNo = ViewBindings.findChildViewById(rootView, id);
            if (ppNo == null) {
                break missingId;
            }

            id = R.id.pp_no_result;
            MaterialTextView ppNoResult = ViewBindings.findChildViewById(rootView, id);
            if (ppNoResult == null) {
                break missingId;
            }

            id = R.id.tv_birthday;
            MaterialTextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthday == null) {
                break missingId;
            }

            id = R.id.tv_birthday_result;
            MaterialTextView tvBirthdayResult = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthdayResult == null) {
                break missingId;
            }

            id = R.id.tv_country;
            MaterialTextView tvCountry = ViewBindings.findChildViewById(rootView, id);
            if (tvCountry == null) {
                break missingId;
            }

            id = R.id.tv_country_result;
            MaterialTextView tvCountryResult = ViewBindings.findChildViewById(rootView, id);
            if (tvCountryResult == null) {
                break missingId;
            }

            id = R.id.tv_expiredate;
            MaterialTextView tvExpiredate = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredate == null) {
                break missingId;
            }

            id = R.id.tv_expiredate_result;
            MaterialTextView tvExpiredateResult = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiredateResult == null) {
                break missingId;
            }

            // If several ids are missing, only the first in this sequence is reported. With both
            // tv_gender and tv_name absent, the exception names tv_gender, because the block
            // breaks there before tv_name is checked.
            id = R.id.tv_gender;
            MaterialTextView tvGender = ViewBindings.findChildViewById(rootView, id);
            if (tvGender == null) {
                break missingId;
            }

            id = R.id.tv_gender_result;
            MaterialTextView tvGenderResult = ViewBindings.findChildViewById(rootView, id);
            if (tvGenderResult == null) {
                break missingId;
            }

            id = R.id.tv_label;
            MaterialTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            id = R.id.tv_name;
            MaterialTextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_name_result;
            MaterialTextView tvNameResult = ViewBindings.findChildViewById(rootView, id);
            if (tvNameResult == null) {
                break missingId;
            }

            // Reached only after all 22 lookups return non-null. The cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ItemPassportDetailBinding((ConstraintLayout) rootView, authLayout, chipAuth,
                    chipResult, ivDownload, ivPortrait, passiveAuth, passiveResult, personalInfo,
                    personalInfoLayout, ppNo, ppNoResult, tvBirthday, tvBirthdayResult, tvCountry,
                    tvCountryResult, tvExpiredate, tvExpiredateResult, tvGender, tvGenderResult,
                    tvLabel, tvName, tvNameResult);
        }
        // id still holds the failing lookup, so getResourceName turns it into the full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
