/*
 * Wraps one inflated item_copy_card_info layout, whose root is a MaterialCardView, and exposes the
 * TextViews for card id, card name and time. Inflation goes through inflate, which passes the root
 * to bind. bind resolves the children in order and throws on the first one it cannot find. Every
 * binding it returns therefore has all three references set.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.quavinor.nfcwriter.R;

/**
 * 复制卡信息的ViewBinding类，用于绑定卡信息布局的UI元素。
 */
public final class ItemCopyCardInfoBinding implements ViewBinding {

    /**
     * Root card view of the layout, handed out by getRoot; bind requires the root to be a
     * MaterialCardView.
     */
    @NonNull
    private final MaterialCardView rootView;

    /**
     * 卡ID的TextView控件。
     */
    @NonNull
    public final TextView cardIdTv;

    /**
     * 卡名称的TextView控件。
     */
    @NonNull
    public final TextView cardNameTv;

    /**
     * 时间的TextView控件。
     */
    @NonNull
    public final TextView timeTv;

    /**
     * 构造方法，初始化复制卡信息的UI控件。
     *
     * @param rootView     根布局视图
     * @param cardIdTv     显示卡ID的TextView控件
     * @param cardNameTv   显示卡名称的TextView控件
     * @param timeTv       显示时间的TextView控件
     */
    private ItemCopyCardInfoBinding(
            @NonNull MaterialCardView rootView,
            @NonNull TextView cardIdTv,
            @NonNull TextView cardNameTv,
            @NonNull TextView timeTv) {
        this.rootView = rootView;
        this.cardIdTv = cardIdTv;
        this.cardNameTv = cardNameTv;
        this.timeTv = timeTv;
    }

    /**
     * 获取根布局视图。
     *
     * @return 根布局视图
     */
    @NonNull
    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * 使用指定的LayoutInflater，填充布局视图。
     *
     * @param inflater 用于填充布局的LayoutInflater。
     * @return 填充后的绑定实例。
     */
    @NonNull
    public static ItemCopyCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the view is returned detached with
        // default LayoutParams.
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
    public static ItemCopyCardInfoBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here; false makes inflate return the inflated root,
        // and the explicit addView below attaches it only when attachToParent is true, which then
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_copy_card_info, parent, false);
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
    public static ItemCopyCardInfoBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        int id;
        TextView cardIdTv;
        TextView cardNameTv;
        TextView timeTv;
        // On the first failed lookup the block is exited and id names that view; R.id.time_tv is a
        // shared id constant, but the search is limited to views under rootView.
        missingId:
        {
            id = R.id.card_id_tv;
            cardIdTv = ViewBindings.findChildViewById(rootView, id);
            if (cardIdTv == null) {
                break missingId;
            }

            id = R.id.card_name_tv;
            cardNameTv = ViewBindings.findChildViewById(rootView, id);
            if (cardNameTv == null) {
                break missingId;
            }

            id = R.id.time_tv;
            timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            // Reached only when card_id_tv, card_name_tv and time_tv were all found; the root is
            // cast to MaterialCardView only at this point.
            return new ItemCopyCardInfoBinding((MaterialCardView) rootView, cardIdTv, cardNameTv, timeTv);
        }
        // 如果缺少必要的控件，则抛出异常
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
