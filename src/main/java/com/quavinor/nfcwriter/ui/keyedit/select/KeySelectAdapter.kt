/*
 * Renders key-file entries with their name and a selection indicator. Two optional lambdas are
 * exposed, one fired by the option icon and one by a tap on the row, and both receive the bound
 * position and item.
 */
package com.quavinor.nfcwriter.ui.keyedit.select

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.quavinor.nfcwriter.bean.KeyItemBean
import com.quavinor.nfcwriter.databinding.ItemKeySelectorBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class KeySelectAdapter : BaseAdapter<KeyItemBean, ItemKeySelectorBinding>() {

    var onItemOptionClickListener: ((Int, KeyItemBean) -> Unit)? = null
    var onKeyChangeListener: ((Int, KeyItemBean) -> Unit)? = null

    override fun onBindingData(
        holder: BaseHolder<ItemKeySelectorBinding>,
        t: KeyItemBean,
        position: Int
    ) {
        holder.viewBinding.apply {
            tvKeyName.text = t.keyName
            // INVISIBLE rather than GONE keeps the indicator's space, so rows keep the same layout
            // whether or not they are selected.
            selectedIndicator.visibility = if (t.isSelect) View.VISIBLE else View.INVISIBLE
            ivOption.setOnClickListener {
                // Passes the position captured when this row was bound.
                onItemOptionClickListener?.invoke(position, t)
            }
            holder.itemView.setOnClickListener {
                onKeyChangeListener?.invoke(position, t)
            }
        }
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemKeySelectorBinding {
        return ItemKeySelectorBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
