/*
 * Binds stored bank card records into list rows, parsing each record's JSON into bank details and
 * switching rows between a browse mode and a batch-selection mode. The enterBatchAction flag
 * decides which controls show and what a row tap does, and activeBatchAction changes it and
 * rebinds every row. Checked records live in selectedItems, and each checkbox change is reported
 * through onItemSelectChange so a host can mirror the selection. Click and long-click handlers are
 * rebuilt on each bind and pass the record and its position to the callbacks.
 */
package com.quavinor.nfcwriter.ui.cardmanage.bandcard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.BankCardInfo
import com.quavinor.nfcwriter.databinding.ItemManageBankCardBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.utils.jumpToDetailActivity
import com.quavinor.nfcwriter.utils.extension.copyTextToClipboard

class BankCardAdapter : BaseAdapter<TagInfo, ItemManageBankCardBinding>() {
    var enterBatchAction = false
    var onItemClick: ((Int, TagInfo) -> Unit)? = null
    var onItemLongClick: ((Int, TagInfo) -> Unit)? = null
    var onItemSelectChange: ((Int, TagInfo, Boolean) -> Unit)? = null
    /**
     * Keeps checked records across rebinds so a recycled row can restore its checkbox; membership
     * follows the records' equals and hashCode.
     */
    private val selectedItems = mutableSetOf<TagInfo>()
    /**
     * Backgrounds are used in rotation by row position, so neighbouring cards get different ones.
     */
    private val bgMap = listOf(
        R.drawable.bg_card_3,
        R.drawable.bg_card_4,
        R.drawable.bg_card_5,
        R.drawable.bg_card_6,
        R.drawable.bg_card_7
    )

    override fun onBindingView(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemManageBankCardBinding {
        return ItemManageBankCardBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: BaseHolder<ItemManageBankCardBinding>,
        t: TagInfo,
        position: Int
    ) {
        // Rows with no JSON, or for which jsonToBean yields null, go to the else branch, which
        // blanks the text and detaches the checkbox and copy listeners.
        var bankCardInfo: BankCardInfo? = null
        val cardJson = t.cardJson
        if (cardJson != null) {
            bankCardInfo = JsonUtil.jsonToBean(cardJson, BankCardInfo::class.java)
        }
        if (bankCardInfo != null) {
            // The card number gets a space after every four characters, so 6222021234567890 shows
            // as "6222 0212 3456 7890 " with a trailing space; the background index is position
            // modulo 5, so row 7 uses bg_card_5.
            holder.viewBinding.apply {
                //银行卡图标
                if (!bankCardInfo.bankIcon.isNullOrEmpty()) {
                    val logoUrl = "file:///android_asset/card_logo/${bankCardInfo.bankIcon}"
                    ivLogo.visibility = View.VISIBLE
                    Glide.with(holder.itemView.context).load(logoUrl).into(ivLogo)
                } else {
                    ivLogo.visibility = View.GONE
                }
                //银行名称
                tvBankName.text = bankCardInfo.bankName
                //银行卡号
                tvCardNumber.text = bankCardInfo.bankCarNumber?.replace("(.{4})".toRegex(), "$1 ")
                //银行卡背景图
                itemCardLayout.setBackgroundResource(bgMap[position % bgMap.size])
                //是否是批量模式
                cbSelect.visibility = if (enterBatchAction) View.VISIBLE else View.GONE
                //复制卡号
                tvCopy.visibility = if (enterBatchAction) View.GONE else View.VISIBLE

                //选中状态监听
                cbSelect.setOnCheckedChangeListener(null)
                // The old listener is removed first so that restoring the saved state on a
                // recycled row does not fire a selection change for this record.
                cbSelect.isChecked = selectedItems.contains(t)
                cbSelect.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) selectedItems.add(t) else selectedItems.remove(t)
                    onItemSelectChange?.invoke(position, t, isChecked)
                }
                if (!enterBatchAction) {
                    // This runs after the listener is attached, so a record that was selected is
                    // removed from selectedItems and onItemSelectChange reports false; leaving
                    // batch mode clears the selection as each row rebinds.
                    cbSelect.isChecked = false
                }
                //复制卡号
                tvCopy.setOnClickListener {
                    // Copies the record's own cardNO field rather than the parsed number shown in
                    // the row, falling back to an empty string when it is null.
                    copyTextToClipboard(t.cardNO ?: "")
                }
            }
        } else {
            holder.viewBinding.apply {
                cbSelect.setOnCheckedChangeListener(null)
                tvCopy.setOnClickListener(null)
                ivLogo.visibility = View.GONE
                tvBankName.text = null
                tvCardNumber.text = null
            }
        }
        holder.itemView.setOnClickListener {
            if (enterBatchAction) {
                // Flipping the box goes through the checkbox listener, which updates selectedItems
                // and the callback; on rows bound without bank data that listener was cleared, so
                // only the box changes.
                holder.viewBinding.cbSelect.isChecked = !holder.viewBinding.cbSelect.isChecked
            } else {
                jumpToDetailActivity(CardType.TYPE_BANK_CARD, t.cardJson, cardId = t.id)
                onItemClick?.invoke(position, t)
            }
        }
        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long press, so the ordinary click handler does not also
            // run.
            onItemLongClick?.invoke(position, t)
            true
        }
    }

    fun activeBatchAction(enter: Boolean) {
        this.enterBatchAction = enter
        // Rebinds every row so checkbox and copy visibility and the tap behaviour follow the new
        // mode.
        notifyDataSetChanged()
    }

}
