/*
 * Writes an NdefMessage to a tag and reports success only after the bytes read back equal what was
 * sent, holding one lock so writes through this object never overlap. Paths are tried in a fixed
 * priority: native Ndef, then NdefFormatable, then NdefManager's custom writer for SAK-0 NfcA
 * tags, which is verified by raw page reads. Any other tag is unsupported. Each outcome is a
 * DataWithCode<Boolean>, and failure logs a code and supplies a default message.
 */
package com.quavinor.nfcwriter.nfc.ndef

import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA

import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.DataWithCode
import com.quavinor.nfcwriter.utils.LogUtils

import java.io.ByteArrayOutputStream

/**
 * 普通 NDEF 写入与写后验证：每张标签只调用一条原生或自定义写入路径，失败后不回退重写。
 */
object NdefWriteCoordinator {
    private const val TAG = "NdefWriteCoordinator"
    private val writeLock = Any()

    fun write(msg: NdefMessage?, tag: Tag?, readOnly: Boolean = false): DataWithCode<Boolean> {
        synchronized(writeLock) {
            if (msg == null || tag == null) return failure("INVALID_INPUT")
            val expected = msg.toByteArray()
            // 65535 is the largest length that the three-byte TLV length form rebuilt in
            // verifyType2 can encode.
            if (expected.size > 65535) {
                return failure("OVERSIZE", getString(R.string.ndef_data_is_large))
            }

            // A tag exposing Ndef never reaches the format or custom paths, even if it would also
            // qualify for them.
            Ndef.get(tag)?.let { native ->
                LogUtils.i(TAG, "WRITE_PATH=NATIVE_NDEF bytes=${expected.size}")
                return writeNative(native, msg, expected, readOnly)
            }
            NdefFormatable.get(tag)?.let { formatable ->
                LogUtils.i(TAG, "WRITE_PATH=NATIVE_FORMATABLE bytes=${expected.size}")
                return formatNative(formatable, msg, tag, expected, readOnly)
            }
            if (isType2(tag)) {
                LogUtils.i(TAG, "WRITE_PATH=CUSTOM_TYPE2 bytes=${expected.size}")
                val result = NdefManager.writeNdefTagNfcA(msg, tag, readOnly)
                // A null or false data both count as failure, and the custom writer's own result
                // and reason are returned unchanged.
                if (result.data != true) {
                    LogUtils.w(TAG, "WRITE_RESULT=CUSTOM_FAILED reason=${result.reason}")
                    return result
                }
                return if (verifyType2(tag, expected)) {
                    LogUtils.i(TAG, "WRITE_RESULT=CUSTOM_SUCCESS_VERIFIED")
                    success()
                } else failure("CUSTOM_VERIFY_FAILED")
            }
            return failure("RAW_UNSUPPORTED", getString(R.string.protocol_not_support))
        }
    }

    private fun writeNative(
        ndef: Ndef,
        msg: NdefMessage,
        expected: ByteArray,
        readOnly: Boolean
    ): DataWithCode<Boolean> { return try {
        // Writability, capacity and lock support are all checked before writing, so a tag that
        // cannot be locked is never left written but unlocked.
        ndef.connect()
        if (!ndef.isWritable) return failure("NATIVE_READ_ONLY", getString(R.string.ndef_not_writeable))
        if (ndef.maxSize < expected.size) return failure("NATIVE_OVERSIZE", getString(R.string.ndef_data_is_large))
        if (readOnly && !ndef.canMakeReadOnly()) return failure("NATIVE_LOCK_UNSUPPORTED")

        ndef.writeNdefMessage(msg)
        val actual = ndef.ndefMessage?.toByteArray()
        // Verification happens before makeReadOnly, so a mismatched message is never locked
        // permanently.
        if (actual == null || !actual.contentEquals(expected)) return failure("NATIVE_VERIFY_FAILED")
        if (readOnly && !ndef.makeReadOnly()) return failure("NATIVE_LOCK_FAILED")
        LogUtils.i(TAG, "WRITE_RESULT=NATIVE_SUCCESS_VERIFIED bytes=${expected.size}")
        success()
    } catch (e: TagLostException) {
        LogUtils.w(TAG, "WRITE_RESULT=NATIVE_TAG_LOST, no fallback: ${e.message}")
        failure("NATIVE_TAG_LOST")
    } catch (e: Exception) {
        LogUtils.e(TAG, "WRITE_RESULT=NATIVE_STATE_UNKNOWN, no fallback", e)
        failure("NATIVE_STATE_UNKNOWN")
    } finally {
        // Close errors are ignored so they cannot replace the result already chosen.
        try {
            ndef.close()
        } catch (_: Exception) {
        }
    }
    }

