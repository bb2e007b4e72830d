/*
 * Wraps one inflated item_extension_card layout with a CardView root, an ImageView background and
 * TextViews for the card id and name. The inflate overloads inflate the layout and call bind on
 * the root. bind casts the root first and then finds each child by id, throwing on the first one
 * that is missing. itemCardLayout is not looked up: it is the root itself, so it and getRoot
 * return the same object.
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
 * 扩展卡片的ViewBinding类，用于绑定扩展卡片布局的UI元素。
 */
public final class ItemExtensionCardBinding implements ViewBinding {
    /**
     * Root CardView from getRoot; it is also stored as itemCardLayout.
     */
    @NonNull
    private final CardView rootView;

    /**
     * 用于展示扩展卡片的CardView控件。
     */
    @NonNull
    public final CardView itemCardLayout;

    /**
     * 用于显示实体卡ID的TextView控件。
     */
    @NonNull
    public final TextView itemWriteCardId;

    /**
     * 用于显示扩展卡片背景的ImageView控件。
     */
    @NonNull
    public final ImageView ivCardBg;

    /**
     * 用于显示扩展卡片名称的TextView控件。
     */
    @NonNull
    public final TextView tvName;

    /**
     * 构造方法，初始化扩展卡片的UI控件。
     *
     * @param rootView         根布局视图
     * @param itemCardLayout   扩展卡片的CardView控件
     * @param itemWriteCardId  显示实体卡ID的TextView控件
     * @param ivCardBg         显示扩展卡片背景的ImageView控件
     * @param tvName           显示扩展卡片名称的TextView控件
     */
    private ItemExtensionCardBinding(
            @NonNull CardView rootView,
            @NonNull CardView itemCardLayout,
            @NonNull TextView itemWriteCardId,
            @NonNull ImageView ivCardBg,
            @NonNull TextView tvName) {
        this.rootView = rootView;
        this.itemCardLayout = itemCardLayout;
        this.itemWriteCardId = itemWriteCardId;
        this.ivCardBg = ivCardBg;
        this.tvName = tvName;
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
    public static ItemExtensionCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller receives a detached card view.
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
    public static ItemExtensionCardBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies LayoutParams only; false keeps the return value as the inflated card
        // rather than parent, and addView runs only when attachToParent is true, needing a
        // non-null parent.
        View root = inflater.inflate(R.layout.item_extension_card, parent, false);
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
    public static ItemExtensionCardBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        CardView cardView = (CardView) rootView;
        // The root is cast to CardView before any lookup, so a root of another type fails with
        // ClassCastException even if a child id is also missing.
        int id;
        TextView itemWriteCardId;
        ImageView ivCardBg;
        TextView tvName;
        // Lookups go item_write_card_id, iv_card_bg, tv_name; if iv_card_bg is absent, id is
        // R.id.iv_card_bg when the block exits, and the message names that resource.
        missingId:
        {
            id = R.id.item_write_card_id;
            itemWriteCardId = ViewBindings.findChildViewById(rootView, id);
            if (itemWriteCardId == null) {
                break missingId;
            }

            id = R.id.iv_card_bg;
            ivCardBg = ViewBindings.findChildViewById(rootView, id);
            if (ivCardBg == null) {
                break missingId;
            }

            id = R.id.tv_name;
            tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // rootView and cardView are the same object under two casts, so rootView and
            // itemCardLayout in the new binding refer to one view.
            return new ItemExtensionCardBinding((CardView) rootView, cardView, itemWriteCardId, ivCardBg, tvName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
