package com.quavinor.nfcwriter.nfc.ndefSdk.protocol

/**
 * NFC Forum Type 2 Tag TLV and capability-container values.
 */
object TlvConstants {
    const val CC_MAGIC: Byte = 0xE1.toByte()
    const val NULL_TLV = 0x00
    const val NDEF_TLV = 0x03
    const val TERMINATOR_TLV = 0xFE
    /** A length byte of 0xFF announces the 3-byte form (0xFF, then 2 bytes big-endian). */
    const val LONG_LENGTH = 0xFF
}
