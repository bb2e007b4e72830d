/*
 * Permanently locks NTAG Type 2 tags and reports the outcome as a LockResult. The lock methods
 * first look up the chip's NtagLockProfile and stop before any write if the chip has no static
 * lock page. They then read the lock page through the transceiver, apply a mask from the
 * calculator, write the page back and wait, and finally check the result with the verifier. lock()
 * also writes the dynamic lock page, between the static write and the check, when the profile has
 * one. checkLockStatus only reads, and every public method turns exceptions into an error
 * LockResult instead of throwing. One transceiver, calculator and verifier are created per engine
 * and shared by all calls.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.lock

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.core.VerifyResult
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.DelayStrategy
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagContext
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagTransceiver

/**
 * NTAG 锁引擎
 *
 * 编排锁卡流程：静态锁 -> 动态锁(如支持) -> 校验
 *
 * 设计原则：
 * - SDK只做锁写入，不做任何拦截或二次确认
 * - 锁定后无法解锁（NTAG锁定操作不可逆）
 */
class NtagLockEngine {

    companion object {
        private const val TAG = "NtagLockEngine"
    }

    private val transceiver = Type2TagTransceiver()
    private val calculator = LockMaskCalculator()
    private val verifier = NtagLockVerifier()

    /**
     * 完整的锁卡流程：静态锁 -> 动态锁(如支持) -> 校验
     * 静态锁失败时返回错误；动态锁或校验失败时返回部分成功状态。
     *
     * 注意：SDK不做任何拦截，执行锁卡操作后锁定的数据页将无法修改。
     */
    fun lock(context: Type2TagContext): LockResult {
        try {
            val chipType = context.chipType
            val profile = NtagLockProfiles.get(chipType)

            // A negative static lock page marks a chip with no lock support; in NtagLockProfiles
            // only UNKNOWN uses -1. This check runs before any read or write, so such a tag is
            // left untouched.
            if (profile.staticLockPage < 0) {
                return LockResult.error(
                    NfcErrorCode.CHIP_NOT_SUPPORT,
                    "Chip type $chipType does not support locking"
                )
            }

            // 步骤1：静态锁（写 page 2 bytes 2-3）
            val staticResult = lockStatic(context, profile)
            // Returning here means the dynamic lock page is never written unless the static write
            // succeeded. The fallback text is used only when the step carried no message.
            if (!staticResult.success) {
                return LockResult.error(
                    NfcErrorCode.LOCK_FAILED,
                    staticResult.message ?: "Failed to apply static lock"
                )
            }

            // 步骤2：动态锁（仅当芯片支持且静态锁成功后）
            var dynamicLocked = false
            // hasDynamicLock is true only for a positive page. For example, NTAG213 has page 40,
            // so it is true.
            if (profile.hasDynamicLock()) {
                val dynamicResult = lockDynamic(context, profile)
                // dynamicLocked stays false for chips without a dynamic lock page, so success()
                // reports false for them even when everything else passed.
                dynamicLocked = dynamicResult.success
                if (!dynamicResult.success) {
                    // The static bits are already set and cannot be cleared, so this is partial
                    // success with staticLocked = true, not an error. Verification is skipped
                    // on this path.
                    return LockResult.partialSuccess(
                        staticLocked = true,
                        message = "Static lock applied but dynamic lock failed: ${dynamicResult.message}"
                    )
                }
            }

            // 步骤3：验证锁定是否已真正生效
            val verifyResult = verifier.verify(context, profile)
            // The check runs after bits may already be set on the tag, so a failure is reported as
            // partial success rather than an error. Only this path logs a warning.
            if (!verifyResult.success) {
                NfcLogger.w(TAG, "Lock verify failed: ${verifyResult.message}")
                return LockResult.partialSuccess(
                    staticLocked = true,
                    message = "Lock applied but verify failed: ${verifyResult.message}"
                )
            }

            return LockResult.success(
                staticLocked = true,
                dynamicLocked = dynamicLocked
            )
        } catch (e: Exception) {
            // The step helpers catch their own exceptions, so this handler mainly sees failures
            // from the profile lookup or the verifier. They are reported as LOCK_FAILED.
            NfcLogger.e(TAG, "Lock failed: ${e.message}", e)
            return LockResult.error(
                NfcErrorCode.LOCK_FAILED,
                "Lock failed: ${e.message}"
            )
        }
    }

    /**
     * 仅执行静态锁（跳过动态锁）。
     * 步骤：写静态锁 -> 校验
     *
     * 此方法执行不可逆操作，SDK不拦截任何操作。
     */
    fun lockStaticOnly(context: Type2TagContext): LockResult {
        try {
            val chipType = context.chipType
            val profile = NtagLockProfiles.get(chipType)

            if (profile.staticLockPage < 0) {
                return LockResult.error(
                    NfcErrorCode.CHIP_NOT_SUPPORT,
                    "Chip type $chipType does not support locking"
                )
            }

            // 仅执行静态锁
            val staticResult = lockStatic(context, profile)
            if (!staticResult.success) {
                return LockResult.error(
                    NfcErrorCode.LOCK_FAILED,
                    staticResult.message ?: "Failed to apply static lock"
                )
            }

            // 校验静态锁已生效
            val verifyResult = verifier.verifyStaticLock(context, profile)
            // This path reports staticLocked = false after a failed check, whereas lock()
            // reports true after the same kind of failure.
            if (!verifyResult.success) {
                // Only the static lock is checked here, because this path never writes the dynamic
                // page.
                return LockResult.partialSuccess(
                    staticLocked = false,
                    message = "Static lock write done but verify failed: ${verifyResult.message}"
                )
            }

            return LockResult.success(
                staticLocked = true,
                dynamicLocked = false
            )
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Static lock failed: ${e.message}", e)
            return LockResult.error(
                NfcErrorCode.LOCK_FAILED,
                "Static lock failed: ${e.message}"
            )
        }
    }

