/*
 * Wraps one inflated item_manage_bank_card layout. It exposes a selection checkbox, a logo
 * ShapeableImageView and TextViews for bank name, card number and a copy action. The inflate
 * overloads inflate the layout and call bind with its root. bind looks up five children by id and
 * throws on the first that is missing. itemCardLayout is not a child: it is the ConstraintLayout
 * root itself, shared with getRoot.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.quavinor.nfcwriter.R;

/**
 * 管理银行卡项的ViewBinding类，用于绑定管理银行卡项布局的UI元素。
 */
public final class ItemManageBankCardBinding implements ViewBinding {
    /**
     * Root ConstraintLayout from getRoot, also exposed as itemCardLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 用于选择银行卡项的MaterialCheckBox控件。
     */
    @NonNull
    public final MaterialCheckBox cbSelect;

    /**
     * 用于展示银行卡项的ConstraintLayout控件。
     */
    @NonNull
    public final ConstraintLayout itemCardLayout;

    /**
     * 用于显示银行卡logo的ShapeableImageView控件。
     */
    @NonNull
    public final ShapeableImageView ivLogo;

    /**
     * 用于显示银行卡名称的TextView控件。
     */
    @NonNull
    public final TextView tvBankName;

    /**
     * 用于显示银行卡号的TextView控件。
     */
    @NonNull
    public final TextView tvCardNumber;

    /**
     * 用于复制银行卡号的TextView控件。
     */
    @NonNull
    public final TextView tvCopy;

    /**
     * 构造方法，初始化管理银行卡项的UI控件。
     *
     * @param rootView      根布局视图
     * @param cbSelect      选择银行卡项的MaterialCheckBox控件
     * @param itemCardLayout 展示银行卡项的ConstraintLayout控件
     * @param ivLogo        显示银行卡logo的ShapeableImageView控件
     * @param tvBankName    显示银行卡名称的TextView控件
     * @param tvCardNumber  显示银行卡号的TextView控件
     * @param tvCopy        复制银行卡号的TextView控件
     */
    private ItemManageBankCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCheckBox cbSelect,
            @NonNull ConstraintLayout itemCardLayout,
            @NonNull ShapeableImageView ivLogo,
            @NonNull TextView tvBankName,
            @NonNull TextView tvCardNumber,
            @NonNull TextView tvCopy) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.itemCardLayout = itemCardLayout;
        this.ivLogo = ivLogo;
        this.tvBankName = tvBankName;
        this.tvCardNumber = tvCardNumber;
        this.tvCopy = tvCopy;
    }

    /**
     * 获取根布局视图。
     *
     * @return 根布局视图
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 使用指定的LayoutInflater，填充布局视图。
     *
     * @param inflater 用于填充布局的LayoutInflater。
     * @return 填充后的绑定实例。
     */
    @NonNull
    public static ItemManageBankCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the root detached with default
        // LayoutParams.
        return inflate(inflater, null, false);
    }

    /**
     * 使用指定的LayoutInflater，填充布局视图，并可选择是否将视图附加到父容器中。
     *
     * @param inflater 用于填充布局的LayoutInflater。
     * @param parent   父容器，可为null。
     * @param attachToParent 如果为true，则将填充的视图附加到父容器中。
     * @return 填充后的绑定实例。
     */
    @NonNull
    public static ItemManageBankCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent gives the root parent-typed LayoutParams, and false makes inflate return the root
        // rather than parent; the root is attached only when attachToParent is true, which
        // requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_manage_bank_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定布局元素，通过传入的根布局视图绑定各个控件。
     *
     * @param rootView 根布局视图
     * @return 绑定后的实体类实例
     */
    @NonNull
    public static ItemManageBankCardBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        int id;
        MaterialCheckBox cbSelect;
        ShapeableImageView ivLogo;
        TextView tvBankName;
        TextView tvCardNumber;
        TextView tvCopy;
        // Lookups run cb_select, iv_logo, tv_bank_name, tv_card_number, tv_copy, and the block is
        // left at the first null; with tv_bank_name and tv_copy both missing, only tv_bank_name is
        // named.
        missingId:
        {
            id = R.id.cb_select;
            cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            // The root is reused instead of being looked up, so the cast fails with
            // ClassCastException before iv_logo is searched if the root is not a ConstraintLayout.
            ConstraintLayout itemCardLayout = (ConstraintLayout) rootView;

            id = R.id.iv_logo;
            ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.tv_bank_name;
            tvBankName = ViewBindings.findChildViewById(rootView, id);
            if (tvBankName == null) {
                break missingId;
            }

            id = R.id.tv_card_number;
            tvCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCardNumber == null) {
                break missingId;
            }

            id = R.id.tv_copy;
            tvCopy = ViewBindings.findChildViewById(rootView, id);
            if (tvCopy == null) {
                break missingId;
            }

            // All five lookups succeeded; rootView and itemCardLayout passed here are the same
            // view.
            return new ItemManageBankCardBinding((ConstraintLayout) rootView, cbSelect, itemCardLayout, ivLogo,
                    tvBankName, tvCardNumber, tvCopy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
