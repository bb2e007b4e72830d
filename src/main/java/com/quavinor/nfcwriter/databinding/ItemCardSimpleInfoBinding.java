/*
 * Holds direct references to the two TextViews of one inflated item_card_simple_info layout, so
 * callers can set their text without repeated lookups. Both inflate overloads inflate the layout
 * and pass its root to bind. bind can also wrap a view that was inflated elsewhere. It looks up
 * each child by id, stops at the first one that is missing and throws, so every binding it returns
 * has all fields non-null.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

/**
 * 卡片简单信息的ViewBinding类，用于绑定简单卡片信息布局的UI元素。
 */
public final class ItemCardSimpleInfoBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind builds an instance only when the root casts to
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 用于显示卡片信息的TextView控件。
     */
    @NonNull
    public final TextView itemManageCardInfo;

    /**
     * 用于显示卡片名称的TextView控件。
     */
    @NonNull
    public final TextView itemManageCardName;

    /**
     * 构造方法，初始化卡片信息的UI控件。
     *
     * @param rootView              根布局视图
     * @param itemManageCardInfo    显示卡片信息的TextView控件
     * @param itemManageCardName    显示卡片名称的TextView控件
     */
    private ItemCardSimpleInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView itemManageCardInfo,
            @NonNull TextView itemManageCardName) {
        this.rootView = rootView;
        this.itemManageCardInfo = itemManageCardInfo;
        this.itemManageCardName = itemManageCardName;
    }

    /**
     * 获取根布局视图。
     *
     * @return 根布局视图
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 使用指定的LayoutInflater，填充布局视图。
     *
     * @param inflater 用于填充布局的LayoutInflater。
     * @return 填充后的绑定实例。
     */
    @NonNull
    public static ItemCardSimpleInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no parent LayoutParams and
        // stays detached until the caller adds it.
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
    public static ItemCardSimpleInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout attributes become parent's LayoutParams type, and
        // false makes inflate return the layout root rather than parent, which bind needs;
        // attaching is done below instead, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_card_simple_info, parent, false);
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
    public static ItemCardSimpleInfoBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        int id;
        TextView itemManageCardInfo;
        TextView itemManageCardName;
        // The labeled block jumps to the throw at the first null lookup, and id still holds that
        // lookup's resource id; e.g. if only item_manage_card_name is absent, the message ends
        // with its package:id/item_manage_card_name resource name.
        missingId:
        {
            id = R.id.item_manage_card_info;
            itemManageCardInfo = ViewBindings.findChildViewById(rootView, id);
            if (itemManageCardInfo == null) {
                break missingId;
            }

            id = R.id.item_manage_card_name;
            itemManageCardName = ViewBindings.findChildViewById(rootView, id);
            if (itemManageCardName == null) {
                break missingId;
            }

            return new ItemCardSimpleInfoBinding((LinearLayout) rootView, itemManageCardInfo, itemManageCardName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
