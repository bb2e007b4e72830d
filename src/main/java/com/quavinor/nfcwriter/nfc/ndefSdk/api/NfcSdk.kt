/*
 * Wraps NFC tag operations (detection, NDEF read and write, erase, format, permanent lock and
 * lock-status check) behind one object that turns every failure into an error result instead of a
 * thrown exception. Most tag methods follow the same path: build a Type2TagContext from the
 * Android Tag, connect, hand the context to a reader, writer or lock engine, then close the
 * context in finally. Detection and formatting are different: they pass the raw Tag to TagDetector
 * or NtagFormatEngine, which then own any connection handling. The irreversible lock path adds
 * ordered checks and a caller callback before the hardware lock is written.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.api

import android.nfc.Tag

import com.quavinor.nfcwriter.nfc.ndefSdk.chip.TagInfo
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.core.UnsupportedChipException
import com.quavinor.nfcwriter.nfc.ndefSdk.format.FormatRequest
import com.quavinor.nfcwriter.nfc.ndefSdk.format.FormatResult
import com.quavinor.nfcwriter.nfc.ndefSdk.format.NtagFormatEngine
import com.quavinor.nfcwriter.nfc.ndefSdk.lock.LockResult
import com.quavinor.nfcwriter.nfc.ndefSdk.lock.NtagLockEngine
import com.quavinor.nfcwriter.nfc.ndefSdk.ndef.NdefReadResult
import com.quavinor.nfcwriter.nfc.ndefSdk.ndef.NdefReader
import com.quavinor.nfcwriter.nfc.ndefSdk.ndef.NdefWriteResult
import com.quavinor.nfcwriter.nfc.ndefSdk.ndef.NdefWriter
import com.quavinor.nfcwriter.nfc.ndefSdk.ndef.RawMemoryReadResult
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagContext

/**
 * NFC SDK 统一 API 入口类。
 *
 * 所有标签操作通过 SDK 实例完成。SDK 内部通过 [TagDetector] 识别芯片型号，
 * 再委托给 [NdefReader]、[NdefWriter]、[NtagFormatEngine]、[NtagLockEngine] 等模块执行实际操作。
 *
 * 使用方式：
 * ```
 * val sdk = NfcSdk()
 * val isSupported = sdk.isSupported(tag)              // 快速检测
 * val tagInfo = sdk.detect(tag)                        // 详细检测
 * val readResult = sdk.read(tag)                       // 读取 NDEF
 * val writeResult = sdk.write(tag, ndefBytes)          // 写入 NDEF
 * val eraseResult = sdk.erase(tag)                     // 擦除数据
 * val formatResult = sdk.format(tag)                   // 格式化
 * val lockResult = sdk.lock(tag, confirmation)         // 永久锁定
 * val status = sdk.checkLockStatus(tag)                // 检查锁定状态
 * ```
 */
public class NfcSdk {

    /**
     * Each NfcSdk creates its own detector, reader, writer and engines once, and every call on
     * that instance reuses them.
     */
    private val detector: TagDetector = TagDetector()
    private val reader: NdefReader = NdefReader()
    private val writer: NdefWriter = NdefWriter()
    private val formatEngine: NtagFormatEngine = NtagFormatEngine()
    private val lockEngine: NtagLockEngine = NtagLockEngine()

    // ==================================================================
    //  标签检测
    // ==================================================================

    /**
     * 检测 NFC 标签，返回详细标签信息（芯片类型、UID、NDEF 大小等）。
     *
     * @param tag 发现的 NFC 标签
     * @return [TagInfo]，无法识别时 chipType 为 UNKNOWN
     */
    public fun detect(tag: Tag): TagInfo {
        // Unlike the other operations, detection has no try/catch here, so anything
        // TagDetector.detect throws reaches the caller.
        NfcLogger.i(TAG, "detect()")
        return detector.detect(tag)
    }

    /**
     * 快速检查标签是否支持。
     *
     * 这是轻量级检测——仅判断 SDK 是否认识该标签，
     * 不返回详细信息。如需芯片细分类型，请使用 [detect]。
     *
     * @param tag 发现的 NFC 标签
     * @return true 表示 SDK 支持该标签
     */
    public fun isSupported(tag: Tag): Boolean {
        // TagDetector.isSupported catches detection exceptions and returns false, so this method
        // reports an unknown chip and a failed detection the same way.
        return detector.isSupported(tag)
    }

