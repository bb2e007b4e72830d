/*
 * Contract for decoders that turn raw NDEF record payload bytes into message beans.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg

interface NdefDecoder {
    fun decode(payload: ByteArray): BaseNdefMsg?
    fun getMineType(): String = ""
}
