package com.quavinor.nfcwriter.utils

object RegexUtils {
    // one MIFARE key, 6 bytes in hex
    val CARD_KEY_REGEX = Regex("[0-9A-Fa-f]{12}")

    // one 16-byte block in hex, bytes optionally separated by a space
    val DUMP_LINE_REGEX = Regex("[0-9A-Fa-f]{2}( ?[0-9A-Fa-f]{2}){15}")

    // one block where unread bytes are written as '-' or '_'
    val DUMP_LINE_WITH_EMPTY_REGEX = Regex("[0-9A-Fa-f_-]{32}")

    fun isHexValid(s: String?) = s != null && Regex("[0-9A-Fa-f]+").matches(s)

    fun isMacValid(s: String?) = s != null && Regex("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}").matches(s)

    fun isPhoneValid(s: String?) = s != null && Regex("\\+?[0-9]{3,20}").matches(s)

    fun isUrlValid(s: String?) = s != null && Regex("https?://\\S+", RegexOption.IGNORE_CASE).matches(s)
}
