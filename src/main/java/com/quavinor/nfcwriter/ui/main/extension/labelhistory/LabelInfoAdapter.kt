/*
 * Binds DynamicCard records to list rows showing a title, a content line, an optional time and a
 * delete button. Rows are diffed by dCardId for identity and by equality for content. Binding
 * parses contentJson into AddDynamicLabelActivity.LabelContent and falls back to placeholder text.
 * Delete and row clicks are sent to the optional listeners along with the card and the position it
 * was bound at.
 */
package com.quavinor.nfcwriter.ui.main.extension.labelhistory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.databinding.ItemDynamicLabelRecordBinding
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.ui.main.extension.dynamiclabel.AddDynamicLabelActivity

class LabelInfoAdapter : BaseAdapter<DynamicCard, ItemDynamicLabelRecordBinding>() {

    var deleteListener: ((DynamicCard, Int) -> Unit)? = null

    var clickListener: ((DynamicCard, Int) -> Unit)? = null

    /**
     * Set in onAttachedToRecyclerView to the RecyclerView this adapter is attached to.
     */
    private var mRv: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRv = recyclerView
    }

    /**
     * Two cards count as the same row when their dCardId values match, even if other fields
     * differ.
     */
    override fun areItemsTheSame(oldItem: DynamicCard, newItem: DynamicCard): Boolean {
        return oldItem.dCardId == newItem.dCardId
    }

    override fun areItemContentsTheSame(
        oldItem: DynamicCard,
        newItem: DynamicCard
    ): Boolean {
        // Uses equals, so any change to a compared field counts as changed content and rebinds the
        // row.
        return oldItem == newItem
    }

    override fun onBindingData(
        holder: BaseHolder<ItemDynamicLabelRecordBinding>,
        t: DynamicCard,
        position: Int
    ) {
        val viewBind = holder.viewBinding
        // Parsing, title, content and time are only set when contentJson is non-empty; otherwise
        // placeholders are shown and the time row is hidden.
        if (!t.contentJson.isNullOrEmpty()) {
            val content =
                JsonUtil.jsonToBean(t.contentJson!!, AddDynamicLabelActivity.LabelContent::class.java)
            // A parse result of null, or a title that is null or "", gives the placeholder; for
            // example, JSON with no title key shows the placeholder.
            viewBind.tvTitle.text = if (!content?.title.isNullOrEmpty()) content?.title else "无标题"
            viewBind.tvContent.text =
                if (!content?.content.isNullOrEmpty()) content?.content else "无内容"
            // A createTime of null, 0 or below hides the time row; for example, 0 is not
            // formatted.
            if (t.createTime != null && t.createTime!! > 0) {
                viewBind.timeTv.text = TimeUtils.format(t.createTime!!)
                viewBind.timeTv.visibility = View.VISIBLE
            } else {
                viewBind.timeTv.visibility = View.GONE
            }
        } else {
            viewBind.tvTitle.text = "无标题"
            viewBind.tvContent.text = "无内容"
            viewBind.timeTv.visibility = View.GONE
        }
        // Both listeners receive the position captured at bind time, not one looked up when the
        // click happens.
        holder.viewBinding.deleteTv.setOnClickListener { deleteListener?.invoke(t, position) }
        holder.itemView.setOnClickListener { clickListener?.invoke(t, position) }
    }

    override fun onBindingView(
        viewGroup: ViewGroup,
        viewType: Int
    ): ItemDynamicLabelRecordBinding {
        // attachToParent is false because the RecyclerView adds the row view itself.
        return ItemDynamicLabelRecordBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }
}
