/*
 * Turns a Bluetooth address string into one MIME record of type application/vnd.bluetooth.ep.oob
 * with an 8-byte payload. wrap strips the colons and hands the hex digits to
 * convertBluetoothToNdefFormat, which cuts them into pairs with splitStringEvery and lays them out
 * as bytes.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord
import kotlin.math.ceil

class BluetoothNdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        // Falls back to a fixed default address when msg is empty or its first entry is empty.
        var btAddress = if(msg.isNotEmpty() && msg[0].isNotEmpty()) msg[0] else "00:00:00:00:00:00"
        btAddress = btAddress.replace(":","")
        val btData = convertBluetoothToNdefFormat(btAddress)
        val mimeType = "application/vnd.bluetooth.ep.oob"
        return NdefRecord(NdefRecord.TNF_MIME_MEDIA, mimeType.toByteArray(), null, btData)
    }

    // OOB payload: 2-byte length (8) followed by the 6 address bytes in reverse order
    private fun convertBluetoothToNdefFormat(bluetoothAddress: String): ByteArray {
        val result = ByteArray(8)

            var parts = bluetoothAddress.split(""".(?=[\w\d]{2})""".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // A colon-free address has 12 characters, so this branch normally replaces the regex split
        // with 2-character pieces.
        if (bluetoothAddress.length == 12) {
            parts = bluetoothAddress.splitStringEvery( 2)
        }
        // Input that does not yield exactly 6 pieces returns the 8 bytes still zeroed, with no
        // length header.
        if (parts.size != 6) {
            return result
        }

        // Example: 001122334455 gives pieces 00 to 55; i=5 writes 0x55 to result[2] and i=0 writes
        // 0x00 to result[7], so bytes 2-7 read 55 44 33 22 11 00. A non-hex piece makes toInt(16)
        // throw.
        for (i in 5 downTo 0) {
            result[7 - i] = parts[i].toInt(16).toByte()
            println(result[5-i])
        }

        result[0] = 0x08
        result[1] = 0x00

        return result
    }

    private fun String.splitStringEvery(interval: Int): Array<String> {
        // Chunk count rounds up: 12 characters at interval 2 give 6 chunks, and the last chunk
        // takes whatever remains.
        val result = Array(ceil(length.toDouble() / interval).toInt()) { "" }

        for (i in 0 until result.size - 1) {
            var offset = i * interval
            result[i] = this.substring(offset, offset + interval)
        }
        result[result.size - 1] = this.substring((result.size - 1) * interval)

        return result
    }
}
