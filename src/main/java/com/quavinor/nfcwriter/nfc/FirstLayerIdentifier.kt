/*
 * Guesses a card type and chip vendor from the UID, SAK, ATQA and Android tech list alone, without
 * exchanging commands with the card.
 */
package com.quavinor.nfcwriter.nfc

class FirstLayerIdentifier {
    
    fun identifyWithoutConnect(uid: ByteArray, sak: Int, atqa: Int, techList: List<String>): Pair<NfcCardType, ChipVendor> {
        val cardType = identifyCardType(sak, atqa, techList)
        val vendor = identifyVendor(uid, sak, atqa, cardType)
        return Pair(cardType, vendor)
    }
    
    private fun identifyCardType(sak: Int, atqa: Int, techList: List<String>): NfcCardType {
        // Branch order sets precedence. NfcB, NfcF and NfcV entries win over any SAK, and IsoDep
        // alone decides only when no listed SAK matched. For example, SAK 0x20 with IsoDep gives
        // MIFARE_DESFIRE and without it MIFARE_PLUS_EV1.
        return when {
            techList.contains("android.nfc.tech.NfcB") -> NfcCardType.TYPE_B_CPU
            techList.contains("android.nfc.tech.NfcF") -> NfcCardType.FELICA
            techList.contains("android.nfc.tech.NfcV") -> NfcCardType.ISO15693
            // For SAK 0x00 the ATQA picks the model. Any other ATQA, including 0 from a failed
            // read, ends in NTAG_213.
            sak == 0x00 -> when (atqa) {
                0x0004 -> NfcCardType.MIFARE_UL
                0x42 -> NfcCardType.NTAG_210
                0x44 -> NfcCardType.NTAG_213
                0x48 -> NfcCardType.MIFARE_UL_C
                else -> NfcCardType.NTAG_213
            }
            // Both arms give the same type, so SAK 0x08 maps to MIFARE_CLASSIC_1K whatever the
            // ATQA.
            sak == 0x08 -> when {
                atqa == 0x0004 -> NfcCardType.MIFARE_CLASSIC_1K
                else -> NfcCardType.MIFARE_CLASSIC_1K
            }
            sak == 0x18 || sak == 0x19 -> when (atqa) {
                0x0002, 0x0004 -> NfcCardType.MIFARE_CLASSIC_4K
                else -> NfcCardType.MIFARE_CLASSIC_4K
            }
            sak == 0x10 || sak == 0x11 -> NfcCardType.MIFARE_PLUS
            sak == 0x20 -> when {
                techList.contains("android.nfc.tech.IsoDep") -> NfcCardType.MIFARE_DESFIRE
                else -> NfcCardType.MIFARE_PLUS_EV1
            }
            // SAK 0x38 maps to MIFARE_CLASSIC_4K and 0x28 to MIFARE_CLASSIC_1K.
            sak == 0x28 || sak == 0x38 -> when (sak) {
                0x38 -> NfcCardType.MIFARE_CLASSIC_4K
                else -> NfcCardType.MIFARE_CLASSIC_1K
            }
            techList.contains("android.nfc.tech.IsoDep") -> NfcCardType.TYPE_A_CPU
            else -> NfcCardType.UNKNOWN
        }
    }
    
    /**
     * Returns the first vendor in declaration order whose UID-prefix, ATQA and SAK lists are each
     * empty or contain the value. An empty list matches anything, so a vendor with all three lists
     * empty claims every card that reaches it.
     */
    private fun identifyVendor(uid: ByteArray, sak: Int, atqa: Int, cardType: NfcCardType): ChipVendor {
        // Only the first UID byte is compared, masked to 0..255.
        val uidPrefix = uid[0].toInt() and 0xFF
        
        for (vendor in ChipVendor.entries) {
            if (vendor == ChipVendor.UNKNOWN) continue
            
            val uidMatch = vendor.uidPrefixes.isEmpty() || vendor.uidPrefixes.contains(uidPrefix)
            val atqaMatch = vendor.atqaPatterns.isEmpty() || vendor.atqaPatterns.contains(atqa)
            val sakMatch = vendor.sakPatterns.isEmpty() || vendor.sakPatterns.contains(sak)
            
            if (uidMatch && atqaMatch && sakMatch) {
                return vendor
            }
        }
        
        return ChipVendor.UNKNOWN
    }
}
