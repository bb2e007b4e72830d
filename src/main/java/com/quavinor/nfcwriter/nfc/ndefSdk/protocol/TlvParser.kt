package com.quavinor.nfcwriter.nfc.ndefSdk.protocol

/**
 * Walks the TLV blocks of Type 2 Tag user memory (from page 4).
 */
class TlvParser {

    class Tlv(val type: Int, val value: ByteArray)

    /** The first NDEF Message TLV, or null when the Terminator, the end or a broken TLV comes first. */
    fun findNdef(bytes: ByteArray): Tlv? {
        var offset = 0
        while (offset < bytes.size) {
            val tlv = read(bytes, offset) ?: return null
            if (tlv.first.type == TlvConstants.TERMINATOR_TLV) return null
            if (tlv.first.type == TlvConstants.NDEF_TLV) return tlv.first
            offset = tlv.second
        }
        return null
    }

    /** Offset of the Terminator TLV, or -1. */
    fun findTerminatorOffset(bytes: ByteArray): Int {
        var offset = 0
        while (offset < bytes.size) {
            val tlv = read(bytes, offset) ?: return -1
            if (tlv.first.type == TlvConstants.TERMINATOR_TLV) return offset
            offset = tlv.second
        }
        return -1
    }

    /** The TLV at [offset] and the offset after it; NULL and Terminator TLVs are one byte long. */
    private fun read(bytes: ByteArray, offset: Int): Pair<Tlv, Int>? {
        val type = bytes[offset].toInt() and 0xFF
        if (type == TlvConstants.NULL_TLV || type == TlvConstants.TERMINATOR_TLV) return Tlv(type, ByteArray(0)) to offset + 1
        if (offset + 1 >= bytes.size) return null
        var length = bytes[offset + 1].toInt() and 0xFF
        var start = offset + 2
        if (length == TlvConstants.LONG_LENGTH) {
            if (offset + 3 >= bytes.size) return null
            length = (bytes[offset + 2].toInt() and 0xFF shl 8) or (bytes[offset + 3].toInt() and 0xFF)
            start = offset + 4
        }
        if (start + length > bytes.size) return null
        return Tlv(type, bytes.copyOfRange(start, start + length)) to start + length
    }
}
