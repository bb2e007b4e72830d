/*
 * Builds the outcome record of a format operation through three factories, each of which logs the
 * case and fills every field in a fixed way for it. success() sets SUCCESS with the caller's
 * counts and lock flags. error() zeroes all counts and flags and drops tagInfo. partialSuccess()
 * keeps the counts and tag but sets the VERIFY_FAILED code. Both failure factories set success to
 * false, so a caller tells a partial success from an error by tagInfo being non-null.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.format

import com.quavinor.nfcwriter.nfc.ndefSdk.chip.TagInfo
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger

/**
 * 格式化结果。
 */
data class FormatResult(
    val code: NfcErrorCode,
    val success: Boolean,
    val tagInfo: TagInfo?,
    val bytesWritten: Int,
    val pagesWritten: Int,
    val staticLocked: Boolean,
    val dynamicLocked: Boolean,
    val verified: Boolean,
    val message: String? = null
) {
    companion object {
        private const val TAG = "FormatResult"

        /** 成功构建 */
        fun success(
            tagInfo: TagInfo,
            bytesWritten: Int,
            pagesWritten: Int,
            staticLocked: Boolean,
            dynamicLocked: Boolean,
            verified: Boolean
        ): FormatResult {
            NfcLogger.i(
                TAG,
                "Format success: chipType=${tagInfo.chipType}, " +
                    "bytesWritten=$bytesWritten, pagesWritten=$pagesWritten, " +
                    "staticLocked=$staticLocked, dynamicLocked=$dynamicLocked, " +
                    "verified=$verified"
            )
            // The message gets " (verified)" appended only when verified is true. For example, 120
            // bytes over 30 pages gives "Format completed: 120 bytes, 30 pages (verified)".
            return FormatResult(
                code = NfcErrorCode.SUCCESS,
                success = true,
                tagInfo = tagInfo,
                bytesWritten = bytesWritten,
                pagesWritten = pagesWritten,
                staticLocked = staticLocked,
                dynamicLocked = dynamicLocked,
                verified = verified,
                message = "Format completed: $bytesWritten bytes, $pagesWritten pages" +
                    if (verified) " (verified)" else ""
            )
        }

        /** 失败构建 */
        fun error(code: NfcErrorCode, message: String): FormatResult {
            NfcLogger.w(TAG, "Format error: $code - $message")
            // Counts and lock flags are forced to zero and false whatever happened before the
            // failure, so this result carries no record of how far the writing got.
            return FormatResult(
                code = code,
                success = false,
                tagInfo = null,
                bytesWritten = 0,
                pagesWritten = 0,
                staticLocked = false,
                dynamicLocked = false,
                verified = false,
                message = message
            )
        }

        /** 部分成功（写了数据但验证失败） */
        fun partialSuccess(
            tagInfo: TagInfo,
            bytesWritten: Int,
            pagesWritten: Int,
            verified: Boolean,
            message: String
        ): FormatResult {
            NfcLogger.w(
                TAG,
                "Format partial success: bytesWritten=$bytesWritten, verified=$verified, $message"
            )
            // The code is always VERIFY_FAILED, whatever cause the message names. Both lock flags
            // are reported false because this factory takes no lock arguments.
            return FormatResult(
                code = NfcErrorCode.VERIFY_FAILED,
                success = false,
                tagInfo = tagInfo,
                bytesWritten = bytesWritten,
                pagesWritten = pagesWritten,
                staticLocked = false,
                dynamicLocked = false,
                verified = verified,
                message = message
            )
        }
    }
}