    // ==================================================================
    //  读取
    // ==================================================================

    /**
     * 读取 NDEF 数据。
     * 每次调用会自动打开和关闭 NFC 连接。
     *
     * @param tag 发现的 NFC 标签
     * @return 包含消息列表和原始字节的读取结果
     */
    public fun read(tag: Tag): NdefReadResult {
        NfcLogger.i(TAG, "read()")
        // The context starts as null so the finally block can tell whether create succeeded; if
        // create throws, there is nothing to close.
        var context: Type2TagContext? = null
        try {
            // Type2TagContext.create is where UnsupportedChipException is expected, before any
            // connection is opened.
            context = Type2TagContext.create(tag)
            context.connect()
            return reader.read(context)
        } catch (e: UnsupportedChipException) {
            // This catch must stay ahead of the generic Exception catch because Kotlin uses the
            // first matching clause; in the other order an unsupported chip would be reported as
            // READ_FAILED instead of CHIP_NOT_SUPPORT.
            NfcLogger.e(TAG, "Unsupported chip: ${e.message}", e)
            return NdefReadResult.error(
                NfcErrorCode.CHIP_NOT_SUPPORT, "Unsupported chip: ${e.message}"
            )
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Read failed: ${e.message}", e)
            return NdefReadResult.error(
                NfcErrorCode.READ_FAILED, "Read failed: ${e.message}"
            )
        } finally {
            // Runs after the return value in try or catch has been computed, so the connection is
            // released on success, on failure and on early returns alike.
            context?.close()
        }
    }

    /**
     * 读取标签完整物理内存，供调试诊断使用。
     * 每次调用会自动打开和关闭 NFC 连接。
     *
     * @param tag 发现的 NFC 标签
     * @return 包含原始字节的读取结果；读取失败时返回 error
     */
    public fun readRawMemory(tag: Tag): RawMemoryReadResult {
        NfcLogger.i(TAG, "readRawMemory()")
        var context: Type2TagContext? = null
        try {
            context = Type2TagContext.create(tag)
            context.connect()
            val data = reader.readRawMemory(context)
            // readRawMemory signals failure with null rather than an exception, so a null result
            // still ends as READ_FAILED without reaching the catch blocks.
            return if (data != null) {
                RawMemoryReadResult.success(data)
            } else {
                RawMemoryReadResult.error(
                    NfcErrorCode.READ_FAILED, "Raw memory read failed"
                )
            }
        } catch (e: UnsupportedChipException) {
            NfcLogger.e(TAG, "Raw memory read unsupported: ${e.message}", e)
            return RawMemoryReadResult.error(
                NfcErrorCode.CHIP_NOT_SUPPORT, "Unsupported chip: ${e.message}"
            )
        } catch (e: Exception) {
            NfcLogger.e(TAG, "readRawMemory failed: ${e.message}", e)
            return RawMemoryReadResult.error(
                NfcErrorCode.READ_FAILED, "Raw memory read failed: ${e.message}"
            )
        } finally {
            context?.close()
        }
    }

    // ==================================================================
    //  写入
    // ==================================================================

    /**
     * 写入 NDEF 数据到标签。
     * 每次调用会自动打开和关闭 NFC 连接。
     *
     * @param tag 发现的 NFC 标签
     * @param ndefData NDEF 消息的原始字节数组
     * @return 写入结果
     */
    public fun write(tag: Tag, ndefData: ByteArray): NdefWriteResult {
        NfcLogger.i(TAG, "write(): ${ndefData.size} bytes")
        var context: Type2TagContext? = null
        try {
            context = Type2TagContext.create(tag)
            context.connect()
            // The byte count is logged before connecting, so an empty array is still attempted and
            // any size rule is left to NdefWriter.write.
            return writer.write(context, ndefData)
        } catch (e: UnsupportedChipException) {
            NfcLogger.e(TAG, "Unsupported chip: ${e.message}", e)
            return NdefWriteResult.error(
                NfcErrorCode.CHIP_NOT_SUPPORT, "Unsupported chip: ${e.message}"
            )
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Write failed: ${e.message}", e)
            return NdefWriteResult.error(
                NfcErrorCode.WRITE_FAILED, "Write failed: ${e.message}"
            )
        } finally {
            context?.close()
        }
    }

