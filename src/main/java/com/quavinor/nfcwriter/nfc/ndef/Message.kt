package com.quavinor.nfcwriter.nfc.ndef

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import com.quavinor.nfcwriter.nfc.ndef.externaltype.AndroidApplicationRecord
import com.quavinor.nfcwriter.nfc.ndef.externaltype.GenericExternalTypeRecord
import com.quavinor.nfcwriter.nfc.ndef.wellknown.TextRecord
import com.quavinor.nfcwriter.nfc.ndef.wellknown.UriRecord
import java.nio.charset.StandardCharsets

/**
 * The records of an NDEF message as typed records; a record of no known kind stays an [NdefRecord].
 */
class Message(ndefMessage: NdefMessage) : ArrayList<Any>() {

    init {
        ndefMessage.records.forEach { add(parse(it)) }
    }

    private fun parse(record: NdefRecord): Any {
        val type = String(record.type, StandardCharsets.US_ASCII)
        return when (record.tnf) {
            NdefRecord.TNF_EMPTY -> EmptyRecord
            NdefRecord.TNF_MIME_MEDIA -> MimeRecord(type, record.payload, record.id.takeIf { it.isNotEmpty() }?.let { String(it) })
            NdefRecord.TNF_ABSOLUTE_URI -> AbsoluteUriRecord(type)
            NdefRecord.TNF_WELL_KNOWN -> when {
                record.type.contentEquals(NdefRecord.RTD_TEXT) -> TextRecord.parse(record.payload)
                record.type.contentEquals(NdefRecord.RTD_URI) -> UriRecord(record.toUri())
                else -> record
            }
            NdefRecord.TNF_EXTERNAL_TYPE -> if (type == AndroidApplicationRecord.TYPE) {
                AndroidApplicationRecord(String(record.payload, StandardCharsets.UTF_8))
            } else {
                GenericExternalTypeRecord(type.substringBefore(':'), record.payload)
            }
            else -> record
        }
    }
}
