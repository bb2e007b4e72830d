package com.quavinor.nfcwriter.nfc.ndefSdk.ndef

import com.quavinor.nfcwriter.nfc.ndefSdk.core.ByteUtils
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.protocol.NdefTlvBuilder
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagContext
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagTransceiver

/**
 * Writes NDEF messages to NTAG user memory.
 *
 * The NDEF message is wrapped in a TLV region, padded to a page boundary,
 * and written starting at page 4 (user memory start).
 *
 * This class uses the low-level transceiver directly and does not
 * depend on any UI layer components.
 */
class NdefWriter {

    companion object {
        private const val TAG = "NdefWriter"
    }

    private val transceiver = Type2TagTransceiver()
    private val tlvBuilder = NdefTlvBuilder()

    /**
     * Write NDEF data to the card.
     *
     * @param context Active tag context.
     * @param ndefData Raw NDEF message bytes (without TLV wrapper).
     * @return [NdefWriteResult] with success/failure information.
     */
    fun write(context: Type2TagContext, ndefData: ByteArray): NdefWriteResult {
        // Any Exception from sizing, building or the transceiver becomes a WRITE_FAILED result, so
        // callers get a result instead of a throw.
        return try {
            writeInternal(context, ndefData)
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Write failed: ${e.message}", e)
            NdefWriteResult.error(NfcErrorCode.WRITE_FAILED, "Write failed: ${e.message}")
        }
    }

    private fun writeInternal(context: Type2TagContext, ndefData: ByteArray): NdefWriteResult {
        if (ndefData.isEmpty()) {
            return NdefWriteResult.error(NfcErrorCode.NDEF_INVALID, "NDEF data is empty")
        }

        val profile = context.profile

        // Calculate TLV region size
        val tlvSize = tlvBuilder.calculateRegionSize(ndefData.size)
        val userMemSize = profile.userBytes

        NfcLogger.d(TAG, "NDEF data: ${ndefData.size} bytes, TLV region: $tlvSize bytes, " +
                "available: $userMemSize bytes")

        // Checked before anything is sent, so an oversized message leaves the card untouched.
        if (tlvSize > userMemSize) {
            return NdefWriteResult.error(
                NfcErrorCode.USER_MEMORY_OVERFLOW,
                "NDEF data (${tlvSize} bytes with TLV) exceeds card capacity ($userMemSize bytes)"
            )
        }

        // Round up to page boundary
        val paddedSize = ByteUtils.pageCount(tlvSize) * 4

        // Build the complete NDEF TLV region
        val tlvRegion = tlvBuilder.buildNdefRegion(ndefData, paddedSize)

        NfcLogger.d(TAG, "Built NDEF region: ${tlvRegion.size} bytes (${tlvRegion.size / 4} pages)")

        // Write the TLV region starting at page 4
        val startPage = 4
        transceiver.writePages(context, startPage, tlvRegion)

        // Pages are 4 bytes, so a 16-byte region counts as 4 pages.
        val pagesWritten = tlvRegion.size / 4

        // bytesWritten reports the raw NDEF length, not the TLV wrapper or padding.
        return NdefWriteResult.success(ndefData.size, pagesWritten, startPage)
    }

    /**
     * Erase all NDEF data from the card (write empty NDEF message).
     */
    fun erase(context: Type2TagContext): NdefWriteResult {
        // Goes through write, so erase gets the same size check and exception handling.
        return write(context, NdefConstants.EMPTY_NDEF_MESSAGE)
    }

    /**
     * Check if the given NDEF data can fit on this card.
     */
    fun canWrite(context: Type2TagContext, ndefData: ByteArray): Boolean {
        // Mirrors write's rejection of empty data, which never reaches the size check.
        if (ndefData.isEmpty()) return false
        val tlvSize = tlvBuilder.calculateRegionSize(ndefData.size)
        val paddedSize = ByteUtils.pageCount(tlvSize) * 4
        return paddedSize <= context.profile.userBytes
    }
}
