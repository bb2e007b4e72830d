/*
 * Holds an SMS recipient and body, turns them into an sms: URI record through the URI wrapper, and
 * exposes both as label-to-value pairs for display; unset fields become empty strings.
 */
package com.quavinor.nfcwriter.bean

import android.net.Uri
import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.UriNdefWrapper

class SmsMsg : BaseNdefMsg() {

    init {
        msgType = "type_sms"
    }

    var contact: String? = null
    var msg: String? = null

    /**
     * Only the body is URI-encoded: contact 123 with body hi there gives sms:123?body=hi%20there,
     * while the contact is inserted as is.
     */
    override fun wrap(): NdefRecord {
        return UriNdefWrapper().wrap(arrayOf("sms:${contact ?: ""}?body=${Uri.encode(msg ?: "")}"))
    }

    override fun toShowDetail(): Map<String, String> {
        return mapOf(
            (getString(R.string.phone_contact) to (contact ?: "")),
            (getString(R.string.sms_content) to (msg ?: ""))
        )
    }
}
