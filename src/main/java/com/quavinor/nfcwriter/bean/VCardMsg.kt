/*
 * Holds contact fields for a vCard message, turning four of them into a record, all six into
 * ordered display pairs, and the non-null ones into a multi-line summary.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.VCardNdefWrapper

class VCardMsg : BaseNdefMsg() {
    var name: String? = null
    var company: String? = null
    var phone: String? = null
    var email: String? = null
    var addr: String? = null
    var url: String? = null

    init {
        msgType = "type_vcard"
    }

    /**
     * Only name, company, phone and email are passed, in that order, and the array position is all
     * that tells the wrapper which value is which; addr and url are not part of the record.
     */
    override fun wrap(): NdefRecord {
        val wrapper = VCardNdefWrapper()
        return wrapper.wrap(
            arrayOf(
                name ?: "",
                company ?: "",
                phone ?: "",
                email ?: ""
            )
        )
    }

    /**
     * mapOf keeps insertion order, so details list in the field order below, and null fields show
     * as empty values.
     */
    override fun toShowDetail(): Map<String, String> {
        return mapOf(
            (getString(R.string.name) to (name ?: "")),
            (getString(R.string.company) to (company ?: "")),
            (getString(R.string.phone) to (phone ?: "")),
            (getString(R.string.email) to (email ?: "")),
            (getString(R.string.addr) to (addr ?: "")),
            (getString(R.string.url) to (url ?: ""))
        )
    }

    /**
     * Only null fields are skipped, so empty strings still print; with name Ann and phone 5 set,
     * the result is the name label, a colon and Ann, a newline, then the phone label, a colon and
     * 5, with the final newline removed.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        if (null != name) {
            builder.append(getString(R.string.name)).append(":").append(name).append("\n")
        }
        if (null != company) {
            builder.append(getString(R.string.company)).append(":").append(company).append("\n")
        }
        if (null != phone) {
            builder.append(getString(R.string.phone)).append(":").append(phone).append("\n")
        }
        if (null != email) {
            builder.append(getString(R.string.email)).append(":").append(email).append("\n")
        }
        if (null != addr) {
            builder.append(getString(R.string.addr)).append(":").append(addr).append("\n")
        }
        if (null != url) {
            builder.append(getString(R.string.url)).append(":").append(url).append("\n")
        }
        return builder.toString().removeSuffix("\n")
    }
}
