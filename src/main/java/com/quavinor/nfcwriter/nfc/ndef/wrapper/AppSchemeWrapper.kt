/*
 * Builds a two-record NDEF message: a MIME record carrying the data string as UTF-8, followed by
 * an Android Application Record for the given package.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefMessage
import android.nfc.NdefRecord

class AppSchemeWrapper {
    fun wrap(mimeType:String,data:String,packageName:String): NdefMessage {
        val mimeRecord = NdefRecord.createMime(mimeType, data.toByteArray())
        val applicationRecord = NdefRecord.createApplicationRecord(packageName)
        return NdefMessage(arrayOf(mimeRecord,applicationRecord))
    }
}
