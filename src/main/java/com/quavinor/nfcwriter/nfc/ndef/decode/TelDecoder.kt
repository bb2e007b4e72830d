/*
 * Reads a "tel:" URI payload as UTF-8 and keeps the number. Every "tel:" occurrence is removed, so
 * "tel:+15551234" gives "+15551234".
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.TelNdefMsg
import java.nio.charset.StandardCharsets

class TelDecoder : NdefDecoder {

    override fun getMineType() = "U"
    override fun decode(payload: ByteArray): BaseNdefMsg {
        val telNdefMsg = TelNdefMsg()
        telNdefMsg.telephone = String(payload, StandardCharsets.UTF_8).replace("tel:", "")

        return telNdefMsg
    }
}
