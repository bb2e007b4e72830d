/*
 * Holds a phone number, wraps it into a record through the telephone wrapper and shows it under
 * the phone label; a null number is passed as an empty string in both places.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.TelNdefWrapper

class TelNdefMsg : BaseNdefMsg() {

    init {
        msgType = "type_tel"
    }

    var telephone: String? = null

    override fun wrap(): NdefRecord {
        val wrapper = TelNdefWrapper()
        return wrapper.wrap(arrayOf(telephone ?: ""))
    }

    override fun toShowDetail(): Map<String, String> {
        return mapOf(getString(R.string.phone) to (telephone ?: ""))
    }
}
