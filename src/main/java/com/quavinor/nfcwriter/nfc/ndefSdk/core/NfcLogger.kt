/*
 * Thin wrapper over android.util.Log that gives every call one SDK-wide default tag and adds a
 * VerifyResult formatter. A failed result becomes a single error line with hex-formatted expected
 * and actual values plus the attached throwable.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

import android.util.Log

/**
 * SDK 内部统一日志
 * - 默认 TAG
 */
object NfcLogger {

    private const val DEFAULT_TAG = "NfcSdk"

    // ===== 基础日志 =====

    fun d(tag: String = DEFAULT_TAG, message: String) {
        Log.d(tag, message)
    }

    fun i(tag: String = DEFAULT_TAG, message: String) {
        Log.i(tag, message)
    }

    fun w(tag: String = DEFAULT_TAG, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun e(tag: String = DEFAULT_TAG, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }

    // ===== 校验日志（核心）=====

    fun verify(tag: String = DEFAULT_TAG, result: VerifyResult) {
        // A success logs only fixed text at info level, and the result's message is dropped.
        if (result.success) {
            i(tag, "Verify Success")
        } else {
            e(
                tag,
                "code=${result.code}, " +
                        "page=${result.page}, " +
                        "block=${result.block}, " +
                        "expected=${hex(result.expected)}, " +
                        "actual=${hex(result.actual)}, " +
                        "msg=${result.message}",
                result.throwable
            )
        }
    }

    // ===== HEX 格式化 =====

    fun hex(value: Int): String {
        // Negative values mark an unset field (VerifyResult defaults to -1) and print as --;
        // larger values print in full, e.g. 0x1234.
        return if (value < 0) "--" else "0x%02X".format(value)
    }
}
