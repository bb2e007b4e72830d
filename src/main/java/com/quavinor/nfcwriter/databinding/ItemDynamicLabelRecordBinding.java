/*
 * Wraps one inflated item_dynamic_label_record layout and exposes five TextViews: delete and
 * rename actions, time, content and title. The inflate overloads inflate the layout and pass its
 * root to bind, which can also wrap an existing view. bind looks the children up by id in a fixed
 * order. It stops at the first one that is missing and throws with that id's resource name, so a
 * returned binding has no null field.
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
 * 动态标签记录的ViewBinding类，用于绑定动态标签记录布局的UI元素。
 */
public final class ItemDynamicLabelRecordBinding implements ViewBinding {
    /**
     * Root LinearLayout returned by getRoot; bind casts the given root to this type after all
     * children are found.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * 用于删除动态标签记录的TextView控件。
     */
    @NonNull
    public final TextView deleteTv;

    /**
     * 用于重命名动态标签记录的TextView控件。
     */
    @NonNull
    public final TextView renameTv;

    /**
     * 用于显示动态标签记录时间的TextView控件。
     */
    @NonNull
    public final TextView timeTv;

    /**
     * 用于显示动态标签记录内容的TextView控件。
     */
    @NonNull
    public final TextView tvContent;

    /**
     * 用于显示动态标签记录标题的TextView控件。
     */
    @NonNull
    public final TextView tvTitle;

    /**
     * 构造方法，初始化动态标签记录的UI控件。
     *
     * @param rootView   根布局视图
     * @param deleteTv   删除动态标签记录的TextView控件
     * @param renameTv   重命名动态标签记录的TextView控件
     * @param timeTv     显示动态标签记录时间的TextView控件
     * @param tvContent  显示动态标签记录内容的TextView控件
     * @param tvTitle    显示动态标签记录标题的TextView控件
     */
    private ItemDynamicLabelRecordBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView deleteTv,
            @NonNull TextView renameTv,
            @NonNull TextView timeTv,
            @NonNull TextView tvContent,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.deleteTv = deleteTv;
        this.renameTv = renameTv;
        this.timeTv = timeTv;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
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
    public static ItemDynamicLabelRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached root: no parent is given, so no parent LayoutParams are applied
        // and nothing is attached.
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
    public static ItemDynamicLabelRecordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving parent with attachToRoot false resolves the root's layout attributes for parent's
        // type and returns the root itself; attaching follows only on request and requires parent
        // to be non-null.
        View root = inflater.inflate(R.layout.item_dynamic_label_record, parent, false);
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
    public static ItemDynamicLabelRecordBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        int id;
        TextView deleteTv;
        TextView renameTv;
        TextView timeTv;
        TextView tvContent;
        TextView tvTitle;
        // Order is delete_tv, rename_tv, time_tv, tv_content, tv_title; if both tv_content and
        // tv_title are missing, only tv_content is named, because the block is left at the first
        // failure.
        missingId:
        {
            id = R.id.delete_tv;
            deleteTv = ViewBindings.findChildViewById(rootView, id);
            if (deleteTv == null) {
                break missingId;
            }

            id = R.id.rename_tv;
            renameTv = ViewBindings.findChildViewById(rootView, id);
            if (renameTv == null) {
                break missingId;
            }

            id = R.id.time_tv;
            timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            id = R.id.tv_content;
            tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // All five children were found; the LinearLayout cast on the root comes last, so a
            // wrong root type only surfaces as ClassCastException when every id exists.
            return new ItemDynamicLabelRecordBinding((LinearLayout) rootView, deleteTv, renameTv, timeTv, tvContent,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
