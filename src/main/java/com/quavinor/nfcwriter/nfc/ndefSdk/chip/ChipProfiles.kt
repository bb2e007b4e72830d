package com.quavinor.nfcwriter.nfc.ndefSdk.chip

/**
 * Preset chip profiles for all supported NTAG/Ultralight variants.
 *
 *  - NTAG213: 144 bytes user memory (36 pages)
 *  - NTAG215: 504 bytes user memory (126 pages)
 *  - NTAG216: 888 bytes user memory (222 pages)
 */
object ChipProfiles {

    val NTAG213 = ChipProfile(
        chipType = ChipType.NTAG213,
        userBytes = 144,
        userPages = 36,       // 0x04 - 0x27
        maxPage = 39,         // 0x27
        ccPage = 3,           // 0x03
        staticLockPage = 2,   // 0x02
        dynamicLockPage = 40, // 0x28
        version = byteArrayOf(0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x0F, 0x03),
    )

    val NTAG215 = ChipProfile(
        chipType = ChipType.NTAG215,
        userBytes = 504,
        userPages = 126,      // 0x04 - 0x81
        maxPage = 129,        // 0x81
        ccPage = 3,           // 0x03
        staticLockPage = 2,   // 0x02
        dynamicLockPage = 130, // 0x82
        version = byteArrayOf(0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x11, 0x03),
    )

    val NTAG216 = ChipProfile(
        chipType = ChipType.NTAG216,
        userBytes = 888,
        userPages = 222,      // 0x04 - 0xE1
        maxPage = 225,        // 0xE1
        ccPage = 3,           // 0x03
        staticLockPage = 2,   // 0x02
        dynamicLockPage = 226, // 0xE2
        version = byteArrayOf(0x00, 0x04, 0x04, 0x02, 0x01, 0x00, 0x13, 0x03),
    )

    val NTAG213_CLONE = NTAG213.copy(chipType = ChipType.NTAG213_CLONE)
    val NTAG215_CLONE = NTAG215.copy(chipType = ChipType.NTAG215_CLONE)
    val NTAG216_CLONE = NTAG216.copy(chipType = ChipType.NTAG216_CLONE)

    val UNKNOWN = ChipProfile(
        chipType = ChipType.UNKNOWN,
        userBytes = 0,
        userPages = 0,
        maxPage = 0,
        ccPage = 3,
        staticLockPage = 2,
        dynamicLockPage = -1,
        version = ByteArray(8),
    )

    /**
     * Get a profile for a known [ChipType].
     */
    fun get(chipType: ChipType): ChipProfile = when (chipType) {
        ChipType.NTAG213 -> NTAG213
        ChipType.NTAG215 -> NTAG215
        ChipType.NTAG216 -> NTAG216
        ChipType.NTAG213_CLONE -> NTAG213_CLONE
        ChipType.NTAG215_CLONE -> NTAG215_CLONE
        ChipType.NTAG216_CLONE -> NTAG216_CLONE
        ChipType.UNKNOWN -> UNKNOWN
    }
}