    /**
     * 仅执行静态锁
     * 读取静态锁数据页，应用 staticLockMask 后写回。
     *
     * 注意：设置锁定位不可逆，此操作执行真实写入
     */
    private fun lockStatic(context: Type2TagContext, profile: NtagLockProfile): LockStepResult {
        // The current page is read first so the calculator can build the new page from its
        // existing bytes, instead of the write replacing the page with mask bytes alone.
        try {
            // 读取当前数据页
            val pageData = transceiver.read(context, profile.staticLockPage)

            // 应用静态锁掩码
            val newPageData = calculator.applyStaticLock(pageData, profile)

            // 写回
            transceiver.write(context, profile.staticLockPage, newPageData)

            // 等待芯片锁定完成
            DelayStrategy.waitLock(context.chipType)
            // This log line is reached only after the read, the write and the chip-specific wait
            // have all returned without throwing.
            NfcLogger.i(TAG, "Static lock written to page ${profile.staticLockPage}")
            return LockStepResult(success = true)
        } catch (e: Exception) {
            // Any exception from the read, the mask step, the write or the wait becomes a failed
            // step. Its message is kept, with fixed text used when the message is null.
            NfcLogger.e(TAG, "lockStatic failed: ${e.message}", e)
            return LockStepResult(
                success = false,
                message = e.message ?: "Static lock write failed"
            )
        }
    }

    /**
     * 仅执行动态锁
     * 读取动态锁数据页（page 40/130/226），应用 dynamicLockMask 后写回。
     *
     * 注意：设置锁定位不可逆，此操作执行真实写入
     */
    private fun lockDynamic(context: Type2TagContext, profile: NtagLockProfile): LockStepResult {
        // This is the same read-modify-write pattern as the static step, applied to the dynamic
        // lock page: page 40 for NTAG213, 130 for NTAG215 and 226 for NTAG216.
        try {
            // 读取 DYNLOCK 数据页
            val pageData = transceiver.read(context, profile.dynamicLockPage)

            // 应用动态锁掩码
            val newPageData = calculator.applyDynamicLock(pageData, profile)

            // 写回
            transceiver.write(context, profile.dynamicLockPage, newPageData)

            // 等待芯片锁定完成
            DelayStrategy.waitLock(context.chipType)
            NfcLogger.i(TAG, "Dynamic lock written to page ${profile.dynamicLockPage}")
            return LockStepResult(success = true)
        } catch (e: Exception) {
            NfcLogger.e(TAG, "lockDynamic failed: ${e.message}", e)
            return LockStepResult(
                success = false,
                message = e.message ?: "Dynamic lock write failed"
            )
        }
    }

    /**
     * 仅检查当前锁状态（不写入任何数据）
     * 返回包含锁状态信息的 LockResult。
     */
    fun checkLockStatus(context: Type2TagContext): LockResult {
        // No write happens on this path, so it can be called on any tag. An UNKNOWN chip still
        // goes through the verifier with its -1 pages.
        try {
            val chipType = context.chipType
            val profile = NtagLockProfiles.get(chipType)

            val verifyResult = verifier.verify(context, profile)
            if (verifyResult.success) {
                // When the full check passes, dynamicLocked comes from the profile's capability
                // and not from a separate dynamic check.
                return LockResult.success(
                    staticLocked = true,
                    dynamicLocked = profile.hasDynamicLock()
                )
            }

            // 检查部分锁状态
            val staticLocked = verifier.verifyStaticLock(context, profile).success
            // The dynamic lock page is read only for chips that have one; all other chips report
            // false.
            val dynamicLocked = if (profile.hasDynamicLock()) {
                verifier.verifyDynamicLock(context, profile).success
            } else false

            // This is also reached when nothing is locked. code stays SUCCESS, so callers
            // must read the two flags and success = false.
            return LockResult(
                code = NfcErrorCode.SUCCESS,
                staticLocked = staticLocked,
                dynamicLocked = dynamicLocked,
                success = false,
                message = "Tag is partially locked: static=$staticLocked, dynamic=$dynamicLocked"
            )
        } catch (e: Exception) {
            // Failures while checking are reported as LOCK_VERIFY_FAILED, unlike the lock methods,
            // which use LOCK_FAILED.
            NfcLogger.e(TAG, "checkLockStatus failed: ${e.message}", e)
            return LockResult.error(
                NfcErrorCode.LOCK_VERIFY_FAILED,
                "Lock status check failed: ${e.message}"
            )
        }
    }

    /**
     * This holds the outcome of one write step and never leaves the engine. message is null on
     * success and holds the exception text on failure.
     */
    private data class LockStepResult(
        val success: Boolean,
        val message: String? = null
    )
}
