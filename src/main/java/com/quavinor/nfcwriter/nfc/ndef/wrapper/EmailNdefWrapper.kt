/*
 * Builds a mailto URI record from an address plus an optional subject and body.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.net.Uri
import android.nfc.NdefRecord

class EmailNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        val email = msg[0]
        var subject = ""
        var body = ""
        if (msg.size == 3) {
            subject = msg[1]
            body = msg[2]
        } else if (msg.size == 2) {
            subject = msg[1]
        }
        // Only the subject and body are percent-encoded; the address goes in as given.
        return NdefRecord.createUri( "mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(body)}")
    }
}
