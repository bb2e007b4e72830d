/*
 * Turns an eight-byte Bluetooth out-of-band payload into a colon-separated MAC address string on a
 * BlueToothMsg.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.core.util.NumericalUtils
import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.BlueToothMsg

class BluetoothDecoder : NdefDecoder {

    companion object {
        const val MIME_TYPE_BLUETOOTH = "application/vnd.bluetooth.ep.oob"
    }

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val sb = StringBuilder()
        val blueToothMsg = BlueToothMsg()
        // Any other length leaves the builder empty, so macAddr becomes "". The first two bytes
        // are skipped, and byte 7 is written first and byte 2 last.
        if (payload.size == 8) {
            // The last six bytes hold the MAC address in reversed byte order
            for (i in payload.size - 1 downTo 2) {
                sb.append(NumericalUtils.byte2Hex(payload[i]))
                sb.append(":")
            }
        }

        // Drops the trailing colon that the loop leaves after the last byte.
        blueToothMsg.macAddr = sb.removeSuffix(":").toString()
        return blueToothMsg
    }

}
