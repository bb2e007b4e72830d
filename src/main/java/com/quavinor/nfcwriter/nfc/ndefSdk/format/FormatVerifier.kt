/*
 * Checks a Type 2 tag after formatting by reading pages through Type2TagTransceiver. verify runs
 * the capability container check, then NdefVerifier's content comparison, then its terminator
 * check, and returns the first failing VerifyResult or a single success. verifyWritable separately
 * reads the static lock bytes in page 2 and, on chips with dynamic lock, the dynamic lock page,
 * returning CARD_LOCKED when relevant bits are set. Each public method catches any exception and
 * returns an error result instead of throwing, each with its own code.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.format

import com.quavinor.nfcwriter.nfc.ndefSdk.core.ByteUtils
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.core.VerifyResult
import com.quavinor.nfcwriter.nfc.ndefSdk.core.VerifyResults
import com.quavinor.nfcwriter.nfc.ndefSdk.lock.NtagLockProfiles
import com.quavinor.nfcwriter.nfc.ndefSdk.ndef.NdefVerifier
import com.quavinor.nfcwriter.nfc.ndefSdk.protocol.TlvConstants
import com.quavinor.nfcwriter.nfc.ndefSdk.protocol.TlvParser
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagContext
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagTransceiver

/**
 * 格式化验证工具 — 格式化完成后验证标签正确性。
 *
 * 验证项：
 * - CC magic = 0xE1，version = 0x10
 * - NDEF 内容与期望一致（NdefVerifier）
 * - Terminator TLV 存在
 */
class FormatVerifier {

    companion object {
        private const val TAG = "FormatVerifier"
    }

    private val transceiver = Type2TagTransceiver()
    private val tlvParser = TlvParser()
    private val ndefVerifier = NdefVerifier()

    /**
     * 完整验证标签：检查 CC + TLV + NDEF 一致性。
     *
     * @param context 标签上下文
     * @param expectedNdefData 期望的 NDEF 消息字节
     * @return VerifyResult
     */
    fun verify(
        context: Type2TagContext,
        expectedNdefData: ByteArray
    ): VerifyResult {
        // The order matters: content is compared only after the CC passes, and the terminator only
        // after the content matches. The returned code therefore names the earliest stage that
        // failed.
        try {
            // Step 1: 验证 CC
            val ccResult = verifyCapabilityContainer(context)
            if (!ccResult.success) {
                return ccResult
            }

            // Step 2: 验证 NDEF 内容匹配（引用已有 NdefVerifier）
            val ndefResult = ndefVerifier.verify(context, expectedNdefData)
            if (!ndefResult.success) {
                return ndefResult
            }

            // Step 3: 验证 Terminator
            val termResult = ndefVerifier.verifyTerminator(context)
            if (!termResult.success) {
                return termResult
            }

            NfcLogger.i(TAG, "Format verify success: all checks passed")
            return VerifyResults.success(
                "Format verified: CC valid, NDEF matched, Terminator present"
            )
        } catch (e: Exception) {
            // An exception from the NDEF or terminator steps becomes VERIFY_FAILED instead of
            // propagating. Exceptions inside verifyCapabilityContainer are already caught there
            // and come back as a result.
            NfcLogger.e(TAG, "Verify failed: ${e.message}", e)
            return VerifyResults.error(
                code = NfcErrorCode.VERIFY_FAILED,
                message = "Format verify failed: ${e.message}"
            )
        }
    }

    /**
     * 验证 Capability Container（CC，页 3）。
     */
    fun verifyCapabilityContainer(context: Type2TagContext): VerifyResult {
        try {
            // Only the first three returned bytes are examined: magic, version and size. The size
            // guards below handle shorter arrays without indexing past the end.
            val ccBytes = transceiver.read(context, 3)
            NfcLogger.d(TAG, "CC bytes: ${ByteUtils.toHex(ccBytes)}")

            /* CC magic = 0xE1 */
            if (ccBytes.size < 1 || ccBytes[0] != TlvConstants.CC_MAGIC) {
                // actual is -1 for an empty read, so it cannot be confused with a real unsigned
                // byte value in 0..255.
                return VerifyResult(
                    success = false,
                    code = NfcErrorCode.CC_MAGIC_INVALID,
                    message = "CC magic invalid: expected 0xE1, got ${
                        if (ccBytes.isNotEmpty()) "0x%02X".format(ByteUtils.uByte(ccBytes[0])) else "empty"
                    }",
                    page = 3,
                    expected = ByteUtils.uByte(TlvConstants.CC_MAGIC),
                    actual = if (ccBytes.isNotEmpty()) ByteUtils.uByte(ccBytes[0]) else -1
                )
            }

            /* CC version = 0x10（v1.0） */
            if (ccBytes.size < 2 || ccBytes[1] != 0x10.toByte()) {
                // As with the magic check, a one-byte read reports "missing" and an actual of -1
                // rather than failing on the index.
                return VerifyResult(
                    success = false,
                    code = NfcErrorCode.CC_VERSION_INVALID,
                    message = "CC version invalid: expected 0x10, got ${
                        if (ccBytes.size >= 2) "0x%02X".format(ByteUtils.uByte(ccBytes[1])) else "missing"
                    }",
                    page = 3,
                    expected = ByteUtils.uByte(0x10.toByte()),
                    actual = if (ccBytes.size >= 2) ByteUtils.uByte(ccBytes[1]) else -1
                )
            }

