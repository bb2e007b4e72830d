/*
 * Bean for an external-type record holding a domain and payload string, tagged "type_external".
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.nfcwriter.nfc.ndef.wrapper.ExternalTypeWrapper

class ExternalType : BaseNdefMsg() {
    var domain: String? = null
    var payload: String? = null

    init {
        msgType = "type_external"
    }

    /**
     * Only null is replaced: a null domain becomes "example.nfc" and a null payload becomes "h",
     * while empty strings pass through unchanged.
     */
    override fun wrap(): NdefRecord {
        return ExternalTypeWrapper().wrap(
            arrayOf(
                domain ?: "example.nfc", payload ?: "h"
            )
        )
    }

    /**
     * Keys are fixed literal texts rather than localized resources.
     */
    override fun toShowDetail(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map["domain"] = domain ?: ""
        map["payload"] = payload ?: ""
        return map
    }
}
