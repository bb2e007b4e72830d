/*
 * Bitcoin message bean with address, amount and remark fields, tagged "type_bitcoin" so
 * BaseNdefMsg.title picks the bitcoin label.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.UriNdefWrapper

class BitcoinMsg : BaseNdefMsg() {
    var addr: String? = null
    var amount: String? = null
    var info: String? = null

    init {
        msgType = "type_bitcoin"
    }

    override fun wrap(): NdefRecord {
        return UriNdefWrapper().wrap(mutableListOf<String>().apply {

        }.toTypedArray())
    }

    /**
     * Returns a new map with three localized labels as keys, each null field shown as an empty
     * string; equal labels would overwrite.
     */
    override fun toShowDetail(): MutableMap<String, String> {
        mutableMapOf<String, String>().apply {
            put(getString(R.string.addr), addr ?: "")
            put(getString(R.string.amount), amount ?: "")
            put(getString(R.string.remark), info ?: "")
            return this
        }
    }
}
