/*
 * Builds an sms: URI record carrying a phone number and a message body.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.net.Uri
import android.nfc.NdefRecord

class SmsWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        val number: String
        val content: String
        // Only a two-entry array is read; any other size falls back to the fixed number and text
        // below.
        if (msg.size == 2) {
            number = msg[0]
            content = msg[1]
        } else {
            number = "10010"
            content = "CXLL"
        }
        // The body is percent-encoded; the number is inserted as given.
        return NdefRecord.createUri("sms:$number?body=${Uri.encode(content)}")
    }
}
