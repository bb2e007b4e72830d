/*
 * Wraps an external-type payload, read as UTF-8 text, in an ExternalType message. getMineType is
 * not overridden here, so it returns the interface's empty default.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.ExternalType
import java.nio.charset.StandardCharsets

class ExternalTypeDecoder : NdefDecoder {

    companion object {
        const val TNF_EXTERNAL_TYPE = "externalType"
    }

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val externalType = ExternalType()
        externalType.payload = String(payload, StandardCharsets.UTF_8)
        return externalType
    }
}
