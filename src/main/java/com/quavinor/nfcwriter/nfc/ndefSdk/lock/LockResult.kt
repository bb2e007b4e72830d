/*
 * Carries the outcome of a lock attempt, and its factories log the outcome and fix the flag
 * combinations. error clears both locked flags, while partialSuccess keeps only the static flag,
 * reports LOCK_FAILED and sets success false.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.lock

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger

/**
 * 锁定操作结果
 *
 * @param code 结果码
 * @param success 锁定是否成功
 * @param staticLocked 静态锁是否已应用
 * @param dynamicLocked 动态锁是否已应用
 * @param message 人类可读的结果信息
 */
data class LockResult(
    val code: NfcErrorCode,
    val success: Boolean,
    val staticLocked: Boolean,
    val dynamicLocked: Boolean,
    val message: String? = null
) {
    companion object {
        private const val TAG = "LockResult"

        fun success(staticLocked: Boolean, dynamicLocked: Boolean): LockResult {
            NfcLogger.i(TAG, "Lock success: staticLocked=$staticLocked, dynamicLocked=$dynamicLocked")
            return LockResult(NfcErrorCode.SUCCESS, true, staticLocked, dynamicLocked,
                "Lock applied: static=$staticLocked, dynamic=$dynamicLocked")
        }

        fun error(code: NfcErrorCode, message: String): LockResult {
            NfcLogger.w(TAG, "Lock error: $code - $message")
            return LockResult(code, false, false, false, message)
        }

        /**
         * success is false here, so NtagFormatEngine.format treats this result as a failure and
         * returns an error even when staticLocked is true.
         */
        fun partialSuccess(staticLocked: Boolean, message: String): LockResult {
            NfcLogger.w(TAG, "Lock partial: staticLocked=$staticLocked, $message")
            return LockResult(NfcErrorCode.LOCK_FAILED, false, staticLocked, false, message)
        }
    }
}
