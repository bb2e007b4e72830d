/*
 * Reads the payload as UTF-8 text and stores it as a package name. getMineType reports
 * "android.com:pkg", the external type Android uses for Android Application Records.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.StartAppMsg
import java.nio.charset.StandardCharsets

class StartAppDecoder : NdefDecoder {

    companion object {
        const val MINE_TYPE_APK = "android.com:pkg"
    }

    override fun getMineType(): String = MINE_TYPE_APK
    override fun decode(payload: ByteArray): BaseNdefMsg {
        val startAppMsg = StartAppMsg()
        startAppMsg.packageName = String(payload, StandardCharsets.UTF_8)
        return startAppMsg
    }
}
