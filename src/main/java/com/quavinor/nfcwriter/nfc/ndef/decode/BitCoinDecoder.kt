/*
 * Parses a Bitcoin payment URI of the form "bitcoin:ADDR?amount=A&message=M" into a BitcoinMsg,
 * and the amount must come before the message.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.BitcoinMsg
import java.nio.charset.StandardCharsets

class BitCoinDecoder : NdefDecoder {

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val str = String(payload, StandardCharsets.UTF_8)
        val bitcoinMsg = BitcoinMsg()

        val splits = str.split("?amount=")
        // Exactly one "?amount=" is required, or every field stays unset. If "&message=" is
        // missing, only addr is set. Example: "bitcoin:X?amount=0.5&message=hi" gives addr "X",
        // amount "0.5" and info "hi".
        if (splits.size == 2) {
            bitcoinMsg.addr = splits[0].removePrefix("bitcoin:")
            val splits2 = splits[1].split("&message=")
            if (splits2.size == 2) {
                bitcoinMsg.amount = splits2[0]
                bitcoinMsg.info = splits2[1]
            }
        }

        return bitcoinMsg
    }
}
