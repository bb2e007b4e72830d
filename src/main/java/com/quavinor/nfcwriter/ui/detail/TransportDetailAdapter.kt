/*
 * Binds transport card details into a RecyclerView row: name, card number, balance and validity
 * range, then one inflated row per consumption record parsed from the card's JSON. Holders are
 * recycled, so record views left by an earlier bind are removed before new ones are added. The
 * adapter keeps the RecyclerView it is attached to, and each bind calls setIsBlock(true) on it
 * when it is a ParentRecyclerView.
 */
package com.quavinor.nfcwriter.ui.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavinor.core.extension.dp2px
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.ConsumptionRecord
import com.quavinor.nfcwriter.bean.TransportCardInfo
import com.quavinor.nfcwriter.databinding.ItemTransportCardDetailBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.ui.view.ParentRecyclerView

class TransportDetailAdapter : BaseAdapter<TransportCardInfo, ItemTransportCardDetailBinding>() {

    /**
     * Set in onAttachedToRecyclerView and null until then, so the setIsBlock call at the end of a
     * bind is skipped before attachment.
     */
    private var mRv: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRv = recyclerView
    }

    override fun onBindingData(
        holder: BaseHolder<ItemTransportCardDetailBinding>,
        t: TransportCardInfo,
        position: Int
    ) {
        holder.viewBinding.cardDetailCardName.text = t.name
        holder.viewBinding.cardNoTv.text = "卡号：${t.cardNo}"
        holder.viewBinding.cardBananceTv.text = "余额：${t.balance}"
        holder.viewBinding.cardValidDataTv.text =
            "有效期：${t.expiryDataStart}-${t.expiryDataEnd}"
        val recordLayout = holder.viewBinding.cardDetailLayout
        // Walks from the last child down so that a removal never shifts an index still to be
        // visited. For example, children [header, r1, r2] remove index 2, then index 1, and the
        // header stays. Only views tagged with the record layout id are removed, so the static
        // children of the layout survive.
        for (i in recordLayout.childCount - 1 downTo 0) {
            if (recordLayout.getChildAt(i).tag == R.layout.item_consumption_record) recordLayout.removeViewAt(i)
        }
        // A null or empty JSON string leaves the row with no record views.
        if (!t.consumptionRecordListJson.isNullOrEmpty()) {
            val list = JsonUtil.jsonToArrayList(
                t.consumptionRecordListJson,
                ConsumptionRecord::class.java
            )
            list.forEach { record ->
                val view = LayoutInflater.from(holder.viewBinding.cardDetailLayout.context)
                    .inflate(R.layout.item_consumption_record, null)
                // This tag is what the removal loop at the start of the next bind looks for on
                // this recycled holder.
                view.tag = R.layout.item_consumption_record
                view.findViewById<TextView>(R.id.consumption_type_tv).text =
                    if (record.consumptionAmount?.contains("-") == true) "消费" else "充值"
                view.findViewById<TextView>(R.id.balance_tv).text = record.consumptionAmount
                view.findViewById<TextView>(R.id.time_tv).text = record.time
                // A width of -1 is MATCH_PARENT, and the height is 70dp converted to pixels.
                view.layoutParams = ViewGroup.LayoutParams(-1, 70f.dp2px())
                holder.viewBinding.cardDetailLayout.addView(view)
            }
        }

        (mRv as? ParentRecyclerView)?.setIsBlock(true)
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemTransportCardDetailBinding {
        return ItemTransportCardDetailBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
