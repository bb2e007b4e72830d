/*
 * Binds stored TagInfo records to list rows that show the card number and name, with a checkbox
 * for multi-select in batch mode. The adapter keeps its own selectedItems set and reports each
 * check change through onItemSelectChange. A row tap toggles the checkbox in batch mode or opens
 * the detail screen otherwise, and a long press goes to onItemLongClick. activeBatchAction
 * switches the mode and rebinds every row so checkbox visibility follows it.
 */
package com.quavinor.nfcwriter.ui.cardmanage.accesscard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavinor.core.extension.getString
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ItemManageAccessCardBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.utils.jumpToDetailActivity

class AccessCardAdapter : BaseAdapter<TagInfo, ItemManageAccessCardBinding>() {
    /**
     * The click listener reads this at click time, but only activeBatchAction also rebinds the
     * rows.
     */
    var enterBatchAction = false

    /**
     * Survives rebinding, so a recycled row is checked only if its TagInfo, compared by equality,
     * is in the set.
     */
    private val selectedItems = mutableSetOf<TagInfo>()

    var onItemSelectChange: ((Int, TagInfo, Boolean) -> Unit)? = null
    var onItemLongClick: ((Int, TagInfo) -> Unit)? = null
    var onItemClick: ((Int, TagInfo) -> Unit)? = null
    override fun onBindingView(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemManageAccessCardBinding {
        return ItemManageAccessCardBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
    }

    override fun onBindingData(
        holder: BaseHolder<ItemManageAccessCardBinding>,
        t: TagInfo,
        position: Int
    ) {
        val viewBinding = holder.viewBinding

        viewBinding.tvCardNumber.text = t.cardNO
        viewBinding.tvName.text =
            if (t.name.isNullOrEmpty()) getString(R.string.no_name) else t.name

        // Cleared first so restoring the state on a recycled view doesn't fire the previous row's
        // listener and add or remove the wrong item.
        viewBinding.cbSelect.setOnCheckedChangeListener(null)
        viewBinding.cbSelect.isChecked = selectedItems.contains(t)
        viewBinding.cbSelect.setOnCheckedChangeListener { compoundButton, b ->
            if (b) selectedItems.add(t) else selectedItems.remove(t)
            // The position is captured at bind time, not read when the checkbox changes.
            onItemSelectChange?.invoke(position, t, b)
        }


        viewBinding.cbSelect.visibility = if (enterBatchAction) View.VISIBLE else View.GONE
        // This unchecks through the new listener, so a row that was checked removes its item from
        // selectedItems and reports false, but only for rows that get bound.
        if (!enterBatchAction) {
            holder.viewBinding.cbSelect.isChecked = false
        }

        holder.itemView.setOnClickListener {
            if (enterBatchAction) {
                // Toggling fires the checkbox listener, so a row tap updates the selection the
                // same way a direct checkbox tap does.
                holder.viewBinding.cbSelect.isChecked = !holder.viewBinding.cbSelect.isChecked
            } else {
                jumpToDetailActivity(
                    CardType.TYPE_MIFARE_CLASSIC,
                    JsonUtil.beanToJson(t.cardInfo),
                    null,
                    null,
                    null,
                    t.id
                )
            }
            onItemClick?.invoke(position, t)
        }
        holder.itemView.setOnLongClickListener {
            onItemLongClick?.invoke(position, t)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }

    fun activeBatchAction(enter: Boolean) {
        enterBatchAction = enter
        notifyDataSetChanged()
    }
}
