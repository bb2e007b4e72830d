/*
 * Converts between byte arrays, hex text, bit strings and ASCII text; the String converters strip
 * spaces first and test their input before converting.
 */
package com.quavinor.core.util

/**
 * Hex, binary and ASCII conversions. Hex output is upper case; the String converters return null
 * for input that is not of their form.
 */
object NumericalUtils {

    /**
     * Null bytes give an empty string.
     */
    fun bytes2Hex(bytes: ByteArray?): String = bytes?.joinToString("") { byte2Hex(it) } ?: ""

    fun byte2Hex(b: Byte): String = String.format("%02X", b.toInt() and 0xFF)

    fun hex2Bytes(hex: String): ByteArray {
        val clean = hex.replace(" ", "")
        // An odd length drops the last digit, and a pair that is not hex throws
        // NumberFormatException from toInt.
        return ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    fun byteArrayToString(bytes: ByteArray): String = bytes.joinToString(" ") { byte2Hex(it) }

    /**
     * Requires an even count of digits, so "ABC" is rejected.
     */
    private fun isHex(text: String) = text.isNotEmpty() && text.length % 2 == 0 && text.all { it in "0123456789abcdefABCDEF" }

    fun hex2Bin(hex: String?): String? {
        val clean = hex?.replace(" ", "") ?: return null
        if (!isHex(clean)) return null
        // Each hex digit becomes four bits, so "A5" gives "10100101".
        return clean.map { it.digitToInt(16).toString(2).padStart(4, '0') }.joinToString("")
    }

    fun bin2Hex(bin: String): String? {
        val clean = bin.replace(" ", "")
        // Only whole bytes (a multiple of 8 bits) are accepted.
        if (clean.isEmpty() || clean.length % 8 != 0 || clean.any { it != '0' && it != '1' }) return null
        // Each 4-bit group becomes one hex digit: "10100101" gives "A5".
        return clean.chunked(4).joinToString("") { it.toInt(2).toString(16).uppercase() }
    }

    fun hex2Ascii(hex: String?): String? {
        val clean = hex?.replace(" ", "") ?: return null
        if (!isHex(clean)) return null
        return String(hex2Bytes(clean), Charsets.US_ASCII)
    }

    fun ascii2Hex(text: String): String? {
        // Any character above 0x7F returns null.
        if (text.isEmpty() || text.any { it.code > 0x7F }) return null
        return bytes2Hex(text.toByteArray(Charsets.US_ASCII))
    }
}
