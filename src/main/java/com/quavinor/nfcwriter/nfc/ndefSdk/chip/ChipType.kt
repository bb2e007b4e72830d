package com.quavinor.nfcwriter.nfc.ndefSdk.chip

/**
 * NTAG / MIFARE Ultralight chip type enumeration.
 * All chip profiles are defined in [ChipProfiles].
 */
enum class ChipType {
    UNKNOWN,
    NTAG213,
    NTAG215,
    NTAG216,
    NTAG213_CLONE,
    NTAG215_CLONE,
    NTAG216_CLONE;

    val isClone: Boolean
        get() = this in listOf(NTAG213_CLONE, NTAG215_CLONE, NTAG216_CLONE)

    val isOfficial: Boolean
        get() = this in listOf(NTAG213, NTAG215, NTAG216)

    fun userBytes(): Int = when (this) {
        NTAG213, NTAG213_CLONE -> 144
        NTAG215, NTAG215_CLONE -> 504
        NTAG216, NTAG216_CLONE -> 888
        else -> 0
    }

    fun maxPage(): Int = when (this) {
        NTAG213, NTAG213_CLONE -> 39
        NTAG215, NTAG215_CLONE -> 129
        NTAG216, NTAG216_CLONE -> 225
        else -> 0
    }

    /** Storage-size byte as reported by GET_VERSION, or -1 if unknown. */
    fun storageSizeCode(): Int = when (this) {
        NTAG213, NTAG213_CLONE -> 0x0F
        NTAG215, NTAG215_CLONE -> 0x11
        NTAG216, NTAG216_CLONE -> 0x13
        else -> -1
    }

    companion object {
        /**
         * Map a storage-size byte to a ChipType.
         * For clone chips, the matching clone variant is returned.
         *
         * Storage size encoding:
         *   0x0F -> NTAG213 (144 bytes)
         *   0x11 -> NTAG215 (504 bytes)
         *   0x13 -> NTAG216 (888 bytes)
         */
        fun fromStorageSize(code: Int, isClone: Boolean = false): ChipType = when (code) {
            0x0F -> if (isClone) NTAG213_CLONE else NTAG213
            0x11 -> if (isClone) NTAG215_CLONE else NTAG215
            0x13 -> if (isClone) NTAG216_CLONE else NTAG216
            else -> UNKNOWN
        }
    }
}
