/*
 * Wraps one inflated item_key_edit layout with a RelativeLayout root, a delete ImageView and a key
 * TextView. The inflate overloads inflate the layout and pass its root to bind. bind finds both
 * children by id and throws, naming the first id it cannot resolve. So a returned binding always
 * holds both views.
 */
package com.quavinor.nfcwriter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quavinor.nfcwriter.R;

/**
 * 密钥编辑项的ViewBinding类，用于绑定密钥编辑项布局的UI元素。
 */
public final class ItemKeyEditBinding implements ViewBinding {
    /**
     * Root RelativeLayout returned by getRoot; bind casts the given root to it after both lookups
     * succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 用于删除密钥的ImageView控件。
     */
    @NonNull
    public final ImageView deleteIv;

    /**
     * 用于显示密钥信息的TextView控件。
     */
    @NonNull
    public final TextView keyTv;

    /**
     * 构造方法，初始化密钥编辑项的UI控件。
     *
     * @param rootView  根布局视图
     * @param deleteIv  删除密钥的ImageView控件
     * @param keyTv     显示密钥信息的TextView控件
     */
    private ItemKeyEditBinding(
            @NonNull RelativeLayout rootView,
            @NonNull ImageView deleteIv,
            @NonNull TextView keyTv) {
        this.rootView = rootView;
        this.deleteIv = deleteIv;
        this.keyTv = keyTv;
    }

    /**
     * 获取根布局视图。
     *
     * @return 根布局视图
     */
    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * 使用指定的LayoutInflater，填充布局视图。
     *
     * @param inflater 用于填充布局的LayoutInflater。
     * @return 填充后的绑定实例。
     */
    @NonNull
    public static ItemKeyEditBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching: the returned root is detached with default LayoutParams.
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
    public static ItemKeyEditBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with false gives parent-typed LayoutParams yet returns the
        // layout root; attaching happens below only when asked and needs parent non-null.
        View root = inflater.inflate(R.layout.item_key_edit, parent, false);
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
    public static ItemKeyEditBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        int id;
        ImageView deleteIv;
        TextView keyTv;
        // delete_iv is looked up before key_tv; if delete_iv is missing, key_tv is never searched
        // and the exception names delete_iv even if key_tv is absent too.
        missingId:
        {
            id = R.id.delete_iv;
            deleteIv = ViewBindings.findChildViewById(rootView, id);
            if (deleteIv == null) {
                break missingId;
            }

            id = R.id.key_tv;
            keyTv = ViewBindings.findChildViewById(rootView, id);
            if (keyTv == null) {
                break missingId;
            }

            // The RelativeLayout cast is applied only after both children are found.
            return new ItemKeyEditBinding((RelativeLayout) rootView, deleteIv, keyTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
