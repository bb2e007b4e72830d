/*
 * Turns a Wi-Fi Simple Configuration payload into a WifiMsg by walking its attribute list once,
 * filling SSID, key, auth and encryption as their attributes appear. Other attributes are skipped
 * by their length, and a truncated attribute ends the walk with whatever was filled so far.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.WifiMsg

/**
 * Wi-Fi Simple Configuration credential: attributes of 2-byte id, 2-byte length and value; the
 * auth and encryption names are the ones WIFINdefWrapper takes.
 */
class WifiDecoder : NdefDecoder {

    override fun getMineType(): String = "application/vnd.wfa.wsc"

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val wifiMsg = WifiMsg()
        var i = 0
        // Each attribute needs a 4-byte header, so fewer trailing bytes end the loop.
        while (i + 4 <= payload.size) {
            val id = (payload[i].toInt() and 0xFF shl 8) or (payload[i + 1].toInt() and 0xFF)
            val len = (payload[i + 2].toInt() and 0xFF shl 8) or (payload[i + 3].toInt() and 0xFF)
            // The credential attribute wraps the others, so its value is read as attributes too.
            if (id == CREDENTIAL) {
                i += 4
                continue
            }
            // Stops instead of reading past the end when the declared length overruns the payload.
            if (i + 4 + len > payload.size) break
            val value = payload.copyOfRange(i + 4, i + 4 + len)
            // Big-endian value of the attribute bytes: 00 20 gives 0x20, which AUTH_NAMES maps to
            // "WPA2 Personal". A value with no entry in the map gives null.
            val number = value.fold(0) { acc, b -> acc shl 8 or (b.toInt() and 0xFF) }
            when (id) {
                SSID -> wifiMsg.ssid = String(value)
                NETWORK_KEY -> wifiMsg.psw = String(value)
                AUTH_TYPE -> wifiMsg.authType = AUTH_NAMES[number]
                ENCRYPTION_TYPE -> wifiMsg.encryptType = ENCRYPTION_NAMES[number]
            }
            i += 4 + len
        }
        return wifiMsg
    }

    private companion object {
        const val CREDENTIAL = 0x100E
        const val SSID = 0x1045
        const val NETWORK_KEY = 0x1027
        const val AUTH_TYPE = 0x1003
        const val ENCRYPTION_TYPE = 0x100F
        val AUTH_NAMES = mapOf(
            0x01 to "Open", 0x02 to "WPA Personal", 0x04 to "Shared", 0x08 to "WPA-Enterprise",
            0x10 to "WPA2-Enterprise", 0x20 to "WPA2 Personal", 0x22 to "WPA/WPA2-Personal"
        )
        val ENCRYPTION_NAMES = mapOf(0x01 to "None", 0x02 to "WEP", 0x04 to "TKIP", 0x08 to "AES", 0x0C to "AES/TKIP")
    }
}
