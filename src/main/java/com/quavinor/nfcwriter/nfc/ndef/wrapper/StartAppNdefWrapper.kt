/*
 * Wraps the package name in msg[0] into an Android Application Record naming that package.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord

class StartAppNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        val packageName = msg[0]
        return NdefRecord.createApplicationRecord(packageName)
    }
}
