/*
 * Classifies a tag more finely than its tech list does, by talking to the chip. An Ultralight read
 * picks the NTAG type, a DESFire version reply picks the DESFire generation, and a Classic sector
 * 0 authentication sets what the code calls a magic card. Each method opens its own connection on
 * the technology it uses and closes it on every exit. The one exception is
 * identifyUltralightExactly, which leaves the connection open on success when needCloseConnect is
 * false. Failures are never thrown; each is caught and turned into a fallback result.
 */
package com.quavinor.nfcwriter.nfc

import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight

class SecondLayerValidator {

    /**
     * readPages(3) returns four pages (16 bytes) starting at page 3, and the decision rests only
     * on byte 2 of that reply. When needCloseConnect is false, the caller owns the open connection
     * on success, but an exception still closes it here.
     */
    fun identifyUltralightExactly(tag: Tag, needCloseConnect: Boolean = true): NfcCardType {
        val ultralight = MifareUltralight.get(tag) ?: return NfcCardType.UNKNOWN
        return try {
            ultralight.connect()
            val page3 = ultralight.readPages(3)
            if (needCloseConnect) ultralight.close()
            // A null reply or one shorter than 4 bytes gives UNKNOWN without inspecting any byte.
            if (page3 != null && page3.size >= 4) {
                // Three exact values map directly. Any other value is multiplied by 8 and
                // bucketed: 0x20 is 32, and 32*8=256 is above 144 but within 504, so it gives
                // NTAG_215. Values above 111 (888/8) fall back to NTAG_213.
                when (page3[2].toInt() and 0xFF) {
                    0x12 -> NfcCardType.NTAG_213
                    0x3E -> NfcCardType.NTAG_215
                    0x6D -> NfcCardType.NTAG_216
                    else -> when {
                        (page3[2].toInt() and 0xFF) * 8 <= 144 -> NfcCardType.NTAG_213
                        (page3[2].toInt() and 0xFF) * 8 <= 504 -> NfcCardType.NTAG_215
                        (page3[2].toInt() and 0xFF) * 8 <= 888 -> NfcCardType.NTAG_216
                        else -> NfcCardType.NTAG_213
                    }
                }
            } else NfcCardType.UNKNOWN
        } catch (e: Exception) {
            // Errors from close are ignored, so every failure path returns UNKNOWN.
            try { ultralight.close() } catch (ex: Exception) {}
            NfcCardType.UNKNOWN
        }
    }

    /**
     * A missing IsoDep is the only path to UNKNOWN. Once IsoDep exists, any failure, including a
     * null reply reaching result!!, degrades to plain MIFARE_DESFIRE.
     */
    fun identifyDesfireVersion(tag: Tag): NfcCardType {
        val isoDep = IsoDep.get(tag) ?: return NfcCardType.UNKNOWN
        return try {
            isoDep.connect()
            isoDep.timeout = 3000
            val getVersionCmd = byteArrayOf(0x60)
            val result = isoDep.transceive(getVersionCmd)
            // The connection is closed before decoding, so the version bytes are read from a
            // detached array.
            isoDep.close()

            // Only replies of 8 or more bytes are decoded. Bytes 4 and 5 give major and minor, so
            // major 1 with minor 7 maps to EV2.
            if (result!!.isNotEmpty() && result.size >= 8) {
                val major = result[4].toInt() and 0xFF
                val minor = result[5].toInt() and 0xFF
                when {
                    major == 0 -> NfcCardType.MIFARE_DESFIRE
                    major == 1 && (minor <= 6) -> NfcCardType.MIFARE_DESFIRE_EV1
                    major == 1 && (minor >= 7) -> NfcCardType.MIFARE_DESFIRE_EV2
                    major >= 2 -> NfcCardType.MIFARE_DESFIRE_EV3
                    else -> NfcCardType.MIFARE_DESFIRE
                }
            } else NfcCardType.MIFARE_DESFIRE
        } catch (e: Exception) {
            try { isoDep.close() } catch (ex: Exception) {}
            NfcCardType.MIFARE_DESFIRE
        }
    }

    /**
     * Returns true only when authenticating sector 0 with key A, using the six-byte key built
     * below, succeeds. Tags without MifareClassic in their tech list, or where get returns null,
     * return false without connecting.
     */
    fun detectMagicCard(tag: Tag): Boolean {
        if (!tag.techList.toList().contains(MifareClassic::class.java.name)) return false
        val mifareClassic = MifareClassic.get(tag) ?: return false
        return try {
            mifareClassic.connect()
            mifareClassic.sectorToBlock(0)
            val key = ByteArray(6) { 0x00 }
            var isMagicCard = false
            try {
                isMagicCard = mifareClassic.authenticateSectorWithKeyA(0, key)
                mifareClassic.close()
            } catch (e: Exception) { mifareClassic.close() }
            isMagicCard
        } catch (e: Exception) {
            try { mifareClassic.close() } catch (ex: Exception) {}
            false
        }
    }
}
