/*
 * Shows stored tag records as rows with a name, a card-type icon, the card number and the time
 * added, and passes row, delete and rename taps to an outside listener. Rows count as the same
 * item when their ids match, and as unchanged when the whole TagInfo values are equal.
 */
package com.quavinor.nfcwriter.ui.record

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.core.extension.getDrawable
import com.quavinor.core.extension.getString
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ItemTagRecordBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder

class TagRecordAdapter : BaseAdapter<TagInfo, ItemTagRecordBinding>() {

    private var mRv: RecyclerView? = null
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRv = recyclerView
    }

    /**
     * The owner sets this to receive taps. While it is null, taps do nothing, because every call
     * to it is null-checked.
     */
    var listener: OnTagManageClickListener? = null

    override fun areItemsTheSame(oldItem: TagInfo, newItem: TagInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areItemContentsTheSame(oldItem: TagInfo, newItem: TagInfo): Boolean {
        return oldItem == newItem
    }

    override fun onBindingData(
        holder: BaseHolder<ItemTagRecordBinding>,
        t: TagInfo,
        position: Int
    ) {
        holder.viewBinding.run {
            // A name that is null or empty is shown as the no_name string resource.
            this.nameTv.text = if(t.name.isNullOrEmpty()) getString(R.string.no_name) else t.name

            // The stored type value is matched against CardType entries. A null or unknown type
            // gives no icon, which also clears an icon left over from a recycled row.
            val icon = when(t.cardType) {
                null -> null
                CardType.TYPE_MIFARE_CLASSIC.type -> getDrawable(R.drawable.ic_mifare)
                CardType.TYPE_NDEF.type -> getDrawable(R.drawable.ic_ndef)
                else -> null
            }
            // setCompoundDrawables draws the icon within the drawable's own bounds, so the bounds
            // are set to its minimum size first. Without this step the icon would have zero size.
            icon?.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight())
            nameTv.setCompoundDrawables(null, null, icon, null)
            idTv.text = t.cardNO
            timeTv.text = TimeUtils.format(t.addTime)

            // position is captured when the row is bound, so the listener receives the index from
            // that bind.
            deleteTv.setOnClickListener {
                listener?.onDelete(t, position)
            }
            renameTv.setOnClickListener {
                listener?.onModify(t, position)
            }
            holder.itemView.setOnClickListener {
                listener?.onClick(t, position)
            }
        }
    }

    override fun onBindingView(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemTagRecordBinding {
        return ItemTagRecordBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
