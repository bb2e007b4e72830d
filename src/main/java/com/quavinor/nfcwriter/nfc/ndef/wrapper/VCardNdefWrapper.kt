/*
 * Assembles a vCard 2.1 from name, organisation, mobile number and email in msg[0] to msg[3] and
 * stores it as a text/vcard MIME record; msg needs at least four entries.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord
import java.nio.charset.StandardCharsets

class VCardNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        val vCard = StringBuilder()
        vCard.append("BEGIN:VCARD").append("\n")
        vCard.append("VERSION:2.1").append("\n")
        // The empty first component after N: leaves the family name blank and puts the whole name
        // in the second part. Values go in verbatim, and lines end in \n.
        vCard.append("N:;").append(msg[0]).append("\n")
        vCard.append("ORG:").append(msg[1]).append("\n")
        vCard.append("TEL;TYPE=CELL:").append(msg[2]).append("\n")
        vCard.append("EMAIL:").append(msg[3]).append("\n")
        vCard.append("END:VCARD")
        // The payload is exactly the vCard text.
        val vcardArray = vCard.toString().toByteArray(StandardCharsets.UTF_8)
        // The record id is an empty array rather than null.
        return NdefRecord(
                NdefRecord.TNF_MIME_MEDIA,
                "text/vcard".toByteArray(),
                ByteArray(0),
                vcardArray
        )
    }
}
