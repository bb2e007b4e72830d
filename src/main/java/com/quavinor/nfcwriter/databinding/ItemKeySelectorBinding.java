/*
 * Wraps one inflated item_key_selector layout with a CardView root. It exposes an option
 * ImageView, a selection indicator view and a key-name TextView. Inflation goes through the
 * inflate overloads, which hand the root to bind. bind resolves the three children by id in order
 * and throws on the first missing one. Every binding it returns therefore carries all references.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

/**
 * 按键选择器项的ViewBinding类，用于绑定按键选择器项布局的UI元素。
 */
public final class ItemKeySelectorBinding implements ViewBinding {
    /**
     * Root CardView of the layout, returned by getRoot and cast in bind only after every child is
     * found.
     */
    @NonNull
    private final CardView rootView;

    /**
     * 用于选择按键的ImageView控件。
     */
    @NonNull
    public final ImageView ivOption;

    /**
     * 用于显示按键是否被选中的View控件。
     */
    @NonNull
    public final View selectedIndicator;

    /**
     * 用于显示按键名称的TextView控件。
     */
    @NonNull
    public final TextView tvKeyName;

    /**
     * 构造方法，初始化按键选择器项的UI控件。
     *
     * @param rootView        根布局视图
     * @param ivOption        按键选择的ImageView控件
     * @param selectedIndicator 按键是否被选中的View控件
     * @param tvKeyName       显示按键名称的TextView控件
     */
    private ItemKeySelectorBinding(
            @NonNull CardView rootView,
            @NonNull ImageView ivOption,
            @NonNull View selectedIndicator,
            @NonNull TextView tvKeyName) {
        this.rootView = rootView;
        this.ivOption = ivOption;
        this.selectedIndicator = selectedIndicator;
        this.tvKeyName = tvKeyName;
    }

    /**
     * 获取根布局视图。
     *
     * @return 根布局视图
     */
    @NonNull
    @Override
    public CardView getRoot() {
        return rootView;
    }

    /**
     * 使用指定的LayoutInflater，填充布局视图。
     *
     * @param inflater 用于填充布局的LayoutInflater。
     * @return 填充后的绑定实例。
     */
    @NonNull
    public static ItemKeySelectorBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the caller places the detached root
        // itself.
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
    public static ItemKeySelectorBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for LayoutParams; false makes inflate return the layout root, and
        // addView runs just when attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.item_key_selector, parent, false);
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
    public static ItemKeySelectorBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        int id;
        ImageView ivOption;
        // Typed as plain View, so the view under selected_indicator may be of any View subclass;
        // ivOption and tvKeyName are assigned through the generic return type and must really be
        // an ImageView and a TextView.
        View selectedIndicator;
        TextView tvKeyName;
        // Order is iv_option, selected_indicator, tv_key_name; e.g. a layout lacking only
        // tv_key_name passes the first two checks and leaves the block with id equal to
        // R.id.tv_key_name.
        missingId:
        {
            id = R.id.iv_option;
            ivOption = ViewBindings.findChildViewById(rootView, id);
            if (ivOption == null) {
                break missingId;
            }

            id = R.id.selected_indicator;
            selectedIndicator = ViewBindings.findChildViewById(rootView, id);
            if (selectedIndicator == null) {
                break missingId;
            }

            id = R.id.tv_key_name;
            tvKeyName = ViewBindings.findChildViewById(rootView, id);
            if (tvKeyName == null) {
                break missingId;
            }

            return new ItemKeySelectorBinding((CardView) rootView, ivOption, selectedIndicator, tvKeyName);
        }
        // 如果缺少必要的控件，则抛出异常
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
