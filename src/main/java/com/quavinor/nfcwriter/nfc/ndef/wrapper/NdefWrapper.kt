/*
 * Common contract: each implementation maps an array of positional strings to one NdefRecord.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord

interface NdefWrapper {
    fun wrap(msg: Array<String>):NdefRecord
}
