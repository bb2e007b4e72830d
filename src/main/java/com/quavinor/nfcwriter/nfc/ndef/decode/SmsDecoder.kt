/*
 * Parses an "sms:" URI payload into a SmsMsg, taking the contact from before "?body=" and the
 * percent-decoded message from after it.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import android.net.Uri
import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.SmsMsg
import java.nio.charset.StandardCharsets

class SmsDecoder : NdefDecoder {

    override fun getMineType(): String = "U"

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val splits = String(payload, StandardCharsets.UTF_8).split("?body=")

        val smsMsg = SmsMsg()
        // split always yields at least one element, so contact is always set. Example:
        // "sms:123?body=Hi%20you" gives contact "123" and msg "Hi you".
        if (splits.isNotEmpty()) {
            smsMsg.contact = splits[0].removePrefix("sms:")
        }

        if (splits.size > 1) {
            smsMsg.msg = Uri.decode(splits[1])
        }

        return smsMsg
    }
}
