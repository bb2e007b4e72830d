/*
 * Builds an NFC text record from either [language, text] or just [text].
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord
import java.util.Locale

class TextNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        val emptyLocal = Locale.CHINA
        var langCode = Locale.getDefault().language
        var text = ""
        // Any size other than 2 uses msg[0] as the text with the device's default language; an
        // empty array throws.
        if (msg.size == 2) {
            langCode = msg[0]
            text = msg[1]
        } else {
            text = msg[0]
        }
        return NdefRecord.createTextRecord(langCode, text)
    }
}
