/*
 * Wraps one inflated item_manage_access_card layout. It exposes a selection checkbox and TextViews
 * for card number and name. Both inflate overloads inflate the layout and pass the root to bind.
 * bind finds the children by id and throws on the first one it cannot find. itemCardLayout is the
 * ConstraintLayout root itself rather than a separate child, so it is the same object getRoot
 * returns.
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
import com.quavinor.nfcwriter.R;

/**
 * 管理门禁卡项的ViewBinding类，用于绑定管理门禁卡项布局的UI元素。
 */
public final class ItemManageAccessCardBinding implements ViewBinding {
    /**
     * Root ConstraintLayout returned by getRoot; it is also stored as itemCardLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 用于选择门禁卡项的MaterialCheckBox控件。
     */
    @NonNull
    public final MaterialCheckBox cbSelect;

    /**
     * 用于展示门禁卡项的ConstraintLayout控件。
     */
    @NonNull
    public final ConstraintLayout itemCardLayout;

    /**
     * 用于显示门禁卡号的TextView控件。
     */
    @NonNull
    public final TextView tvCardNumber;

    /**
     * 用于显示门禁卡名称的TextView控件。
     */
    @NonNull
    public final TextView tvName;

    /**
     * 构造方法，初始化管理门禁卡项的UI控件。
     *
     * @param rootView      根布局视图
     * @param cbSelect      选择门禁卡项的MaterialCheckBox控件
     * @param itemCardLayout 展示门禁卡项的ConstraintLayout控件
     * @param tvCardNumber  显示门禁卡号的TextView控件
     * @param tvName        显示门禁卡名称的TextView控件
     */
    private ItemManageAccessCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCheckBox cbSelect,
            @NonNull ConstraintLayout itemCardLayout,
            @NonNull TextView tvCardNumber,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.cbSelect = cbSelect;
        this.itemCardLayout = itemCardLayout;
        this.tvCardNumber = tvCardNumber;
        this.tvName = tvName;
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
    public static ItemManageAccessCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut that inflates with no parent and does not attach the result.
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
    public static ItemManageAccessCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false resolves the root's layout attributes for parent
        // while returning the root itself; the conditional addView below attaches it, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.item_manage_access_card, parent, false);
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
    public static ItemManageAccessCardBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        int id;
        MaterialCheckBox cbSelect;
        TextView tvCardNumber;
        TextView tvName;
        // Lookups go cb_select, tv_card_number, tv_name; the first null leaves the block with id
        // naming that view, e.g. R.id.tv_card_number when only the number view is missing.
        missingId:
        {
            id = R.id.cb_select;
            cbSelect = ViewBindings.findChildViewById(rootView, id);
            if (cbSelect == null) {
                break missingId;
            }

            // Not found by id: the root is cast and reused, so a root that is not a
            // ConstraintLayout throws ClassCastException here, after cb_select is found but before
            // the remaining lookups.
            ConstraintLayout itemCardLayout = (ConstraintLayout) rootView;

            id = R.id.tv_card_number;
            tvCardNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCardNumber == null) {
                break missingId;
            }

            id = R.id.tv_name;
            tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // itemCardLayout and the first argument are the same root view, so both fields of the
            // binding point to one object.
            return new ItemManageAccessCardBinding((ConstraintLayout) rootView, cbSelect, itemCardLayout,
                    tvCardNumber, tvName);
        }
        // 如果缺少必要的控件，则抛出异常
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
