/*
 * Bundles the outcome of an NDEF write as a status code, a success flag, byte and page counts, the
 * first page written and an optional message. The two companion factories build each result, log
 * it through NfcLogger and fill in its fields, so callers get a consistent success or error shape.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.ndef

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger

/**
 * Result of writing an NDEF message to the card.
 */
data class NdefWriteResult(
    val code: NfcErrorCode,
    val success: Boolean,
    val bytesWritten: Int,
    val pagesWritten: Int,
    val startPage: Int,
    val message: String? = null
) {
    companion object {
        private const val TAG = "NdefWriteResult"

        /**
         * Create a successful write result.
         */
        fun success(bytesWritten: Int, pagesWritten: Int, startPage: Int): NdefWriteResult {
            NfcLogger.i(TAG, "Write success: $bytesWritten bytes, $pagesWritten pages starting at page $startPage")
            return NdefWriteResult(
                code = NfcErrorCode.SUCCESS,
                success = true,
                bytesWritten = bytesWritten,
                pagesWritten = pagesWritten,
                startPage = startPage,
                message = "Written $bytesWritten bytes ($pagesWritten pages) starting at page $startPage"
            )
        }

        /**
         * Create an error write result.
         */
        fun error(code: NfcErrorCode, message: String): NdefWriteResult {
            NfcLogger.w(TAG, "Write error: $code - $message")
            // An error result always reports 0 bytes, 0 pages and start page -1, whatever happened
            // on the card, so check success or code before trusting the counts.
            return NdefWriteResult(
                code = code,
                success = false,
                bytesWritten = 0,
                pagesWritten = 0,
                startPage = -1,
                message = message
            )
        }
    }
}
