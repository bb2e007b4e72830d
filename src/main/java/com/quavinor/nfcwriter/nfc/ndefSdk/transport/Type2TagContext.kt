/*
 * Wraps an Android Tag together with its NfcA handle, the chip type detected from it and the
 * matching ChipProfile, and can be built only through create(). create() rejects chips detected as
 * UNKNOWN, so every instance carries a recognized chip type and its profile. connect() and close()
 * both look at the current connection state first, and close() logs failures instead of throwing.
 * ensureConnected() only checks the connection and throws; it never connects.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.transport

import android.nfc.Tag
import android.nfc.tech.NfcA
import com.quavinor.nfcwriter.nfc.ndefSdk.chip.ChipProfile
import com.quavinor.nfcwriter.nfc.ndefSdk.chip.ChipProfiles
import com.quavinor.nfcwriter.nfc.ndefSdk.chip.ChipType
import com.quavinor.nfcwriter.nfc.ndefSdk.chip.NtagChipDetector
import com.quavinor.nfcwriter.nfc.ndefSdk.chip.TagInfo
import com.quavinor.nfcwriter.nfc.ndefSdk.core.IoException
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.core.UnsupportedChipException
import java.io.IOException

/**
 * Manages NFC Tag connection lifecycle and chip identification.
 */
class Type2TagContext private constructor(
    val tag: Tag,
    val nfca: NfcA,
    val tagInfo: TagInfo,
    val profile: ChipProfile
) {
    companion object {
        private const val TAG = "Type2TagContext"

        @Throws(IoException::class, UnsupportedChipException::class, IOException::class)
        fun create(tag: Tag): Type2TagContext {
            val detector = NtagChipDetector()
            // A missing NfcA technology is reported as the SDK's IoException, not as a null
            // result.
            val nfca = NfcA.get(tag) ?: throw IoException("NfcA.get() returned null")
            val tagInfo = detector.detect(tag, nfca)

            if (tagInfo.chipType == ChipType.UNKNOWN) {
                // The NfcA is closed before throwing, because no context will be returned to own
                // it, and close errors are dropped so the chip error is the one that propagates.
                try { nfca.close() } catch (e: Exception) { /* ignore */ }
                throw UnsupportedChipException("Unsupported NFC chip: ${tagInfo.uidHex()}")
            }

            val profile = ChipProfiles.get(tagInfo.chipType)
            NfcLogger.i(TAG, "Context created: chipType=${tagInfo.chipType}, uid=${tagInfo.uidHex()}")
            return Type2TagContext(tag, nfca, tagInfo, profile)
        }
    }

    val chipType: ChipType get() = tagInfo.chipType
    fun isClone(): Boolean = tagInfo.isClone

    fun connect() {
        // Calling connect() on an already connected NfcA is skipped, so callers may call this
        // freely.
        if (nfca.isConnected) return
        nfca.connect()
        NfcLogger.d(TAG, "NfcA connected")
    }

    fun close() {
        try {
            if (nfca.isConnected) {
                nfca.close()
                NfcLogger.d(TAG, "NfcA closed")
            }
        } catch (e: Exception) {
            NfcLogger.w(TAG, "Close failed: ${e.message}")
        }
    }

    fun isConnected(): Boolean = nfca.isConnected

    @Throws(IoException::class)
    fun ensureConnected() {
        if (!nfca.isConnected) throw IoException("NfcA not connected")
    }
}
