package com.quavinor.nfcwriter.nfc.ndefSdk.lock

import com.quavinor.nfcwriter.nfc.ndefSdk.chip.ChipType

/**
 * NTAG chip lock profiles
 *
 * All variants of the same chip family share the same lock configuration.
 *
 * NTAG213: page 2, dynamic lock 0x28 (40)
 * NTAG215: page 2, dynamic lock 0x82 (130)
 * NTAG216: page 2, dynamic lock 0xE2 (226)
 */
object NtagLockProfiles {

    /**
     * The static mask 0xF0FF splits into 0xF0 for byte 2 and 0xFF for byte 3 of page 2. Dynamic
     * page 40 is 0x28.
     */
    val NTAG213 = NtagLockProfile(
        chipType = ChipType.NTAG213,
        staticLockPage = 2,
        staticLockByteOffset = 2,
        staticLockMask = 0xF0FF,
        dynamicLockPage = 40,
        dynamicLockByteOffset = 0,
        dynamicLockMask = NtagLockProfile.dynamicLockMaskForChip(ChipType.NTAG213)
    )

    /**
     * Dynamic page 130 is 0x82. Its mask 0xFF0000 sets bits only in byte 0 of that page.
     */
    val NTAG215 = NtagLockProfile(
        chipType = ChipType.NTAG215,
        staticLockPage = 2,
        staticLockByteOffset = 2,
        staticLockMask = 0xF0FF,
        dynamicLockPage = 130,
        dynamicLockByteOffset = 0,
        dynamicLockMask = NtagLockProfile.dynamicLockMaskForChip(ChipType.NTAG215)
    )

    /**
     * Dynamic page 226 is 0xE2, with mask 0xFF3F00.
     */
    val NTAG216 = NtagLockProfile(
        chipType = ChipType.NTAG216,
        staticLockPage = 2,
        staticLockByteOffset = 2,
        staticLockMask = 0xF0FF,
        dynamicLockPage = 226,
        dynamicLockByteOffset = 0,
        dynamicLockMask = NtagLockProfile.dynamicLockMaskForChip(ChipType.NTAG216)
    )

    // Variants reuse the same core parameters but carry different chipType
    val NTAG213_CLONE = NTAG213.copy(chipType = ChipType.NTAG213_CLONE)
    /**
     * copy keeps every other field, so clones read and write exactly the same pages and masks as
     * their base chip.
     */
    val NTAG215_CLONE = NTAG215.copy(chipType = ChipType.NTAG215_CLONE)
    val NTAG216_CLONE = NTAG216.copy(chipType = ChipType.NTAG216_CLONE)

    /**
     * Negative pages make lock() and lockStaticOnly() return CHIP_NOT_SUPPORT and make
     * hasDynamicLock() false. The zero masks set no bits.
     */
    val UNKNOWN = NtagLockProfile(
        chipType = ChipType.UNKNOWN,
        staticLockPage = -1,
        staticLockByteOffset = -1,
        staticLockMask = 0x0000,
        dynamicLockPage = -1,
        dynamicLockByteOffset = -1,
        dynamicLockMask = 0x000000
    )

    /**
     * Get lock profile for a given chip type
     * UNKNOWN has no lock pages, so lock operations report CHIP_NOT_SUPPORT
     */
    fun get(chipType: ChipType): NtagLockProfile {
        // The when is exhaustive over ChipType, so every type maps to a profile and null is never
        // returned.
        return when (chipType) {
            ChipType.NTAG213 -> NTAG213
            ChipType.NTAG215 -> NTAG215
            ChipType.NTAG216 -> NTAG216
            ChipType.NTAG213_CLONE -> NTAG213_CLONE
            ChipType.NTAG215_CLONE -> NTAG215_CLONE
            ChipType.NTAG216_CLONE -> NTAG216_CLONE
            ChipType.UNKNOWN -> UNKNOWN
        }
    }
}
