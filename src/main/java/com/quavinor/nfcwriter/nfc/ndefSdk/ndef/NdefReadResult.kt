/*
 * Carries the outcome of an NDEF read: a result code, a success flag, the NDEF bytes with their
 * length, and a message. The companion factories build the three shapes in use and log each one.
 * success sets the data and takes the length from the array. error leaves the data null with
 * length zero. empty is also a failure, but it is coded TLV_NOT_FOUND, so a tag without NDEF can
 * be told apart from a failed read.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.ndef

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger

/**
 * NDEF 读取结果
 *
 * @param code 操作结果码
 * @param success 是否成功
 * @param ndefData 读取到的 NDEF 数据（用户数据区中的原始 NDEF bytes，不含 TLV Tag 头）
 * @param length NDEF 数据长度
 * @param message 结果描述
 */
data class NdefReadResult(
    val code: NfcErrorCode,
    val success: Boolean,
    val ndefData: ByteArray?,
    val length: Int,
    val message: String? = null
) {
    /** 按内容比较 ndefData，不比较 message */
    override fun equals(other: Any?): Boolean {
        // Arrays are compared by content, and two null ndefData values compare equal; message is
        // ignored, so results that differ only in text are equal.
        if (this === other) return true
        if (other !is NdefReadResult) return false
        return code == other.code &&
                success == other.success &&
                ndefData.contentEquals(other.ndefData) &&
                length == other.length
    }

    /**
     * Mirrors equals by hashing the same four fields, using the array's content hash or 0 for null
     * and leaving message out, so equal results hash alike.
     */
    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + success.hashCode()
        result = 31 * result + (ndefData?.contentHashCode() ?: 0)
        result = 31 * result + length
        return result
    }

    companion object {
        private const val TAG = "NdefReadResult"

        /** 读取成功 */
        fun success(ndefData: ByteArray): NdefReadResult {
            NfcLogger.i(TAG, "Read success: ${ndefData.size} bytes")
            return NdefReadResult(
                code = NfcErrorCode.SUCCESS,
                success = true,
                ndefData = ndefData,
                length = ndefData.size,
                message = "Read ${ndefData.size} bytes of NDEF data"
            )
        }

        /** 读取失败 */
        fun error(code: NfcErrorCode, message: String): NdefReadResult {
            NfcLogger.w(TAG, "Read error: $code - $message")
            return NdefReadResult(
                code = code,
                success = false,
                ndefData = null,
                length = 0,
                message = message
            )
        }

        /** 标签上没有 NDEF 数据（空标签） */
        fun empty(): NdefReadResult {
            NfcLogger.i(TAG, "Read result: no NDEF data on tag")
            return NdefReadResult(
                code = NfcErrorCode.TLV_NOT_FOUND,
                success = false,
                ndefData = null,
                length = 0,
                message = "No NDEF TLV found on tag"
            )
        }
    }
}
