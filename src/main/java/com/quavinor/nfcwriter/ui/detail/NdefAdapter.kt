/*
 * Shows an NDEF tag as a list whose first row is a header card built from the tag's CardInfo and
 * TagInfo, while every later row is one NDEF record. getItemViewType gives position 0 NDEF_INFO
 * and every other position NDEF_DATA, and onBindingView inflates the binding that matches, so the
 * casts in onBindingData rest on that same rule. Record rows are rebuilt on each bind: old child
 * views are removed, then one detail row is inflated for each entry of the record's toShowDetail
 * map.
 */
package com.quavinor.nfcwriter.ui.detail

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding

import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.NdefRecordInfo
import com.quavinor.nfcwriter.databinding.ItemNdefInfoBinding
import com.quavinor.nfcwriter.databinding.ItemNdefLayoutBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.base.BaseHolder
import com.quavinor.nfcwriter.utils.HelpUtils

/**
 * Uses the generic ViewBinding type because the header row and the record rows inflate different
 * layouts.
 */
class NdefAdapter : BaseAdapter<NdefRecordInfo, ViewBinding>() {

    /**
     * Receives the TagInfo, not the NdefRecordInfo, together with the name TextView.
     */
    var mListener: OnChangeNameListener<TagInfo>? = null

    override fun onBindingData(holder: BaseHolder<ViewBinding>, t: NdefRecordInfo, position: Int) {
        if (position == 0) {
            // Position 0 always has the NDEF_INFO view type, so the cast to ItemNdefInfoBinding
            // holds there.
            with(holder.viewBinding as ItemNdefInfoBinding) {
                cardDetailAtqa.text = getFormatATQA(t.cardInfo?.atqa)
                cardDetailCardName.text = t.cardInfo?.cardName ?: getString(R.string.no_name)
                cardDetailSak.text = getFormatSAK(t.cardInfo?.sak)
                cardDetailMemorySize.text = getMemorySize(t.cardInfo?.memorySize ?: 0L)

                // Keeps the techInfo text before the full-width "（" and trims it; for example
                // "NTAG215 （…）" becomes "NTAG215", and the company label shows only for NTAG
                // values.
                val tech = t.tagInfo?.techInfo?.substringBefore("（")?.trim() ?: ""
                tvCompany.isVisible = tech.startsWith("NTAG")
                tvCompany.text = tech

                cardDetailCanOnlyRead.text = getCanOlyRead(t.cardInfo?.canOnlyRead)
                cardDetailCanWrite.text = getWriteable(t.cardInfo?.isWritable)
                cardDetailId.text = getFormatCardId(t.cardInfo?.cardId)

                // The tap handler expects the item's tagInfo to be non-null when it fires.
                cardDetailCardName.setOnClickListener { mListener?.onChangeName(t.tagInfo!!, cardDetailCardName) }
            }
        } else {
            with (holder.viewBinding as ItemNdefLayoutBinding) {
                // The title is the record label, the position and the record title; the next line
                // strips a trailing label for position + 1, so with label R at position 1, "R1 X
                // R2" becomes "R1 X ".
                lineTitle.text = "${getString(R.string.record)}$position ${t.cardInfo?.title}"
                lineTitle.text = lineTitle.text.removeSuffix(getString(R.string.record) + "${position + 1}")

                // Holders are recycled, so rows from an earlier bind are cleared before the detail
                // rows are added again.
                itemList.removeAllViews()
                t.cardInfo?.toShowDetail()?.let { map ->
                    map.entries.forEachIndexed { index, entry ->
                        val view = LayoutInflater.from(itemList.context).inflate(R.layout.item_ndef_detail, itemList, false)

                        val title = view.findViewById<TextView>(R.id.tv_title)
                        val content = view.findViewById<TextView>(R.id.tv_content)
                        val divideLine = view.findViewById<View>(R.id.divide_line)

                        title.text = entry.key
                        content.text = entry.value

                        itemList.addView(view)

                        // Only the last map entry hides its divider, so no line shows below the
                        // final row.
                        if (index == map.size - 1) {
                            divideLine.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    /**
     * Any view type other than NDEF_INFO gets the record layout.
     */
    override fun onBindingView(viewGroup: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            NDEF_INFO -> {
                ItemNdefInfoBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            }
            else -> {
                ItemNdefLayoutBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            }
        }
    }

    private fun getFormatCardId(s: String?): String {
        return if (s.isNullOrEmpty()) "ID:  ${getString(R.string.no_data)}"
        else "ID: ${HelpUtils.splitString(s, 2, ":")}"
    }

    private fun getFormatSAK(sak: String?): String {
        return if (TextUtils.isEmpty(sak) || sak == "null") "SAK: ${getString(R.string.no_data)}"
        else "SAK: 0x$sak"
    }

    private fun getFormatATQA(atqa: String?): String {
        return if (TextUtils.isEmpty(atqa) || atqa == "null") "ATQA: ${getString(R.string.no_data)}"
        else "ATQA: 0x$atqa"
    }

    /**
     * Unlike the header's other fields, this returns only the value with no label, and zero means
     * unknown.
     */
    private fun getMemorySize(memorySize: Long) = if (memorySize == 0L) getString(R.string.no_data) else "${memorySize}Byte"

    /**
     * A null flag reads as unknown, so the three states are unknown, yes and no.
     */
    private fun getCanOlyRead(cor: Boolean?) = if (cor == null) getString(R.string.canOnlyRead) + ": " + getString(R.string.unKnow) else getString(R.string.canOnlyRead) + ": " + (if (cor) getString(R.string.yes) else getString(R.string.no))

    private fun getWriteable(writeable: Boolean?) = if (writeable == null) getString(R.string.is_writeable) + ": " + getString(R.string.unKnow) else getString(R.string.is_writeable) + ": " + (if (writeable) getString(R.string.yes) else getString(R.string.no))

    override fun getItemViewType(position: Int) = if (position == 0) NDEF_INFO else NDEF_DATA

    /**
     * View type ids used by getItemViewType and onBindingView.
     */
    companion object {
        const val NDEF_DATA = 1
        const val NDEF_INFO = 2
    }
}
