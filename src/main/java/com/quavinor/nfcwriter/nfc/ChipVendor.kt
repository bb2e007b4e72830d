package com.quavinor.nfcwriter.nfc

/**
 * Chip makers by the first UID byte (ISO/IEC 7816-6 manufacturer code); an empty list matches any
 * value.
 */
enum class ChipVendor(val uidPrefixes: List<Int>, val atqaPatterns: List<Int> = emptyList(), val sakPatterns: List<Int> = emptyList()) {
    ST(listOf(0x02)),
    NXP(listOf(0x04)),
    INFINEON(listOf(0x05)),
    TEXAS_INSTRUMENTS(listOf(0x07)),
    UNKNOWN(emptyList())
}
