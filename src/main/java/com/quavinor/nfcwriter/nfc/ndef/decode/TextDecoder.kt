/*
 * Stores the entire payload, read as UTF-8 with no bytes dropped, as the text of a TextMsg, and
 * getMineType reports "text/plain".
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.TextMsg
import java.nio.charset.StandardCharsets

/**
 * 纯文本
 */
class TextDecoder : NdefDecoder {

    companion object {
        const val MINE_TYPE_TEXT = "text/plain"
    }

    override fun getMineType(): String = MINE_TYPE_TEXT

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val textMsg = TextMsg()
        textMsg.text = String(payload, StandardCharsets.UTF_8)
        return textMsg
    }
}
