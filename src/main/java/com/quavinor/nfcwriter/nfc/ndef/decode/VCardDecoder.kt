/*
 * Pulls the name, company, phone, address, email and URL out of vCard text by scanning each line
 * for known property markers and stripping them off.
 */
package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.VCardMsg
import java.nio.charset.StandardCharsets

class VCardDecoder : NdefDecoder {

    companion object {
        const val MINE_TYPE_VCARD = "text/vcard"
    }

    override fun getMineType() = MINE_TYPE_VCARD

    override fun decode(payload: ByteArray): BaseNdefMsg {
        val vCardMsg = VCardMsg()
        val splits = String(payload, StandardCharsets.UTF_8).split("\n")

        // Every line is checked against every marker, and a later matching line overwrites an
        // earlier value. So if there is both an FN line and an N line, the one that comes last
        // wins.
        splits.forEach {
            if (it.contains("FN:") || it.contains("N:;")) {
                vCardMsg.name = it.replace("FN:", "").replace("N:;", "").replace("\\", "")
            }
            if (it.contains("ORG:")) {
                vCardMsg.company = it.replace("ORG:", "").replace("\\", "")
            }
            if (it.contains("TEL:") || it.contains("TEL;")) {
                // Both "TEL;TYPE=CELL:555" and "TEL:555" give "555".
                vCardMsg.phone = it.replace("TEL;TYPE=CELL:", "").replace("TEL:", "")
            }
            if (it.contains("ADR:;;")) {
                // Backslashes are dropped and a trailing ";;;;;" is removed, so "ADR:;;Main
                // St;;;;;" gives "Main St".
                vCardMsg.addr = it.replace("ADR:;;", "").replace("\\", "").removeSuffix(";;;;;")
            }
            if (it.contains("EMAIL:")) {
                vCardMsg.email = it.replace("EMAIL:", "").replace("\\", "")
            }
            if (it.contains("URL:")) {
                vCardMsg.url = it.replace("URL:", "").replace("\\", "")
            }
        }

        return vCardMsg
    }
}
