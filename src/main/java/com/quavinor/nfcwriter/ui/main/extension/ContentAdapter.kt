/*
 * Binds ContentItem cards into a RecyclerView through BaseAdapter. onBindingView inflates one
 * ItemExtensionCardBinding per row, and onBindingData sets that row's image from the item's icon
 * and forwards taps to the item's callback.
 */
package com.quavinor.nfcwriter.ui.main.extension

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavinor.nfcwriter.databinding.ItemExtensionCardBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class ContentAdapter : BaseAdapter<ContentItem, ItemExtensionCardBinding>() {

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemExtensionCardBinding {
        // attachToParent is false because RecyclerView adds the row view to its parent itself.
        val viewBinding =
            ItemExtensionCardBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return viewBinding
    }

    override fun onBindingData(
        holder: BaseHolder<ItemExtensionCardBinding>,
        t: ContentItem,
        position: Int
    ) {
        holder.viewBinding.ivCardBg.setImageResource(t.icon)
        // The tap passes the position captured at bind time and the tapped row view; an item with
        // a null callback ignores taps.
        holder.itemView.setOnClickListener {
            t.onItemClickListener?.invoke(position, it)
        }
    }

}
