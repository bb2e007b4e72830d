/*
 * Fills the detail screen for a MIFARE Classic card from one CardInfo per item. In onBindingData
 * each header field is formatted into a labelled string, using a no-data text when the value is
 * empty, zero or the literal "null". The dump text is then built sector by sector: a bold sector
 * header is followed by one line per block, with sector 0's first block and the trailer blocks
 * coloured. The RecyclerView kept from onAttachedToRecyclerView lets updateContent redraw that
 * text later without rebinding.
 */
package com.quavinor.nfcwriter.ui.detail

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavinor.core.extension.getColor
import com.quavinor.core.extension.getString
import com.quavinor.core.util.StringUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.CardInfo
import com.quavinor.nfcwriter.databinding.ItemMifareClassicDetailBinding
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.ui.view.ParentRecyclerView
import com.quavinor.nfcwriter.utils.HelpUtils
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.extension.fixTextSelection

/**
 * Binds CardInfo items into ItemMifareClassicDetailBinding rows through the BaseAdapter hooks.
 */
class MifareClassicDetailAdapter : BaseAdapter<CardInfo, ItemMifareClassicDetailBinding>() {

    private var mContext: Context? = null

    /**
     * Called with the bound CardInfo and its name TextView when the name is tapped.
     */
    var mListener: OnChangeNameListener<CardInfo>? = null

