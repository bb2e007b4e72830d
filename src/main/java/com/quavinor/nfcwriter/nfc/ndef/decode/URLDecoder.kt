/*
 * Stores the payload, read as UTF-8 and left unchanged, as the url of a UrlMsg. getMineType
 * reports "U", the same value the Email, Sms and Tel decoders return.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.UrlMsg
import java.nio.charset.StandardCharsets

class URLDecoder : NdefDecoder {

    companion object {
        const val MINE_TYPE_U = "U"
    }

    override fun getMineType(): String = MINE_TYPE_U

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val url = UrlMsg()
        url.url = String(payload, StandardCharsets.UTF_8)
        return url
    }

}
