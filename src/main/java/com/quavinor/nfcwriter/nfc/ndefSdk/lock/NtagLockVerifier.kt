/*
 * Checks, after a lock operation, that an NTAG's static lock bits read back as set, and its
 * dynamic lock bits too where the profile defines them. verify runs the static check first and
 * moves on to the dynamic check only when it passed. It returns the first failing VerifyResult
 * unchanged. Each check reads one page through the transceiver and leaves the pass/fail decision
 * to LockMaskCalculator. It unpacks the raw lock bytes itself only to describe a failure, and
 * failures come back as results rather than exceptions.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.lock

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.core.VerifyResult
import com.quavinor.nfcwriter.nfc.ndefSdk.core.VerifyResults
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagContext
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagTransceiver

/**
 * NTAG 锁定状态验证器
 *
 * 负责锁定完成后的状态验证：
 * - 读取 Static Lock Page，校验锁定位是否已应用
 * - 读取 Dynamic Lock Page，校验动态锁定位是否已应用
 * - 返回结构化的结果信息
 */
class NtagLockVerifier {

    companion object {
        private const val TAG = "NtagLockVerifier"
    }

    private val transceiver = Type2TagTransceiver()
    private val calculator = LockMaskCalculator()

    /**
     * 验证锁定状态
     *
     * @param context  NFC 标签上下文
     * @param lockProfile 锁定配置
     * @return 验证结果
     */
    fun verify(context: Type2TagContext, lockProfile: NtagLockProfile): VerifyResult {
        // The per-lock checks already catch their own exceptions, so this handler only sees errors
        // raised outside them, for example from hasDynamicLock or logging, and maps them to
        // LOCK_VERIFY_FAILED.
        try {
            // 1. 验证 Static Lock
            val staticResult = verifyStaticLock(context, lockProfile)
            // When static verification fails, the dynamic lock page is never read.
            if (!staticResult.success) return staticResult

            // 2. 验证 Dynamic Lock（如果有）
            if (lockProfile.hasDynamicLock()) {
                val dynamicResult = verifyDynamicLock(context, lockProfile)
                if (!dynamicResult.success) return dynamicResult
            }

            NfcLogger.i(TAG, "Lock verify success: all lock bits set")
            // Reached only when the static check passed and the dynamic check either passed or was
            // skipped because the profile has none; the message mentions both regardless.
            return VerifyResults.success("Lock verified: static + dynamic lock bits are set")

        } catch (e: Exception) {
            NfcLogger.e(TAG, "Verify failed: ${e.message}", e)
            return VerifyResults.error(
                NfcErrorCode.LOCK_VERIFY_FAILED,
                "Lock verify failed: ${e.message}"
            )
        }
    }

    /**
     * 验证 Static Lock Bits
     */
    fun verifyStaticLock(
        context: Type2TagContext,
        lockProfile: NtagLockProfile
    ): VerifyResult {
        try {
            val page = transceiver.read(context, lockProfile.staticLockPage)
            val isApplied = calculator.isStaticLockApplied(page, lockProfile)

            if (!isApplied) {
                // Packs the two lock bytes big-endian for the report: 0x0F at the offset and 0xFF
                // after it give 0x0FFF, printed beside the mask as four hex digits. These bytes
                // are not re-tested here; isApplied alone decides.
                val currentLockBits = ((page[lockProfile.staticLockByteOffset].toInt() and 0xFF) shl 8) or
                        (page[lockProfile.staticLockByteOffset + 1].toInt() and 0xFF)
                return VerifyResult(
                    code = NfcErrorCode.STATIC_LOCK_INVALID,
                    success = false,
                    message = "Static lock not fully set: current=0x%04X, expected mask=0x%04X"
                        .format(currentLockBits, lockProfile.staticLockMask),
                    page = lockProfile.staticLockPage,
                    expected = lockProfile.staticLockMask,
                    actual = currentLockBits
                )
            }

            NfcLogger.d(TAG, "Static lock verified")
            return VerifyResults.success("Static lock verified")

        } catch (e: Exception) {
            NfcLogger.e(TAG, "Static lock verify failed: ${e.message}", e)
            // A failed read, or a page too short to hold offset+1, lands here, so callers see
            // STATIC_LOCK_INVALID rather than a separate transport error.
            return VerifyResults.error(
                NfcErrorCode.STATIC_LOCK_INVALID,
                "Static lock verify failed: ${e.message}"
            )
        }
    }

    /**
     * 验证 Dynamic Lock Bits
     */
    fun verifyDynamicLock(
        context: Type2TagContext,
        lockProfile: NtagLockProfile
    ): VerifyResult {
        // Checked again so this method can be called on its own; a profile without dynamic lock
        // bits counts as passing.
        if (!lockProfile.hasDynamicLock()) {
            return VerifyResults.success("No dynamic lock to verify")
        }

        try {
            val page = transceiver.read(context, lockProfile.dynamicLockPage)
            val isApplied = calculator.isDynamicLockApplied(page, lockProfile)

            if (!isApplied) {
                // Packs three lock bytes big-endian into a 24-bit value: 0x01, 0x02, 0x03 give
                // 0x010203, which matches the six-digit format of the message.
                val currentDynamicLockBits =
                    ((page[lockProfile.dynamicLockByteOffset].toInt() and 0xFF) shl 16) or
                            ((page[lockProfile.dynamicLockByteOffset + 1].toInt() and 0xFF) shl 8) or
                            (page[lockProfile.dynamicLockByteOffset + 2].toInt() and 0xFF)
                return VerifyResult(
                    code = NfcErrorCode.DYNAMIC_LOCK_INVALID,
                    success = false,
                    message = "Dynamic lock not fully set: current=0x%06X, expected mask=0x%06X"
                        .format(currentDynamicLockBits, lockProfile.dynamicLockMask),
                    page = lockProfile.dynamicLockPage,
                    expected = lockProfile.dynamicLockMask,
                    actual = currentDynamicLockBits
                )
            }

            NfcLogger.d(TAG, "Dynamic lock verified")
            return VerifyResults.success("Dynamic lock verified")

        } catch (e: Exception) {
            NfcLogger.e(TAG, "Dynamic lock verify failed: ${e.message}", e)
            return VerifyResults.error(
                NfcErrorCode.DYNAMIC_LOCK_INVALID,
                "Dynamic lock verify failed: ${e.message}"
            )
        }
    }
}