    /**
     * Set only once the adapter is attached, so updateContent and the ParentRecyclerView blocking
     * do nothing before that.
     */
    private var mRv: RecyclerView? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        mRv = recyclerView
    }

    /**
     * Each header field goes through a formatter that supplies its own label and no-data fallback,
     * so a missing value never leaves an empty TextView.
     */
    override fun onBindingData(holder: BaseHolder<ItemMifareClassicDetailBinding>, t: CardInfo, position: Int) {
        holder.viewBinding.cardDetailId.text = getFormatCardId(t.id)
        holder.viewBinding.cardDetailPhysicalId.text = getPhysicalId(t.id)
        holder.viewBinding.cardDetailAtqa.text = getFormatATQA(t.ATQA)
        holder.viewBinding.cardDetailBlockNum.text = getBlockNum(t.blockNum)
        holder.viewBinding.cardDetailCardName.text = t.name ?: getString(R.string.no_name)
        holder.viewBinding.cardDetailMemorySize.text = getMemorySize(t.memorySize)
        holder.viewBinding.cardDetailSak.text = getFormatSAK(t.SAK)
        holder.viewBinding.cardDetailSectorNum.text = getSectorNum(t.sectorsNum)

        // Focus goes to the content view before fixTextSelection and the content build.
        holder.viewBinding.cardDetailContent.requestFocus()
        holder.viewBinding.cardDetailContent.apply {
            fixTextSelection()
            initContentShow(this, t)
        }

        (mRv as? ParentRecyclerView)?.setIsBlock(true)

        // The listener is read at click time, so one set after binding still receives the tap.
        holder.viewBinding.cardDetailCardName.setOnClickListener { mListener?.onChangeName(t, holder.viewBinding.cardDetailCardName) }
    }

    /**
     * 更新UI上的Content内容信息
     */
    fun updateContent(cardInfo: CardInfo) {
        // Looks up the first view with this id under the RecyclerView, and skips the update if the
        // adapter is not attached or no row is bound.
        mRv?.findViewById<TextView>(R.id.card_detail_content)?.let {
            initContentShow(it, cardInfo)
        }
    }

    /**
     * Compares the whole CardInfo with ==, so any changed field counts as new content.
     */
    override fun areItemContentsTheSame(oldItem: CardInfo, newItem: CardInfo): Boolean {
        return oldItem == newItem
    }

    /**
     * Two entries are the same item when their dbId matches, even if other fields differ.
     */
    override fun areItemsTheSame(oldItem: CardInfo, newItem: CardInfo): Boolean {
        return oldItem.dbId == newItem.dbId
    }

    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ItemMifareClassicDetailBinding {
        // Keeps the context of the parent of the most recently created row.
        mContext = viewGroup.context
        return ItemMifareClassicDetailBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
    }

    private fun getFormatCardId(s: String?): String {
        // The ID is passed to HelpUtils.splitString with chunk size 2 and ":" as separator; the
        // no-data form has two spaces after the colon.
        return if (s.isNullOrEmpty()) "ID:  ${getString(R.string.no_data)}"
        else "ID: ${HelpUtils.splitString(s, 2, ":")}"
    }

    private fun getPhysicalId(s: String?): String {
        // Fills the card_no_physic format string with either the no-data text or
        // NfcUtils.uid2PhysicId of the UID.
        return if (s.isNullOrEmpty()) NfcApplication.instance().getString(R.string.card_no_physic, getString(R.string.no_data))
        else {
            NfcApplication.instance().getString(R.string.card_no_physic, NfcUtils.uid2PhysicId(s))
        }
    }

    private fun getFormatSAK(sak: String?): String {
        // The literal string "null" counts as missing here, so a stored value of "08" gives "SAK:
        // 0x08" and "null" gives the no-data text.
        return if (TextUtils.isEmpty(sak) || sak == "null") "SAK: ${getString(R.string.no_data)}"
        else "SAK: 0x$sak"
    }

    private fun getFormatATQA(atqa: String?): String {
        return if (TextUtils.isEmpty(atqa) || atqa == "null") "ATQA: ${getString(R.string.no_data)}"
        else "ATQA: 0x$atqa"
    }

    /**
     * Zero means unknown; for example 1024 gives the memory_size label, then ": 1024byte".
     */
    private fun getMemorySize(memorySize: Long) = getString(R.string.memory_size) + ": ${if (memorySize == 0L) getString(R.string.no_data) else "${memorySize}byte"}"

    private fun getSectorNum(sectorsNum: Int) = getString(R.string.sector_num) + ": ${if (sectorsNum == 0) getString(R.string.no_data) else "$sectorsNum"}"

    private fun getBlockNum(block_num: Int) = getString(R.string.block_num) + ": ${if (block_num == 0) getString(R.string.no_data) else "$block_num"}"

    /**
     * Builds the content by appending to the TextView, so the text must be cleared first and each
     * part arrives in sector and block order.
     */
    private fun initContentShow(tv: TextView, cardInfo: CardInfo) {
        // With no content the placeholder text is set and no sector parsing happens.
        if (cardInfo.content == null) {
            tv.text = getString(R.string.empty_data)
            return
        }
        tv.text = ""
        // toArray yields a sparse-array-like map from sector number to its block strings, read by
        // index so sectors come out in key order.
        cardInfo.toArray().let {
            var spannableString: SpannableString?
            for (i in 0 until it.size()) {
                val key = it.keyAt(i)
                val value = it.valueAt(i)

                // Every sector except sector 0 is set off by a blank line.
                if (key > 0) tv.append("\n")

                val sectorNum = getString(R.string.text_sector) + "$key" + "\n"
                spannableString = SpannableString(sectorNum)
                spannableString?.setSpan(StyleSpan(Typeface.BOLD), 0, sectorNum.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv.append(spannableString)

                // The index is the block's position within the sector, and each branch picks the
                // span for that block.
                value?.forEachIndexed { index, s ->
                    when (index) {
                        //首块：0扇区着色，无数据或无密钥时显示提示
                        0 -> {
                            // Block 0 of sector 0 is coloured only when it has data without the
                            // "*No key" marker; an empty or "*No key" block 0 in any sector shows
                            // the coloured tip, and other block 0s stay plain.
                            spannableString = if (s.isNotEmpty() && key == 0 && !s.contains("*No key")) {
                                StringUtils.colorString(s, getColor(R.color.card_color_6), 0, s.length)
                            } else if (s.isEmpty() || s.contains("*No key")) {
                                getString(R.string.no_data_tips).let {
                                    StringUtils.colorString(it, getColor(R.color.card_color_7), 0, it.length)
                                }
                            } else SpannableString(s)
                        }
                        1, 2 -> {
                            spannableString = SpannableString(s)
                        }
                        //4块扇区的尾块：密钥A、控制位、密钥B分色显示
                        3 -> {
                            // The trailer split needs at least 32 characters and exactly 4 blocks
                            // in the sector, giving key A at characters 0–11, control bits at
                            // 12–17 and key B from 20 to the end; characters 18–19 stay
                            // uncoloured.
                            if (s.length >= 32 && value.size == 4) {
                                spannableString = HelpUtils.colorString(s, getColor(R.color.card_color_1), 0, 12)
                                spannableString!!.setSpan(ForegroundColorSpan(getColor(R.color.card_color_9)), 12, 18, 0)
                                spannableString!!.setSpan(ForegroundColorSpan(getColor(R.color.card_color_3)), 20, s.length, 0)
                            } else spannableString = SpannableString(s)
                        }
                        // Data blocks of 16-block sectors are shown uncoloured.
                        4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14 -> {
                            spannableString = SpannableString(s)
                        }
                        //16块扇区的尾块：密钥A、控制位、密钥B分色显示
                        15 -> {
                            // Block 15 is only reached in sectors with 16 blocks, so only the
                            // length is checked.
                            if (s.length >= 32) {
                                spannableString = HelpUtils.colorString(s, getColor(R.color.card_color_1), 0, 12)
                                spannableString!!.setSpan(ForegroundColorSpan(getColor(R.color.card_color_9)), 12, 18, 0)
                                spannableString!!.setSpan(ForegroundColorSpan(getColor(R.color.card_color_3)), 20, s.length, 0)
                            } else spannableString = SpannableString(s)
                        }
                    }
                    // Each block ends in its own line break, so the sector header and blocks line
                    // up one per row.
                    tv.append(spannableString)
                    tv.append("\n")
                }
            }
        }

    }
}