    /**
     * 擦除标签上的所有数据。
     * 每次调用会自动打开和关闭 NFC 连接。
     *
     * @param tag 发现的 NFC 标签
     * @return 擦除结果
     */
    public fun erase(tag: Tag): NdefWriteResult {
        NfcLogger.i(TAG, "erase()")
        var context: Type2TagContext? = null
        try {
            context = Type2TagContext.create(tag)
            context.connect()
            return writer.erase(context)
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Erase failed: ${e.message}", e)
            return NdefWriteResult.error(
                NfcErrorCode.WRITE_FAILED, "Erase failed: ${e.message}"
            )
        } finally {
            context?.close()
        }
    }

    // ==================================================================
    //  格式化
    // ==================================================================

    /**
     * 按格式化请求格式化标签。
     *
     * @param tag 发现的 NFC 标签
     * @param request 格式化请求
     * @return 包含格式化详情的结果
     */
    public fun format(tag: Tag, request: FormatRequest): FormatResult {
        NfcLogger.i(TAG, "format()")
        // The engine receives the raw Tag, so this method opens and closes no context and leaves
        // connection handling and error mapping to NtagFormatEngine.
        return formatEngine.format(tag, request)
    }

    /**
     * 使用默认参数格式化标签。
     *
     * @param tag 发现的 NFC 标签
     * @return 格式化结果
     */
    public fun format(tag: Tag): FormatResult {
        NfcLogger.i(TAG, "format() [default]")
        return formatEngine.format(tag)
    }

    // ==================================================================
    //  锁定
    // ==================================================================

    /**
     * 未提供 [LockConfirmation] 时不执行锁定，直接返回 [NfcErrorCode.LOCK_CONFIRMATION_REQUIRED]。
     */
    public fun lock(tag: Tag): LockResult {
        // The tag is never touched; this overload only exists so that locking without a
        // confirmation callback always ends in LOCK_CONFIRMATION_REQUIRED.
        return LockResult.error(
            NfcErrorCode.LOCK_CONFIRMATION_REQUIRED,
            "An explicit LockConfirmation is required for an irreversible lock"
        )
    }

    /**
     * 在硬件上将标签永久锁定为只读。
     *
     * <p>**此操作不可逆**：执行后 tag 物理上进入只读状态，无法再写入、擦除或格式化。
     *
     * <p>因此本入口必须由调用方通过显式 [LockConfirmation] 提供二次确认——
     * 不带 confirmation 的单参重载不会执行锁定，若确实不愿二次确认可显式传入
     * 始终返回 true 的 lambda，从而把"我知道我在做什么"链路
     * 显式落到调用方代码里。
     *
     * <p>Tag 已锁定时直接返回 [NfcErrorCode.ALREADY_LOCKED]，不发生任何写。
     * 部分锁定、锁状态无法确认或没有有效 NDEF 时返回 [NfcErrorCode.LOCK_PRECONDITION_FAILED]。
     *
     * @param tag 发现的 NFC 标签
     * @param confirmation 二次确认回调，由调用方实现；返回 false 直接返回 [NfcErrorCode.LOCK_CANCELLED]
     * @return 锁定结果
     */
    public fun lock(tag: Tag, confirmation: LockConfirmation): LockResult {
        // Logged at warn level because this path can make the tag permanently read-only.
        NfcLogger.w(TAG, "lock() — irreversible operation requested")
        var context: Type2TagContext? = null
        try {
            context = Type2TagContext.create(tag)
            context.connect()

            // 已完全锁定则拒绝再次锁定
            val preStatus = lockEngine.checkLockStatus(context)
            // In the status check, success means the tag is already fully locked, so a successful
            // status becomes an error here rather than a go-ahead.
            if (preStatus.success) {
                return LockResult.error(
                    NfcErrorCode.ALREADY_LOCKED, "Tag is already fully locked"
                )
            }
            // 部分锁（静态已锁 / 动态已锁）或状态无法确认时也不继续
            if (preStatus.code != NfcErrorCode.SUCCESS
                || preStatus.staticLocked
                || preStatus.dynamicLocked
            ) {
                // Any failed status check, or a half-locked tag, stops the lock. For example, a
                // status with code SUCCESS, staticLocked true and dynamicLocked false passes the
                // full-lock test above but ends here as LOCK_PRECONDITION_FAILED.
                return LockResult.error(
                    NfcErrorCode.LOCK_PRECONDITION_FAILED,
                    "Tag is partially locked or its lock state cannot be verified"
                )
            }

            // 锁前必须有有效 NDEF
            val readResult = reader.read(context)
            // The NDEF read reuses the open context, so no reconnect happens between the status
            // check and the lock; a failed read text is carried into the error message.
            if (!readResult.success) {
                return LockResult.error(
                    NfcErrorCode.LOCK_PRECONDITION_FAILED,
                    "Refusing to lock: no valid NDEF message (${readResult.message})"
                )
            }

            // 必须经过调用方显式确认，否则取消不可逆锁定
            if (!confirmation.confirmLock(context.tagInfo)) {
                // The callback runs only after every tag check has passed, so a tag that would be
                // rejected anyway never reaches the user; context.tagInfo may be null, which the
                // nullable parameter allows.
                return LockResult.error(
                    NfcErrorCode.LOCK_CANCELLED, "Lock cancelled by caller"
                )
            }

            // Only this line changes lock bits; every earlier return leaves the tag unchanged.
            return lockEngine.lock(context)
        } catch (e: UnsupportedChipException) {
            NfcLogger.e(TAG, "Unsupported chip: ${e.message}", e)
            // Unsupported chips are caught before the generic branch, so they report
            // CHIP_NOT_SUPPORT instead of LOCK_FAILED.
            return LockResult.error(
                NfcErrorCode.CHIP_NOT_SUPPORT, "Unsupported chip: ${e.message}"
            )
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Lock failed: ${e.message}", e)
            return LockResult.error(
                NfcErrorCode.LOCK_FAILED, "Lock failed: ${e.message}"
            )
        } finally {
            context?.close()
        }
    }

