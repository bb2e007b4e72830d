/*
 * Creates an external-type record under the domain in msg[0], with msg[1] as its UTF-8 payload.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord

class ExternalTypeWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        // msg needs at least two entries; fewer throws.
        val domain = msg[0]
        val ctx = msg[1]
        return NdefRecord.createExternal(domain, "externalType", ctx.toByteArray())
    }
}
