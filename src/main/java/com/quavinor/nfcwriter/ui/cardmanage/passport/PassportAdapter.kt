/*
 * Binds passport records into list rows showing name and number, with the same browse and
 * batch-selection modes as the bank card list. The enterBatchAction flag shows the checkbox and
 * routes row taps to it, and activeBatchAction sets the flag and rebinds all rows. Checked records
 * are kept in selectedItems, and each change is reported through onItemSelectChange.
 */
package com.quavinor.nfcwriter.ui.cardmanage.passport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavinor.nfcwriter.databinding.ItemManagePassportCardBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.utils.jumpToDetailActivity

class PassportAdapter : BaseAdapter<TagInfo, ItemManagePassportCardBinding>() {

    var enterBatchAction = false
    var onItemClick: ((Int, TagInfo) -> Unit)? = null
    var onItemLongClick: ((Int, TagInfo) -> Unit)? = null
    var onItemSelectChange: ((Int, TagInfo, Boolean) -> Unit)? = null
    private val selectedItems = mutableSetOf<TagInfo>()

    override fun onBindingView(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemManagePassportCardBinding {
        return ItemManagePassportCardBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: BaseHolder<ItemManagePassportCardBinding>,
        t: TagInfo,
        position: Int
    ) {
        holder.viewBinding.apply {
            tvName.text = t.name
            tvCardNumber.text = t.cardNO

            //是否是批量模式
            cbSelect.visibility = if (enterBatchAction) View.VISIBLE else View.GONE
            //选中状态监听
            cbSelect.setOnCheckedChangeListener(null)
            // Detaching the listener before restoring the stored state keeps recycled rows from
            // reporting a change.
            cbSelect.isChecked = selectedItems.contains(t)
            cbSelect.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) selectedItems.add(t) else selectedItems.remove(t)
                onItemSelectChange?.invoke(position, t, isChecked)
            }
            if (!enterBatchAction) {
                // Unchecking after the listener is attached removes the record from selectedItems
                // and reports false, so leaving batch mode clears the selection as rows rebind.
                cbSelect.isChecked = false
            }
        }
        holder.itemView.setOnClickListener {
            if (enterBatchAction) {
                holder.viewBinding.cbSelect.isChecked = !holder.viewBinding.cbSelect.isChecked
            } else {
                // The detail screen gets the card JSON when present and otherwise the serial
                // number; a record with a null or empty cardJson passes its serialNO.
                val json = t.cardJson.run {
                    if (isNullOrEmpty()) {
                        t.serialNO
                    } else {
                        t.cardJson
                    }
                }
                jumpToDetailActivity(CardType.TYPE_PASSPORT, json, cardId = t.id)
                onItemClick?.invoke(position, t)
            }
        }
        holder.itemView.setOnLongClickListener {
            // The long press is consumed and only reported, leaving any mode change to whoever
            // handles the callback.
            onItemLongClick?.invoke(position, t)
            true
        }
    }

    fun activeBatchAction(enter: Boolean) {
        this.enterBatchAction = enter
        notifyDataSetChanged()
    }

}
