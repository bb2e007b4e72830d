/*
 * Bluetooth message bean holding only a MAC address, tagged "type_blt" so the base title shows the
 * Bluetooth label.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.BluetoothNdefWrapper

class BlueToothMsg : BaseNdefMsg() {
    var macAddr: String? = null

    init {
        msgType = "type_blt"
    }

    override fun wrap(): NdefRecord {
        return BluetoothNdefWrapper().wrap(
            mutableListOf<String>().apply {

            }.toTypedArray()
        )
    }

    /**
     * Returns a one-entry map keyed by the localized MAC-address label, with a null address given
     * as an empty string.
     */
    override fun toShowDetail(): MutableMap<String, String> {
        mutableMapOf<String, String>().apply {
            put(getString(R.string.blt_mac_address), macAddr ?: "")
            return this
        }
    }
}
