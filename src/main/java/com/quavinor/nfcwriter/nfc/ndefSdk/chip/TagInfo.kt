/*
 * Carries the result of one chip detection, pairing the raw identifiers (UID, SAK, ATQA,
 * GET_VERSION bytes) with the resolved chip type, its capacity profile and the clone flag.
 * Capacity queries such as userBytes and maxUserPage delegate to that profile. Arrays are compared
 * and hashed by content, so two detections of the same tag with the same results compare equal.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.chip

import java.io.IOException

/**
 * Complete information about a detected NFC tag.
 */
data class TagInfo(
    val uid: ByteArray,
    val chipType: ChipType,
    val profile: ChipProfile,
    val sak: Int,
    val atqa: ByteArray,
    val version: ByteArray,
    val isClone: Boolean,
) {
    /** User-available memory in bytes. */
    val userBytes: Int get() = profile.userBytes

    /** Maximum user page address. */
    val maxUserPage: Int get() = profile.maxPage

    /** UID with each byte formatted and concatenated. */
    @Throws(IOException::class)
    fun uidHex(): String = uid.joinToString("") { "%02X".format(it.toInt() and 0xFF) }

    /** Manufacturer from the first GET_VERSION byte. */
    fun manufacturer(): String = if (version.isNotEmpty()) {
        // The byte is masked to 0–255 so that values above 0x7F match as unsigned; for example, a
        // raw byte of 0x04 selects the first branch.
        when (version[0].toInt() and 0xFF) {
            0x04 -> "NXP Semiconductors"
            else -> "Unknown (0x%02X)".format(version[0])
        }
    } else "Unknown"

    /** True if this is a known NTAG chip (official or clone). */
    val isNtag: Boolean get() = chipType != ChipType.UNKNOWN

    /**
     * Arrays are compared with contentEquals because the data-class default would compare them by
     * reference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagInfo) return false

        return uid.contentEquals(other.uid) &&
               chipType == other.chipType &&
               profile == other.profile &&
               sak == other.sak &&
               atqa.contentEquals(other.atqa) &&
               version.contentEquals(other.version) &&
               isClone == other.isClone
    }

    /**
     * Uses the same fields as equals, with content hashes for arrays, so equal instances always
     * produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = uid.contentHashCode()
        result = 31 * result + chipType.hashCode()
        result = 31 * result + profile.hashCode()
        result = 31 * result + sak
        result = 31 * result + atqa.contentHashCode()
        result = 31 * result + version.contentHashCode()
        result = 31 * result + isClone.hashCode()
        return result
    }

    override fun toString(): String =
        "TagInfo(uid=" + uid.contentToString() + ", chipType=" + chipType + ", profile=" + profile + "" + sak +
            "" + atqa.contentToString() + ", version=" + version.contentToString() + ", isClone=" + isClone + ")"
}
