/*
 * Holds a URL that is wrapped into a URI record and shown under the url label; a null url becomes
 * an empty string in both.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.UriNdefWrapper

class UrlMsg : BaseNdefMsg() {
    var url: String? = null

    init {
        msgType = "type_url"
    }

    override fun wrap(): NdefRecord {
        val wrapper = UriNdefWrapper()
        return wrapper.wrap(arrayOf(url ?: ""))
    }

    override fun toShowDetail(): Map<String, String> {
        return mapOf(getString(R.string.url) to (url ?: ""))
    }
}