    /**
     * 未提供 [LockConfirmation] 时不执行静态锁定，直接返回 [NfcErrorCode.LOCK_CONFIRMATION_REQUIRED]。
     */
    public fun lockStaticOnly(tag: Tag): LockResult {
        // As with lock(tag), this overload returns an error without opening a connection.
        return LockResult.error(
            NfcErrorCode.LOCK_CONFIRMATION_REQUIRED,
            "An explicit LockConfirmation is required for an irreversible static lock"
        )
    }

    /**
     * 仅执行静态锁定。
     *
     * <p>**此操作不可逆**，须由调用方提供 [LockConfirmation] 显式二次确认。
     */
    public fun lockStaticOnly(tag: Tag, confirmation: LockConfirmation): LockResult {
        // Unlike lock, this path runs no lock-status check and no NDEF check before asking for
        // confirmation.
        NfcLogger.w(TAG, "lockStaticOnly() — irreversible operation requested")
        var context: Type2TagContext? = null
        try {
            context = Type2TagContext.create(tag)
            context.connect()
            // Confirmation comes right after connecting, so a false answer closes the connection
            // without writing anything.
            if (!confirmation.confirmLock(context.tagInfo)) {
                return LockResult.error(
                    NfcErrorCode.LOCK_CANCELLED, "Lock cancelled by caller"
                )
            }
            // Every exception, including UnsupportedChipException, is mapped to LOCK_FAILED by the
            // single catch below.
            return lockEngine.lockStaticOnly(context)
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Static lock failed: ${e.message}", e)
            return LockResult.error(
                NfcErrorCode.LOCK_FAILED, "Static lock failed: ${e.message}"
            )
        } finally {
            context?.close()
        }
    }

    /**
     * 检查标签锁定状态。
     * 每次调用会自动打开和关闭 NFC 连接。
     *
     * @param tag 发现的 NFC 标签
     * @return 锁定状态结果
     */
    public fun checkLockStatus(tag: Tag): LockResult {
        NfcLogger.i(TAG, "checkLockStatus()")
        var context: Type2TagContext? = null
        try {
            context = Type2TagContext.create(tag)
            context.connect()
            // The result from the lock engine is returned unchanged, so its success flag means
            // fully locked, the same meaning lock relies on.
            return lockEngine.checkLockStatus(context)
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Lock status check failed: ${e.message}", e)
            // Connection and detection failures here become LOCK_VERIFY_FAILED, separate from the
            // LOCK_FAILED code used by the write paths.
            return LockResult.error(
                NfcErrorCode.LOCK_VERIFY_FAILED, "Lock status check failed: ${e.message}"
            )
        } finally {
            context?.close()
        }
    }

    public companion object {
        /**
         * Log tag used by every NfcLogger call in this class.
         */
        private const val TAG: String = "NfcSdk"
    }
}
