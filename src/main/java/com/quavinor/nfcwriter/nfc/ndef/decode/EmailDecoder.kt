/*
 * Parses a "mailto:" URI payload into an EmailNdefMsg. The address comes from before the first
 * "?", and the subject and body come from the "&"-separated query, each URL-decoded.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.EmailNdefMsg
import java.io.UnsupportedEncodingException
import java.nio.charset.StandardCharsets

class EmailDecoder : NdefDecoder {

    override fun getMineType(): String = "U"

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val emailNdefMsg = EmailNdefMsg()

        val splits = String(payload, StandardCharsets.UTF_8).split("?")
        if (splits.size >= 2) {
            // Every "mailto:" occurrence is removed, not only a leading one.
            emailNdefMsg.email = splits[0].replace("mailto:", "")
            val splits2 = splits[1].split("&")
            // Keys are matched with contains rather than as prefixes, and a later matching part
            // overwrites an earlier one.
            splits2.forEach {
                if (it.contains("subject=")) {
                    emailNdefMsg.subject = try {
                        // Percent escapes and '+' are decoded. If the charset is rejected or an
                        // escape is malformed, the raw value is kept.
                        java.net.URLDecoder.decode(it.replace("subject=", ""), "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        it.replace("subject=", "")
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        it.replace("subject=", "")
                    }
                }
                if (it.contains("body=")) {
                    emailNdefMsg.body = try {
                        java.net.URLDecoder.decode(it.replace("body=", ""), "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        it.replace("body=", "")
                    } catch (e: IllegalArgumentException) {
                        e.printStackTrace()
                        it.replace("body=", "")
                    }
                }
            }
        }

        return emailNdefMsg
    }
}
