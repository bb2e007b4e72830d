package com.quavinor.nfcwriter.nfc.ndefSdk.protocol

/**
 * Builds the Type 2 Tag user-memory image of an NDEF message: NDEF TLV, Terminator TLV, zero padding.
 */
class NdefTlvBuilder {

    /** Bytes of the NDEF TLV (2-byte header up to 254 bytes of data, 4-byte header above) plus the Terminator. */
    fun calculateRegionSize(ndefLength: Int): Int = headerSize(ndefLength) + ndefLength + 1

    fun buildNdefRegion(ndef: ByteArray, paddedSize: Int): ByteArray {
        val region = ByteArray(paddedSize)
        region[0] = TlvConstants.NDEF_TLV.toByte()
        if (headerSize(ndef.size) == 2) {
            region[1] = ndef.size.toByte()
        } else {
            region[1] = TlvConstants.LONG_LENGTH.toByte()
            region[2] = (ndef.size shr 8).toByte()
            region[3] = ndef.size.toByte()
        }
        ndef.copyInto(region, headerSize(ndef.size))
        region[headerSize(ndef.size) + ndef.size] = TlvConstants.TERMINATOR_TLV.toByte()
        return region
    }

    private fun headerSize(ndefLength: Int) = if (ndefLength < TlvConstants.LONG_LENGTH) 2 else 4
}
