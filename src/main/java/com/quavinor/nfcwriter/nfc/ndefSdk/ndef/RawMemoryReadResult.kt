/*
 * Holds the outcome of reading raw user memory: a status code, a success flag, the bytes read and
 * a message.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.ndef

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode

/**
 * Result of reading raw user memory.
 */
data class RawMemoryReadResult(
    val code: NfcErrorCode,
    val success: Boolean,
    val data: ByteArray? = null,
    val message: String? = null
) {
    companion object {
        fun success(data: ByteArray): RawMemoryReadResult = RawMemoryReadResult(
            code = NfcErrorCode.SUCCESS,
            success = true,
            data = data,
            message = "Read ${data.size} bytes of raw user memory"
        )

        /**
         * An error result always leaves data null, so a non-null data only comes from success,
         * whose message reports data.size.
         */
        fun error(code: NfcErrorCode, message: String): RawMemoryReadResult = RawMemoryReadResult(
            code = code,
            success = false,
            message = message
        )
    }
}
