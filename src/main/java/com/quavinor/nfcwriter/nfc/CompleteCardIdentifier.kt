/*
 * Identifies an NFC tag in two stages. It reads the UID, the tech list and the NfcA SAK and ATQA,
 * and lets FirstLayerIdentifier guess type and vendor from those alone. Then, depending on the
 * type's category, it asks SecondLayerValidator for a finer probe: the exact NTAG or Ultralight
 * model, magic-card detection for MIFARE Classic, or the DESFire version for CPU cards that list
 * IsoDep. That result, a confidence score and a hex UID go into FullCardInfo. identifyByData runs
 * only the first stage, on values captured earlier as hex strings.
 */
package com.quavinor.nfcwriter.nfc

import android.nfc.Tag
import android.nfc.tech.NfcA

class CompleteCardIdentifier(
    private val firstLayer: FirstLayerIdentifier = FirstLayerIdentifier(),
    private val secondLayer: SecondLayerValidator = SecondLayerValidator()
) {
    
    fun identifyFully(tag: Tag): FullCardInfo {
        val uid = tag.id
        val techList = tag.techList.toList()
        val (sak, atqa) = getSakAndAtqa(tag)
        
        val (type, vendor) = firstLayer.identifyWithoutConnect(uid, sak, atqa, techList)
        
        var isMagicCard = false
        // Only NTAG and Ultralight replace the first-stage type outright. Classic keeps its type
        // but sets the magic flag, and CPU is refined only when IsoDep is present.
        val finalType = when (type.category) {
            "NTAG", "Ultralight" -> {
                secondLayer.identifyUltralightExactly(tag, false)
            }
            "MIFARE_Classic" -> {
                isMagicCard = secondLayer.detectMagicCard(tag)
                type
            }
            "CPU" -> {
                if (techList.contains("android.nfc.tech.IsoDep")) {
                    secondLayer.identifyDesfireVersion(tag)
                } else {
                    type
                }
            }
            else -> type
        }
        
        val confidence = calculateConfidence(finalType, vendor, isMagicCard, uid, sak, atqa)
        
        // Each UID byte becomes two uppercase hex digits, so bytes 0x04, 0xA1 give "04A1".
        return FullCardInfo(
            cardType = finalType,
            vendor = vendor,
            uid = uid.joinToString("") { "%02X".format(it) },
            sak = sak,
            atqa = atqa,
            techList = techList,
            isMagicCard = isMagicCard,
            confidence = confidence
        )
    }
    
    fun identifyByData(uid: String, sak: Int, atqa: String, techList: List<String>): Pair<NfcCardType, ChipVendor> {
        // Splits the hex string into two-character chunks, so "04A1" becomes bytes 0x04, 0xA1. A
        // chunk that is not hex throws NumberFormatException.
        val uidBytes = uid.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        val atqaInt = atqa.toInt(16)
        return firstLayer.identifyWithoutConnect(uidBytes, sak, atqaInt, techList)
    }
    
    private fun getSakAndAtqa(tag: Tag): Pair<Int, Int> {
        val nfc = NfcA.get(tag)
        return try {
            nfc?.connect()
            val sak = nfc?.sak?.toInt()?.and(0xFF) ?: 0
            val atqaBytes = nfc?.atqa ?: byteArrayOf(0, 0)
            // Byte 1 is the high byte: atqa bytes {0x44, 0x00} give 0x0044.
            val atqa = (atqaBytes[1].toInt() and 0xFF shl 8) or (atqaBytes[0].toInt() and 0xFF)
            nfc?.close()
            Pair(sak, atqa)
        } catch (e: Exception) {
            try { nfc?.close() } catch (_: Exception) {}
            // Any failure while connecting or reading yields (0, 0). A tag without NfcA gives the
            // same pair through the null defaults.
            Pair(0, 0)
        }
    }
    
    private fun calculateConfidence(
        type: NfcCardType,
        vendor: ChipVendor,
        isMagicCard: Boolean,
        uid: ByteArray,
        sak: Int,
        atqa: Int
    ): Int {
        // Starts at 50, adds 20 for a known type, 20 for a known vendor and 10 when the first UID
        // byte is 0x04, and subtracts 20 for a magic card. For example, a known non-magic card
        // with UID starting 0x04 reaches 100, and the clamp keeps the score within 0..100.
        var confidence = 50
        
        if (type != NfcCardType.UNKNOWN) confidence += 20
        if (vendor != ChipVendor.UNKNOWN) confidence += 20
        if (uid[0].toInt() and 0xFF == 0x04) confidence += 10
        if (isMagicCard) confidence -= 20
        
        return confidence.coerceIn(0, 100)
    }
}
