/*
 * Binds SimpleItem entries to rows for SimpleListDialog. Each row shows the item's name and, when
 * present, its icon. Clicking a row runs the item's own listener and then dismisses the owning
 * dialog, so any choice closes the list.
 */
package com.quavinor.nfcwriter.ui.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.databinding.ItemSimpleLayoutBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class SimpleListAdapter(val dialog: SimpleListDialog) : BaseAdapter<SimpleItem, ItemSimpleLayoutBinding>() {
    override fun onBindingData(
        holder: BaseHolder<ItemSimpleLayoutBinding>,
        t: SimpleItem,
        position: Int
    ) {
        val binding = holder.viewBinding
        binding.tvItemName.text = t.itemName
        if (t.iconRes != null) {
            binding.iconIv.visibility = View.VISIBLE
            binding.iconIv.setImageResource(t.iconRes!!)
        } else {
            // INVISIBLE, unlike GONE, keeps the icon's space reserved in the row.
            binding.iconIv.visibility = View.INVISIBLE
        }
        // The item listener runs before the dismiss; an item with no listener just closes the
        // dialog.
        holder.itemView.setOnClickListener {
            t.listener?.onClick(it)
            dialog.dismiss()
        }
    }

    override fun onBindingView(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemSimpleLayoutBinding {
        // attachToRoot is false because the RecyclerView attaches rows itself.
        return ItemSimpleLayoutBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }
}