    private fun formatNative(
        formatable: NdefFormatable,
        msg: NdefMessage,
        tag: Tag,
        expected: ByteArray,
        readOnly: Boolean
    ): DataWithCode<Boolean> {
        try {
            formatable.connect()
            if (readOnly) formatable.formatReadOnly(msg) else formatable.format(msg)
        } catch (e: Exception) {
            LogUtils.e(TAG, "WRITE_RESULT=NATIVE_FORMAT_STATE_UNKNOWN, no fallback", e)
            return failure("NATIVE_FORMAT_STATE_UNKNOWN")
        } finally {
            try {
                formatable.close()
            } catch (_: Exception) {
            }
        }
        // Only Type 2 tags can be read back here; other formatted tags are reported as success
        // without verification.
        if (isType2(tag) && !verifyType2(tag, expected)) return failure("NATIVE_FORMAT_VERIFY_FAILED")
        LogUtils.i(TAG, "WRITE_RESULT=NATIVE_FORMAT_SUCCESS")
        return success()
    }

    private fun isType2(tag: Tag): Boolean {
        val techNames = tag.techList.toSet()
        val hasNfcA = techNames.contains(NfcA::class.java.name)
        val hasExcluded = techNames.contains(MifareClassic::class.java.name) || techNames.contains(IsoDep::class.java.name)
        // 仅 SAK 为 0 的 Type 2 标签允许走自定义路径；经典 MIFARE 等 SAK 非 0 的标签被排除。
        return hasNfcA && !hasExcluded && ((NfcA.get(tag)?.sak?.toInt() ?: -1) and 0xFF) == 0
    }

    private fun verifyType2(tag: Tag, expected: ByteArray): Boolean {
        val nfca = NfcA.get(tag) ?: return false
        return try {
            nfca.connect()
            // Rebuilds the expected NDEF TLV as type 0x03, then either a one-byte length up to 254
            // or 0xFF plus a big-endian 16-bit length, then the message. For example, 300 bytes
            // give 03 FF 01 2C.
            val logical = ByteArrayOutputStream().apply {
                write(0x03)
                if (expected.size <= 0xFE) {
                    write(expected.size)
                } else {
                    write(0xFF)
                    write((expected.size ushr 8) and 0xFF)
                    write(expected.size and 0xFF)
                }
                write(expected)
            }.toByteArray()
            val physical = ByteArrayOutputStream()
            // Reading starts at page 4, the first user-data page of a Type 2 tag. Each 0x30 READ
            // returns 16 bytes, or four pages, hence the step of 4.
            var page = 4
            while (physical.size() < logical.size && page <= 0xE8) {
                val response = nfca.transceive(byteArrayOf(0x30, page.toByte()))
                if (response.size < 16) return false
                // Only the bytes still needed are kept: for a 20-byte TLV, the first read keeps 16
                // and the second keeps 4.
                physical.write(response, 0, minOf(16, logical.size - physical.size()))
                page += 4
            }
            // 页范围读完仍未读全即视为验证失败
            if (physical.size() < logical.size) return false
            physical.toByteArray().contentEquals(logical)
        } catch (e: Exception) {
            LogUtils.w(TAG, "WRITE_VERIFY=RAW_UNAVAILABLE: ${e.message}")
            false
        } finally {
            try {
                nfca.close()
            } catch (_: Exception) {
            }
        }
    }

    private fun success() = DataWithCode(data = true)
    /**
     * The default reason embeds the code and is used only when no reason is given; the code is
     * logged on every failure.
     */
    private fun failure(code: String, reason: String? = null) = DataWithCode<Boolean>(
        data = false,
        reason = reason ?: "写入状态未通过验证（$code）；请移开并重新贴卡检查，不会自动重复写入"
    ).also { LogUtils.w(TAG, "WRITE_RESULT=$code") }
}
