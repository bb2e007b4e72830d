package com.quavinor.nfcwriter.nfc.ndefSdk.chip

import android.nfc.Tag
import android.nfc.tech.NfcA
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagTransceiver
import java.io.IOException

/**
 * NTAG chip detector supporting NTAG213, NTAG215, NTAG216,
 * and their clone variants.
 *
 * Detection strategy:
 * 1. Read SAK and ATQA from NfcA
 * 2. Send GET_VERSION command (confirms real NTAG)
 * 3. Parse storage-size from version response byte 6
 * 4. Map to official chip profile or fallback to generic profile
 *
 * Storage size byte from GET_VERSION response:
 *   0x0F = NTAG213 (144 bytes user memory, 36 pages)
 *   0x11 = NTAG215 (504 bytes user memory, 126 pages)
 *   0x13 = NTAG216 (888 bytes user memory, 222 pages)
 *
 * For clone chips GET_VERSION may fail or return incomplete data.
 * In that case the tag is flagged isClone = true; if GET_VERSION threw,
 * the Capability Container (page 3) is read to pick the matching clone profile.
 */
class NtagChipDetector {

    companion object {
        private const val TAG = "NtagChipDetector"

        /** Offset of storage-size byte in GET_VERSION response. */
        private const val STORAGE_SIZE_OFFSET = 6

        /** Minimum GET_VERSION response length we can reliably parse. */
        private const val MIN_VERSION_LENGTH = 8
    }

    /**
     * Detect chip type from a Tag object. Extracts NfcA and performs GET_VERSION.
     *
     * This is the convenience method that handles NfcA.get() lookup internally
     * and closes the NfcA instance afterwards.
     */
    fun detect(tag: Tag): TagInfo {
        val techList = tag.techList
        val hasNfcA = techList.toSet().contains(NfcA::class.java.name)

        if (!hasNfcA) {
            return buildUnknownTagInfo(tag, "Tag does not support NfcA")
        }

        val nfca = NfcA.get(tag) ?: run {
            return buildUnknownTagInfo(tag, "NfcA.get() returned null")
        }

        return try {
            detect(tag, nfca)
        } finally {
            try { nfca.close() } catch (_: Exception) {}
        }
    }

    /**
     * Detect chip type using the given NfcA instance.
     */
    internal fun detect(tag: Tag, nfca: NfcA): TagInfo {
        val uid = tag.id
        val sak = nfca.sak.toInt() and 0xFF
        val atqa = nfca.atqa

        // --- Step 1: Try GET_VERSION ---
        var versionBytes = byteArrayOf()
        var isClone = false
        var chipProfile: ChipProfile = ChipProfiles.UNKNOWN
        var chipType: ChipType = ChipType.UNKNOWN

        val transceiver = Type2TagTransceiver()
        try {
            val response = transceiver.probeGetVersion(nfca)
            if (response == null || response.size < MIN_VERSION_LENGTH) {
                // GET_VERSION returned incomplete/invalid data but no exception.
                // Treat as clone.
                NfcLogger.i(TAG, "GET_VERSION failed, treating as clone/ultralight")
                isClone = true
            } else {
                // GET_VERSION succeeded — parse the version info
                versionBytes = response.copyOf(MIN_VERSION_LENGTH)
                val storageByte = response[STORAGE_SIZE_OFFSET].toInt() and 0xFF

                chipProfile = when (storageByte) {
                    0x0F -> ChipProfiles.NTAG213
                    0x11 -> ChipProfiles.NTAG215
                    0x13 -> ChipProfiles.NTAG216
                    else -> {
                        NfcLogger.w(TAG, "Unknown storage size code: 0x%02X".format(storageByte))
                        ChipProfiles.UNKNOWN
                    }
                }
                isClone = false
            }
        } catch (e: IOException) {
            // GET_VERSION failed — likely a clone chip that doesn't support it.
            NfcLogger.w(TAG, "GET_VERSION IOException: ${e.message}")

            // Try probing pages directly for clone-specific signatures (best-effort).
            try {
                // Reading page 0 must return at least 4 pages
                val page0 = transceiver.probeRead(nfca, 0)
                if (page0 != null && page0.size >= 16) {
                    // Read page 3 (CC) to get storage info
                    val page3 = transceiver.probeRead(nfca, 3)
                    if (page3 != null && page3.size >= 4 && (page3[0].toInt() and 0xFF) == 0xE1) {
                        // CC Byte 2 contains storage info on NTAG
                        val ccByte2 = page3[2].toInt() and 0xFF
                        chipProfile = when (ccByte2) {
                            0x12 -> ChipProfiles.NTAG213_CLONE
                            0x3E -> ChipProfiles.NTAG215_CLONE
                            0x6D -> ChipProfiles.NTAG216_CLONE
                            else -> {
                                // Unknown CC, treat as generic clone with estimated profile
                                val estimatedSize = ccByte2 * 8 // CC byte2 * 8 = memory size in bytes
                                if (estimatedSize <= 144) ChipProfiles.NTAG213_CLONE
                                else if (estimatedSize <= 504) ChipProfiles.NTAG215_CLONE
                                else ChipProfiles.NTAG216_CLONE
                            }
                        }
                    }
                }
            } catch (probeError: Exception) {
                NfcLogger.w(TAG, "Fallback detection failed: ${probeError.message}")
            }
            isClone = true
        }

        // If clone and we know version, check if we should use a clone profile
        if (isClone && chipProfile.chipType.isOfficial) {
            chipType = when (chipProfile.chipType) {
                ChipType.NTAG213 -> ChipProfiles.NTAG213_CLONE.also { chipProfile = it }.chipType
                ChipType.NTAG215 -> ChipProfiles.NTAG215_CLONE.also { chipProfile = it }.chipType
                ChipType.NTAG216 -> ChipProfiles.NTAG216_CLONE.also { chipProfile = it }.chipType
                else -> chipProfile.chipType
            }
        } else {
            chipType = chipProfile.chipType
        }

        return TagInfo(
            uid = uid,
            chipType = chipType,
            profile = chipProfile,
            sak = sak,
            atqa = atqa,
            version = versionBytes,
            isClone = isClone,
        )
    }

    private fun buildUnknownTagInfo(tag: Tag, reason: String): TagInfo {
        NfcLogger.w(TAG, reason)
        return TagInfo(
            uid = tag.id,
            chipType = ChipType.UNKNOWN,
            profile = ChipProfiles.UNKNOWN,
            sak = 0,
            atqa = byteArrayOf(),
            version = byteArrayOf(),
            isClone = false,
        )
    }
}
