/*
 * Holds a MIME type, data and id as strings, turns them into an NdefRecord through
 * OtherMimeTypeWrapper, and gives type and data as labelled strings for display.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.OtherMimeTypeWrapper

/**
 * 其他数据类型Bean， 类型mimType
 */
class OtherMsg : BaseNdefMsg() {

    var mimeType: String? = null

    var data: String? = null

    var id: String? = null

    init {
        msgType = "other_mime_type"
    }

    override fun wrap(): NdefRecord {
        // Null or empty fields are skipped, so the array has zero to three entries and later ones
        // move up; with no data set, id lands at index 1.
        val list: MutableList<String> = ArrayList()
        if (!mimeType.isNullOrEmpty()) list.add(mimeType!!)
        if (!data.isNullOrEmpty()) list.add(data!!)
        if (!id.isNullOrEmpty()) list.add(id!!)
        return OtherMimeTypeWrapper().wrap(list.toTypedArray())
    }

    override fun toShowDetail(): Map<String, String> {
        // id is left out of the display map, and missing values show as empty strings.
        return mapOf(
            getString(R.string.type_mime) to (mimeType ?: ""),
            getString(R.string.data) to (data ?: "")
        )
    }
}
