/*
 * Builds a tel: URI record by prefixing msg[0] as given, with no encoding.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord

class TelNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        return NdefRecord.createUri("tel:" + msg[0])
    }
}
