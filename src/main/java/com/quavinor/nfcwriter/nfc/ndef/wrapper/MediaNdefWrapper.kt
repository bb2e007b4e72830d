/*
 * Builds a MIME media record from positional strings: msg[0] is the MIME type, msg[1] the optional
 * payload and msg[2] the optional record id.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord
import java.nio.charset.StandardCharsets

class MediaNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        val type = msg[0]
        val payloadText = if (msg.size > 1) msg[1] else null
        val idText = if (msg.size > 2) msg[2] else null
        // Encoded as US-ASCII, so any non-ASCII character in the type becomes '?'.
        val typeField = type.toByteArray(StandardCharsets.US_ASCII)
        // A missing payload becomes an empty array rather than null; present text is UTF-8
        // encoded.
        val payload: ByteArray = payloadText?.let {
            if (it.isNotEmpty()) it.toByteArray() else ByteArray(0)
        }?:ByteArray(0)
        val id = idText?.let {
            if (it.isNotEmpty()) it.toByteArray() else ByteArray(0)
        }?:ByteArray(0)
        return NdefRecord(NdefRecord.TNF_MIME_MEDIA, typeField, id, payload)
    }
}