            /* CC size 与芯片一致 */
            if (ccBytes.size >= 3) {
                // For example, a profile with 144 user bytes expects a CC size of 144/8 = 18
                // (0x12). Integer division also maps 150 bytes to 18. A mismatch is only logged,
                // and the check still succeeds.
                val ccSize = ByteUtils.uByte(ccBytes[2])
                val expectedSize = context.profile.userBytes / 8
                if (ccSize != expectedSize) {
                    NfcLogger.w(
                        TAG,
                        "CC size mismatch: CC=0x${ccSize.toString(16)}, " +
                            "chipType=${context.chipType} expects $expectedSize"
                    )
                    /* 不拦截，记日志即可 */
                }
            }

            NfcLogger.i(TAG, "CC verify success")
            return VerifyResults.success("CC valid: magic=0xE1, version=1.0")
        } catch (e: Exception) {
            NfcLogger.e(TAG, "CC verify failed: ${e.message}", e)
            // A read exception gives CC_INVALID, which is kept apart from the magic and version
            // codes used when the bytes were read but are wrong.
            return VerifyResults.error(
                code = NfcErrorCode.CC_INVALID,
                message = "CC verify failed: ${e.message}"
            )
        }
    }

    /**
     * 验证标签可写状态（Lock 位检查）。
     */
    fun verifyWritable(context: Type2TagContext): VerifyResult {
        try {
            /* 读 Static Lock 位 */
            val lockPageData = transceiver.read(context, 2)
            // Bytes 2 and 3 of page 2 are combined by ByteUtils.bytesToShort. A read shorter than
            // four bytes yields 0, so the static check then passes.
            val lockBytes = if (lockPageData.size >= 4) {
                ByteUtils.bytesToShort(lockPageData[2], lockPageData[3])
            } else 0

            // The mask 0xF0FF ignores bits 8–11 of the combined value. For example, 0x0F00 passes
            // while 0x0001 or 0x1000 returns CARD_LOCKED.
            if (lockBytes != 0 && (lockBytes and 0xF0FF.toInt()) != 0) {
                return VerifyResults.error(
                    NfcErrorCode.CARD_LOCKED,
                    "Static Lock active: 0x${lockBytes.toString(16)} — user area is locked"
                )
            }

            /* 读 Dynamic Lock 位（仅支持 Dynamic Lock 的芯片） */
            if (context.profile.hasDynamicLock()) {
                // The page number comes from the chip profile. If the read is shorter than four
                // bytes, this check is skipped and the tag is reported writable.
                val dynPageData = transceiver.read(context, context.profile.dynamicLockPage)
                if (dynPageData.size >= 4) {
                    // The first three bytes are packed big-endian into 24 bits; for example, bytes
                    // 01 02 03 give 0x010203.
                    val dynLock = (ByteUtils.uByte(dynPageData[0]) shl 16) or
                        (ByteUtils.uByte(dynPageData[1]) shl 8) or
                        ByteUtils.uByte(dynPageData[2])
                    // The mask comes from NtagLockProfiles for this chip type, not from
                    // context.profile, so only the bits that table selects count as locked.
                    val profile = NtagLockProfiles.get(context.chipType)
                    if ((dynLock and profile.dynamicLockMask) != 0) {
                        NfcLogger.w(TAG, "Dynamic Lock active: 0x${dynLock.toString(16)}")
                        return VerifyResults.error(
                            NfcErrorCode.CARD_LOCKED,
                            "Dynamic Lock active: 0x${dynLock.toString(16)}"
                        )
                    }
                }
            }

            return VerifyResults.success("Tag is writable")
        } catch (e: Exception) {
            NfcLogger.e(TAG, "verifyWritable failed: ${e.message}", e)
            // Any read failure here is reported as STATIC_LOCK_INVALID, even when it happened
            // while reading the dynamic lock page.
            return VerifyResults.error(
                code = NfcErrorCode.STATIC_LOCK_INVALID,
                message = "Write check failed: ${e.message}"
            )
        }
    }
}
