/*
 * Email message bean with address, subject and body, tagged "type_email". wrap() hands the three
 * fields to EmailNdefWrapper, toShowDetail() gives localized label pairs, and toString() builds a
 * multi-line summary.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.EmailNdefWrapper

class EmailNdefMsg : BaseNdefMsg() {
    var email: String? = null
    var subject: String? = null
    var body: String? = null

    init {
        msgType = "type_email"
    }

    override fun wrap(): NdefRecord {
        // Order matters: email, subject, body are passed positionally, and null fields become
        // empty strings, so the wrapper always gets three elements.
        return EmailNdefWrapper().wrap(arrayOf(email ?: "", subject ?: "", body ?: ""))
    }

    /**
     * Every key is always present, even for null fields, which show as empty strings.
     */
    override fun toShowDetail(): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        map[getString(R.string.email)] = email ?: ""
        map[getString(R.string.subject)] = subject ?: ""
        map[getString(R.string.body)] = body ?: ""
        return map
    }

    /**
     * Unlike toShowDetail, null fields are left out. Each present field becomes "label:value" on
     * its own line, and removeSuffix drops only the last newline, so with only email = "a@b" the
     * result is the email label, ":a@b", and no trailing newline.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        if (email != null) {
            sb.append(getString(R.string.email))
            sb.append(":")
            sb.append(email)
            sb.append("\n")
        }
        if (subject != null) {
            sb.append(getString(R.string.subject))
            sb.append(":")
            sb.append(subject)
            sb.append("\n")
        }
        if (body != null) {
            sb.append(getString(R.string.body))
            sb.append(":")
            sb.append(body)
            sb.append("\n")
        }
        return sb.toString().removeSuffix("\n")
    }
}
