/*
 * Holds Wi-Fi network settings, packs four of them into a record through the Wi-Fi wrapper, and
 * exposes them as ordered display pairs and a multi-line summary; nulls become empty strings in
 * the record and the details.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.WIFINdefWrapper

class WifiMsg : BaseNdefMsg() {
    var ssid: String? = null
    var psw: String? = null
    var isAuth = false
    var encryptType: String? = null
    var authType: String? = null

    init {
        msgType = "type_wifi"
    }

    /**
     * The wrapper receives ssid, password, auth type, then encrypt type; this differs from the
     * display order, so keep the positions when editing.
     */
    override fun wrap(): NdefRecord {
        val wrapper = WIFINdefWrapper()
        return wrapper.wrap(arrayOf(
            ssid ?: "",
            psw ?: "",
            authType ?: "",
            encryptType ?: ""
        ))
    }

    override fun toShowDetail(): Map<String, String> {
        return mapOf(
            (getString(R.string.ssid) to (ssid ?: "")),
            (getString(R.string.psw) to (psw ?: "")),
            (getString(R.string.crypt_type) to (encryptType ?: "")),
            (getString(R.string.auth_type) to (authType ?: ""))
        )
    }

    /**
     * Each non-null field adds label:value on its own line; auth type comes last without a
     * newline, and removeSuffix drops the trailing newline left when auth type is null.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        if (null != ssid) {
            builder.append(getString(R.string.ssid)).append(":").append(ssid).append("\n")
        }
        if (null != psw) {
            builder.append(getString(R.string.psw)).append(":").append(psw).append("\n")
        }
        if (null != encryptType) {
            builder.append(getString(R.string.crypt_type)).append(":").append(encryptType)
                .append("\n")
        }
        if (null != authType) {
            builder.append(getString(R.string.auth_type)).append(":").append(authType)
        }
        return builder.toString().removeSuffix("\n")
    }
}
