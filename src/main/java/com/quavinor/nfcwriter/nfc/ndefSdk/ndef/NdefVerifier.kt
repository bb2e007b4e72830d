/*
 * Confirms that a write landed. It reads user memory from page 4 through the profile's last page,
 * finds the NDEF message TLV in it, and compares that TLV's value with the bytes meant to be
 * written. verify wraps verifyInternal so that any thrown error becomes a VERIFY_FAILED result.
 * The checks run in a fixed order (empty read, missing TLV, length, then content), and the first
 * failure is returned. verifyTerminator reads the same range separately and only looks for a
 * terminator TLV.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.ndef

import com.quavinor.nfcwriter.nfc.ndefSdk.core.ByteUtils
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.core.VerifyResult
import com.quavinor.nfcwriter.nfc.ndefSdk.core.VerifyResults
import com.quavinor.nfcwriter.nfc.ndefSdk.protocol.TlvParser
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagContext
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagTransceiver

/**
 * NDEF 写入验证器
 *
 * 负责写入完成后的数据完整性验证：
 * - 读取标签中的 NTAG 用户存储区数据
 * - 解析 TLV 结构，找到对应的 NDEF_MESSAGE TLV
 * - 与待写入的 NDEF bytes 进行逐字节比对
 * - 比对结果包含详细的错误定位信息
 */
class NdefVerifier {

    companion object {
        private const val TAG = "NdefVerifier"
    }

    private val transceiver = Type2TagTransceiver()
    private val tlvParser = TlvParser()

    /**
     * 验证 NDEF 写入结果
     *
     * @param context NFC 标签上下文
     * @param expectedData 预期写入的 NDEF 数据（不含 TLV 头）
     * @return 验证结果
     */
    fun verify(context: Type2TagContext, expectedData: ByteArray): VerifyResult {
        try {
            return verifyInternal(context, expectedData)
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Verify failed: ${e.message}", e)
            return VerifyResults.error(
                NfcErrorCode.VERIFY_FAILED,
                "Verify failed: ${e.message}"
            )
        }
    }

    /**
     * 内部验证实现
     */
    private fun verifyInternal(context: Type2TagContext, expectedData: ByteArray): VerifyResult {
        val maxPage = context.profile.maxPage

        // 1. 读取当前标签的用户存储区
        val userMemory = transceiver.readPages(
            context = context,
            startPage = NdefConstants.USER_DATA_START_PAGE,
            endPage = maxPage
        )

        // An empty read is reported as READ_FAILED here so it is not mistaken for a tag that
        // merely lacks an NDEF TLV.
        if (userMemory.isEmpty()) {
            return VerifyResults.error(
                NfcErrorCode.READ_FAILED,
                "Verify read returned empty data"
            )
        }

        // 2. 解析 TLV
        val ndefTlv = tlvParser.findNdef(userMemory)
        if (ndefTlv == null) {
            return VerifyResults.error(
                NfcErrorCode.TLV_NOT_FOUND,
                "NDEF TLV not found after write"
            )
        }

        val actualData = ndefTlv.value

        // 3. 长度校验
        if (actualData.size != expectedData.size) {
            NfcLogger.w(TAG, "NDEF length mismatch: expected=${expectedData.size}, actual=${actualData.size}")
            // Checking length first keeps the byte loop below from indexing past the end of
            // actualData; the result carries the two sizes as expected and actual.
            return VerifyResult(
                code = NfcErrorCode.NDEF_INVALID,
                success = false,
                message = "NDEF length mismatch: expected=${expectedData.size}, actual=${actualData.size}",
                expected = expectedData.size,
                actual = actualData.size
            )
        }

        // 4. 逐字节比对
        for (i in expectedData.indices) {
            // Stops at the first differing byte, so later mismatches go unreported; with two
            // zero-length arrays the loop is skipped and verification succeeds.
            if (expectedData[i] != actualData[i]) {
                NfcLogger.w(TAG, "NDEF data mismatch at byte $i: " +
                        "expected=0x${ByteUtils.uByte(expectedData[i]).toString(16)}, " +
                        "actual=0x${ByteUtils.uByte(actualData[i]).toString(16)}")
                // The page is derived from the index within the NDEF value: byte 9 gives 9 / 4 + 4
                // = page 6. The expected and actual fields hold the unsigned values of the two
                // bytes.
                return VerifyResult(
                    code = NfcErrorCode.NDEF_INVALID,
                    success = false,
                    message = "NDEF data mismatch at byte $i",
                    // 不一致字节所在的页号
                    page = i / 4 + NdefConstants.USER_DATA_START_PAGE,
                    expected = ByteUtils.uByte(expectedData[i]),
                    actual = ByteUtils.uByte(actualData[i])
                )
            }
        }

        NfcLogger.i(TAG, "NDEF verify success: ${expectedData.size} bytes matched")
        return VerifyResults.success("NDEF data verified: ${expectedData.size} bytes")
    }

    /**
     * 验证 Terminator TLV
     *
     * 检查用户存储区中是否存在 Terminator TLV。
     *
     * @param context NFC 标签上下文
     * @return 验证结果
     */
    fun verifyTerminator(context: Type2TagContext): VerifyResult {
        try {
            val maxPage = context.profile.maxPage

            val userMemory = transceiver.readPages(
                context = context,
                startPage = NdefConstants.USER_DATA_START_PAGE,
                endPage = maxPage
            )

            // A negative offset means no terminator was found; unlike verifyInternal, an empty
            // read is not singled out and simply falls through to this check.
            val terminatorOffset = tlvParser.findTerminatorOffset(userMemory)
            if (terminatorOffset < 0) {
                return VerifyResults.error(
                    NfcErrorCode.TLV_TERMINATOR_INVALID,
                    "Terminator TLV not found"
                )
            }

            return VerifyResults.success("Terminator TLV found at offset $terminatorOffset")

        } catch (e: Exception) {
            NfcLogger.e(TAG, "verifyTerminator failed: ${e.message}", e)
            return VerifyResults.error(
                NfcErrorCode.VERIFY_FAILED,
                "Terminator verify failed: ${e.message}"
            )
        }
    }
}
