/*
 * Turns an argument array of network name, password and optional authentication and encryption
 * labels into NFC records for joining a Wi-Fi network. wrap maps the labels to byte constants,
 * joins tag, length and value pieces into one credential payload and returns it as an
 * application/vnd.wfa.wsc MIME record. The companion instead builds a URI record holding the same
 * details as a WIFI: text string.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord
import com.quavinor.core.util.NFCHelper.AUTH_TYPE
import com.quavinor.core.util.NFCHelper.CREDENTIAL
import com.quavinor.core.util.NFCHelper.CRYPT_TYPE
import com.quavinor.core.util.NFCHelper.MAC_ADDRESS
import com.quavinor.core.util.NFCHelper.NETWORK_IDX
import com.quavinor.core.util.NFCHelper.NETWORK_KEY
import com.quavinor.core.util.NFCHelper.NETWORK_NAME
import com.quavinor.core.util.NFCHelper.WPS_AUTH_OPEN
import com.quavinor.core.util.NFCHelper.WPS_AUTH_SHARED
import com.quavinor.core.util.NFCHelper.WPS_AUTH_WPA2_ENTERPRISE
import com.quavinor.core.util.NFCHelper.WPS_AUTH_WPA2_PERSONAL
import com.quavinor.core.util.NFCHelper.WPS_AUTH_WPA_ENTERPRISE
import com.quavinor.core.util.NFCHelper.WPS_AUTH_WPA_PERSONAL
import com.quavinor.core.util.NFCHelper.WPS_AUTH_WPA_WPA2_PERSONAL
import com.quavinor.core.util.NFCHelper.WPS_CRYPT_AES
import com.quavinor.core.util.NFCHelper.WPS_CRYPT_AES_TKIP
import com.quavinor.core.util.NFCHelper.WPS_CRYPT_NONE
import com.quavinor.core.util.NFCHelper.WPS_CRYPT_TKIP
import com.quavinor.core.util.NFCHelper.WPS_CRYPT_WEP
import java.util.Locale
import kotlin.math.floor

class WIFINdefWrapper : NdefWrapper {
    override fun wrap(msg: Array<String>): NdefRecord {
        return androidWrapper(msg)
    }

    /**
     * Labels match case-insensitively but must equal the whole string; null, empty or other text
     * such as "aes-tkip" falls back to the no-encryption constant.
     */
    private fun getCryptBytes(crypt: String?): ByteArray = when {
        crypt?.equals("wep", true) == true -> WPS_CRYPT_WEP
        crypt?.equals("tkip", true) == true -> WPS_CRYPT_TKIP
        crypt?.equals("AES", true) == true -> WPS_CRYPT_AES
        crypt?.equals("aes/tkip", true) == true -> WPS_CRYPT_AES_TKIP
        else -> WPS_CRYPT_NONE
    }

    /**
     * Matching is whole-string, so spacing matters: "WPA2 Personal" matches while "WPA2-Personal"
     * falls to the else branch and is written as open, as are null and empty input.
     */
    private fun getAuthBytes(auth: String?): ByteArray = when {
        auth?.equals("Open", true) == true -> WPS_AUTH_OPEN
        auth?.equals("wpa personal", true) == true -> WPS_AUTH_WPA_PERSONAL
        auth?.equals("shared", true) == true -> WPS_AUTH_SHARED
        auth?.equals("WPA-Enterprise", true) == true -> WPS_AUTH_WPA_ENTERPRISE
        auth?.equals("WPA2-Enterprise", true) == true -> WPS_AUTH_WPA2_ENTERPRISE
        auth?.equals("WPA2 Personal", true) == true -> WPS_AUTH_WPA2_PERSONAL
        auth?.equals("WPA/WPA2-Personal", true) == true -> WPS_AUTH_WPA_WPA2_PERSONAL
        else -> WPS_AUTH_OPEN
    }

    /**
     * msg needs at least name and password or indexing throws; a missing third or fourth entry
     * becomes an empty string, so open authentication with no encryption.
     */
    private fun androidWrapper(msg: Array<String>): NdefRecord {
        val name: String = msg[0]
        val pwd: String = msg[1]
        val auth: String = if (msg.size >= 3) msg[2] else ""
        val crypt: String = if (msg.size >= 4) msg[3] else ""

        val authBuff: ByteArray = getAuthBytes(auth)
        val cryptBuff: ByteArray = getCryptBytes(crypt)

        val nameBuff: ByteArray = name.toByteArray()
        val pwdBuff: ByteArray = pwd.toByteArray()
        // Lengths are two bytes, high then low: a 4-byte name such as "Home" gives 0x00 0x04, and
        // 300 bytes give 0x01 0x2C.
        val nameLengthBuff = byteArrayOf((nameBuff.size shr 8).toByte(), (nameBuff.size and 255).toByte())
        val pwdLengthBuff = byteArrayOf((pwdBuff.size shr 8).toByte(), (pwdBuff.size and 255).toByte())

        // Read as a length of 1 followed by the value 1, the same length-then-value layout used
        // for name and password.
        var payload: ByteArray = NETWORK_IDX + byteArrayOf(0, 1, 1) //  Network Index
        payload += NETWORK_NAME + nameLengthBuff + nameBuff         // WLAN Network Name
        payload += AUTH_TYPE + authBuff                             // Authentication type
        payload += CRYPT_TYPE + cryptBuff                           // Encryption type
        payload += NETWORK_KEY + pwdLengthBuff + pwdBuff            // Password
        // A six-byte length, then six 0xFF bytes, so no specific access point address is written.
        payload += MAC_ADDRESS + byteArrayOf(0, 6) + byteArrayOf(
            255.toByte(),
            255.toByte(),
            255.toByte(),
            255.toByte(),
            255.toByte(),
            255.toByte()
        ) // Mac Address

        // Shifting an Int already drops any fraction, so floor leaves the value unchanged. The
        // length is taken before CREDENTIAL is prepended, so it covers only the inner fields.
        val wpsLengthBuff = byteArrayOf(floor((payload.size shr 8).toDouble()).toInt().toByte(), (payload.size % 256).toByte())
        payload = CREDENTIAL + wpsLengthBuff + payload                          // Credential wrapper
        return NdefRecord.createMime("application/vnd.wfa.wsc", payload)
    }

    companion object {
        private fun parseAuthForIOS(auth: String): String {
            val authLower = auth.lowercase(Locale.ROOT)
            return when {
                // Order decides the result: any label containing "wpa", enterprise ones included,
                // yields "WPA" before the WEP check; unrecognised text also gives "WPA".
                authLower.contains("wpa2") || authLower.contains("wpa") -> "WPA"
                authLower.contains("wep") -> "WEP"
                authLower.contains("open") -> "nopass"
                else -> "WPA"
            }
        }

        fun createUniversalWifiMessage(msg: Array<String>): NdefRecord {
            val name = msg[0]
            val pwd = msg[1]
            // Password and name go into the text unchanged.
            val auth = if (msg.size >= 3) msg[2] else "WPA"
            val payload = "WIFI:T:${parseAuthForIOS(auth)};P:$pwd;S:$name;H:false;"
            return NdefRecord.createUri(payload)
        }
    }
}
