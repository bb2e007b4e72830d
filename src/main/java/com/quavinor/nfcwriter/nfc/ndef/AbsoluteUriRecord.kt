package com.quavinor.nfcwriter.nfc.ndef

class AbsoluteUriRecord(val uri: String) {
    companion object {
        /** Decoder key of URI records; read both as String(TYPE) and as TYPE[0].toString(). */
        val TYPE = charArrayOf('U')
    }
}
