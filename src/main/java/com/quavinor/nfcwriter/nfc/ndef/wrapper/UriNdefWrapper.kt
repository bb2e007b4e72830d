/*
 * Turns msg[0] into a URI record via the platform's createUri.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord

class UriNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        return NdefRecord.createUri(msg[0])
    }
}
