/*
 * Produces a TNF_EMPTY record and ignores whatever strings are passed in.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord

class EmptyNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        return NdefRecord(NdefRecord.TNF_EMPTY, null, null, null)
    }
}
