/*
 * Binds stored tag records to list rows, showing each tag's name, a type logo, its card number and
 * its formatted add time. Rows match by id, and their contents match by equality.
 */
package com.quavinor.nfcwriter.ui.main.write

import android.view.LayoutInflater
import android.view.ViewGroup
import com.quavinor.core.extension.getDrawable
import com.quavinor.core.extension.getString
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ItemCopyCardInfoBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class CardRecordAdapter : BaseAdapter<TagInfo, ItemCopyCardInfoBinding>() {

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemCopyCardInfoBinding {
        return ItemCopyCardInfoBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
    override fun areItemsTheSame(oldItem: TagInfo, newItem: TagInfo): Boolean {
        // Same id means the same record, even if its other fields changed.
        return oldItem.id == newItem.id
    }

    override fun areItemContentsTheSame(oldItem: TagInfo, newItem: TagInfo): Boolean {
        return oldItem == newItem
    }

    override fun onBindingData(
        holder: BaseHolder<ItemCopyCardInfoBinding>,
        t: TagInfo,
        position: Int
    ) {
        // A record without a name shows a placeholder string.
        holder.viewBinding.cardNameTv.text = t.name?:getString(R.string.no_name)
        // Set Drawable End with the logo of the card type
        val logo = when(t.cardType) {
            // Only MIFARE Classic gets its own logo; every other type, including unknown ones,
            // shows the NDEF logo.
            CardType.TYPE_MIFARE_CLASSIC.type -> getDrawable(R.drawable.ic_mifare)
            else -> getDrawable(R.drawable.ic_ndef)
        }
        val drawableEnd =  logo?.apply {
            // setCompoundDrawables needs explicit bounds, or the drawable draws nothing.
            setBounds(0,0, minimumWidth, minimumHeight)
        }
        holder.viewBinding.cardNameTv.setCompoundDrawables(null, null, drawableEnd, null)
        holder.viewBinding.cardIdTv.text = t.cardNO
        holder.viewBinding.timeTv.text = TimeUtils.format(t.addTime)
    }
}
