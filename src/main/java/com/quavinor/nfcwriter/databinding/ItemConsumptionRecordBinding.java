/*
 * Wraps one inflated item_consumption_record layout and exposes its three TextViews for balance,
 * consumption type and time. The inflate overloads inflate the layout and hand the detached root
 * to bind, which finds each child by id in a fixed order. A missing child stops the search and
 * raises an exception naming that id. As a result, a returned binding never holds a null field.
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

import com.quavinor.nfcwriter.R;

/**
 * 消费记录的ViewBinding类，用于绑定消费记录布局的UI元素。
 */
public final class ItemConsumptionRecordBinding implements ViewBinding {
    /**
     * Root of the layout and the value of getRoot; it must be a ConstraintLayout or the cast in
     * bind fails.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 用于显示余额的TextView控件。
     */
    @NonNull
    public final TextView balanceTv;

    /**
     * 用于显示消费类型的TextView控件。
     */
    @NonNull
    public final TextView consumptionTypeTv;

    /**
     * 用于显示消费时间的TextView控件。
     */
    @NonNull
    public final TextView timeTv;

    /**
     * 构造方法，初始化消费记录的UI控件。
     *
     * @param rootView         根布局视图
     * @param balanceTv        显示余额的TextView控件
     * @param consumptionTypeTv 显示消费类型的TextView控件
     * @param timeTv           显示消费时间的TextView控件
     */
    private ItemConsumptionRecordBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView balanceTv,
            @NonNull TextView consumptionTypeTv,
            @NonNull TextView timeTv) {
        this.rootView = rootView;
        this.balanceTv = balanceTv;
        this.consumptionTypeTv = consumptionTypeTv;
        this.timeTv = timeTv;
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
    public static ItemConsumptionRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent: the root keeps default LayoutParams and
        // is not attached anywhere.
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
    public static ItemConsumptionRecordBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root parent-typed
        // LayoutParams while still returning the layout root itself; addView then attaches it only
        // when asked, which throws on a null parent.
        View root = inflater.inflate(R.layout.item_consumption_record, parent, false);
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
    public static ItemConsumptionRecordBinding bind(@NonNull View rootView) {
        // 获取控件的ID
        int id;
        TextView balanceTv;
        TextView consumptionTypeTv;
        TextView timeTv;
        // Lookups run balance_tv, consumption_type_tv, time_tv; if balance_tv is found but
        // consumption_type_tv is not, the block is left with id equal to R.id.consumption_type_tv
        // and time_tv is never searched.
        missingId:
        {
            id = R.id.balance_tv;
            balanceTv = ViewBindings.findChildViewById(rootView, id);
            if (balanceTv == null) {
                break missingId;
            }

            id = R.id.consumption_type_tv;
            consumptionTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (consumptionTypeTv == null) {
                break missingId;
            }

            id = R.id.time_tv;
            timeTv = ViewBindings.findChildViewById(rootView, id);
            if (timeTv == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all three children are found, so a
            // missing child is reported before a wrong root type would raise ClassCastException.
            return new ItemConsumptionRecordBinding((ConstraintLayout) rootView, balanceTv, consumptionTypeTv,
                    timeTv);
        }
        // 如果缺少必要的控件，则抛出异常
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
