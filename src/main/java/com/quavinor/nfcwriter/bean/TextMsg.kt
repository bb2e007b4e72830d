/*
 * Holds plain text that is wrapped into a text record, listed under one detail label and returned
 * unchanged by toString, with null treated as an empty string in all three.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.TextNdefWrapper

class TextMsg : BaseNdefMsg() {
    var text: String? = null

    init {
        msgType = "type_text"
    }

    override fun wrap(): NdefRecord {
        val wrapper = TextNdefWrapper()
        return wrapper.wrap(arrayOf(text ?: ""))
    }

    override fun toShowDetail(): Map<String, String> {
        return mapOf(getString(R.string.text_detail) to (text ?: ""))
    }

    override fun toString(): String {
        return text?.toString() ?: ""
    }
}
