/*
 * Binds saved TagInfo records to history rows. Each row shows the record's name, or its card
 * number when the name is missing, together with the formatted add time.
 */
package com.quavinor.nfcwriter.ui.main.read

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.databinding.ItemReadHistoryBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

/**
 * 读卡页最近读取记录
 */
class ReadHistoryAdapter : BaseAdapter<TagInfo, ItemReadHistoryBinding>() {

    /**
     * Only id decides whether two items are the same row; the other fields are ignored in that
     * check.
     */
    override fun areItemsTheSame(oldItem: TagInfo, newItem: TagInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun onBindingData(holder: BaseHolder<ItemReadHistoryBinding>, item: TagInfo, position: Int) {
        // A null or empty name falls back to cardNO.
        holder.viewBinding.historyIdTv.text = if (item.name.isNullOrEmpty()) item.cardNO else item.name
        holder.viewBinding.timeTv.text = TimeUtils.format(item.addTime)
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemReadHistoryBinding {
        return ItemReadHistoryBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
