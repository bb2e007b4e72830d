/*
 * Wraps a payload, read as UTF-8, in an OtherMsg along with the decoder's mimeType and id. Both
 * are mutable, so decode copies whatever values they hold when it is called.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.OtherMsg
import java.nio.charset.StandardCharsets

class OtherMimeTypeDecoder(var mimeType: String, var id: String? = null) : NdefDecoder {

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val otherMsg = OtherMsg()
        otherMsg.mimeType = mimeType
        otherMsg.data = String(payload, StandardCharsets.UTF_8)
        otherMsg.id = id
        return otherMsg
    }


}
