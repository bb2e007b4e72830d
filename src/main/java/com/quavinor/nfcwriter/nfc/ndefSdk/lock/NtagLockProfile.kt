package com.quavinor.nfcwriter.nfc.ndefSdk.lock

import com.quavinor.nfcwriter.nfc.ndefSdk.chip.ChipType

/**
 * NTAG chip lock configuration profile
 *
 * Static lock:
 *   - Lock bytes on the static lock page (page 2, byte offset 2)
 *   - 16-bit mask, split into high and low byte
 *   - This permanently locks the corresponding bits, preventing future writes
 *
 * Dynamic lock:
 *   - Dynamic lock page bytes 0-2 (24-bit mask)
 *   - Locks the corresponding region
 *
 * Note: SDK does not perform any safety checks. The caller must ensure
 * the user has explicitly confirmed the lock operation (irreversible).
 *
 * NTAG213:   page 2 lock bytes, dynamic lock 0x28
 * NTAG215:   page 2 lock bytes, dynamic lock 0x82
 * NTAG216:   page 2 lock bytes, dynamic lock 0xE2
 */
data class NtagLockProfile(
    val chipType: ChipType,
    val staticLockPage: Int,
    val staticLockByteOffset: Int,
    val staticLockMask: Int,
    val dynamicLockPage: Int,
    val dynamicLockByteOffset: Int,
    val dynamicLockMask: Int
) {
    companion object {
        private const val TAG = "NtagLockProfile"

        /**
         * Static lock full mask (0xF0FF)
         * Set all lock bits for NTAG21x.
         */
        const val STATIC_LOCK_FULL_MASK: Int = 0xF0FF

        /**
         * Dynamic lock full mask (0xFFFFFF)
         * 24-bit field with all bits set.
         */
        const val DYNAMIC_LOCK_FULL_MASK: Int = 0xFFFFFF

        /**
         * Dynamic lock mask per chip type
         * Used for the dynamicLockMask field.
         */
        fun dynamicLockMaskForChip(chipType: ChipType): Int {
            // The when is exhaustive, so a new ChipType must be given a mask here before this
            // compiles. Clones share their base chip's mask, and UNKNOWN sets no bits.
            return when (chipType) {
                ChipType.NTAG213, ChipType.NTAG213_CLONE -> 0xFF0F00
                ChipType.NTAG215, ChipType.NTAG215_CLONE -> 0xFF0000
                ChipType.NTAG216, ChipType.NTAG216_CLONE -> 0xFF3F00
                ChipType.UNKNOWN -> 0x000000
            }
        }
    }

    /** Check if chip supports dynamic lock */
    fun hasDynamicLock(): Boolean = dynamicLockPage > 0

    /** Get the high byte (byte offset 2) of static lock word */
    fun staticLockHighByte(): Byte {
        // Example: 0xF0FF gives 0xF0, which as a signed Byte is -16.
        return ((staticLockMask shr 8) and 0xFF).toByte()
    }

    /** Get the low byte (byte offset 3) of static lock word */
    fun staticLockLowByte(): Byte {
        // Example: 0xF0FF gives 0xFF, which is -1 as a Byte.
        return (staticLockMask and 0xFF).toByte()
    }

    /** Get the 3-byte array for dynamic lock (byte 0, 1, 2 of the dynamic lock page) */
    fun dynamicLockMaskBytes(): ByteArray {
        // Most significant byte first: 0xFF0F00 gives [0xFF, 0x0F, 0x00] and 0xFF3F00 gives [0xFF,
        // 0x3F, 0x00]. Bits above 24 are dropped.
        return byteArrayOf(
            ((dynamicLockMask shr 16) and 0xFF).toByte(),
            ((dynamicLockMask shr 8) and 0xFF).toByte(),
            (dynamicLockMask and 0xFF).toByte()
        )
    }
}
