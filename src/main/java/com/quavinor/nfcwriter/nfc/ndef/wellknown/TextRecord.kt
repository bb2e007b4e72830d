package com.quavinor.nfcwriter.nfc.ndef.wellknown

import java.nio.charset.Charset

class TextRecord(val text: String) {
    companion object {
        /** NFC Forum Text RTD: status byte (bit 7 UTF-16, bits 0-5 language code length), language, text. */
        fun parse(payload: ByteArray): TextRecord {
            if (payload.isEmpty()) return TextRecord("")
            val status = payload[0].toInt()
            val charset = Charset.forName(if (status and 0x80 != 0) "UTF-16" else "UTF-8")
            val start = (1 + (status and 0x3F)).coerceAtMost(payload.size)
            return TextRecord(String(payload, start, payload.size - start, charset))
        }
    }
}
