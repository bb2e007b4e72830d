/*
 * Formats an NFC Type 2 tag through one connected Type2TagContext that every step shares. The
 * public format call connects, checks writability with FormatVerifier, writes the NDEF bytes with
 * NdefWriter, optionally zero-fills the pages after them with Type2TagTransceiver, optionally
 * locks with NtagLockEngine and optionally re-reads to verify, in that order. Each failing step
 * returns an error FormatResult at once. Thrown exceptions are mapped to error codes, and the
 * finally block closes the context on every exit path once it has been created.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.format

import android.nfc.Tag

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.core.ReadOnlyException
import com.quavinor.nfcwriter.nfc.ndefSdk.core.UnsupportedChipException
import com.quavinor.nfcwriter.nfc.ndefSdk.lock.NtagLockEngine
import com.quavinor.nfcwriter.nfc.ndefSdk.ndef.NdefConstants
import com.quavinor.nfcwriter.nfc.ndefSdk.ndef.NdefWriter
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagContext
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagTransceiver

/**
 * NTAG 格式化引擎
 *
 * 执行完整的卡片格式化操作：
 * 1. 写入 NDEF 数据（可自定义或使用默认空 NDEF）
 * 2. 可选：清除 NDEF 数据区之后的尾部用户内存
 * 3. 可选：应用静态锁 / 动态锁
 * 4. 可选：写入后校验
 *
 * 典型用法：
 * ```kotlin
 * val engine = NtagFormatEngine()
 * // 默认格式化（写入空 NDEF）
 * val result = engine.format(tag)
 * // 带额外选项
 * val result = engine.format(tag, FormatRequest(
 *     ndefData = myNdefBytes,
 *     clearExistingData = true,
 *     enableStaticLock = true,
 *     verifyAfterWrite = true
 * ))
 * ```
 */
class NtagFormatEngine {

    companion object {
        private const val TAG = "NtagFormatEngine"
    }

    /**
     * These helpers are created once per engine and reused by every format call; the tag they work
     * on reaches them only through the context argument.
     */
    private val writer = NdefWriter()
    private val verifier = FormatVerifier()
    private val lockEngine = NtagLockEngine()
    private val transceiver = Type2TagTransceiver()

    /**
     * 使用默认设置格式化卡片（写入空 NDEF 消息）
     *
     * @param tag Android Tag 对象
     * @return FormatResult 格式化结果
     */
    fun format(tag: Tag): FormatResult {
        return format(tag, FormatRequest.default())
    }

    /**
     * 使用指定请求格式化卡片
     *
     * @param tag Android Tag 对象
     * @param request 格式化请求
     * @return FormatResult 格式化结果
     */
    fun format(tag: Tag, request: FormatRequest): FormatResult {
        // Declared outside try and nullable so finally can close it; if create throws, it stays
        // null and the close is skipped.
        var context: Type2TagContext? = null
        return try {
            context = Type2TagContext.create(tag)
            context.connect()

            // 第 1 步：校验可写性
            val verifyResult = verifier.verifyWritable(context)
            if (!verifyResult.success) {
                // Returning from inside try still runs finally, so the connection is closed on
                // this and every later early return.
                return FormatResult.error(verifyResult.code, verifyResult.message ?: "Tag is not writable")
            }

            // 第 2 步：写入 NDEF 数据
            val ndefData = request.ndefData ?: NdefConstants.EMPTY_NDEF_MESSAGE
            val writeResult = writer.write(context, ndefData)
            if (!writeResult.success) {
                return FormatResult.error(writeResult.code, writeResult.message ?: "Write failed")
            }

            // 第 3 步：可选清除尾部用户内存
            if (request.clearExistingData) {
                // Example: pagesWritten 3 gives start page 7; with a profile maxPage of 10,
                // clearTrailingUserMemory writes 16 zero bytes over pages 7 to 10.
                val ndefEndPage = 4 + writeResult.pagesWritten  // NDEF 起始页 4 + 所用页数
                clearTrailingUserMemory(context, ndefEndPage)
            }

            // 第 4 步：可选施加锁
            var staticLocked = false
            var dynamicLocked = false
            // Dynamic lock takes precedence: when both flags are set only lockEngine.lock runs,
            // enableStaticLock is not consulted, and both locked flags come from its result.
            if (request.enableDynamicLock) {
                val lockResult = lockEngine.lock(context)
                if (!lockResult.success) {
                    return FormatResult.error(lockResult.code, lockResult.message ?: "Failed to apply requested dynamic lock")
                }
                staticLocked = lockResult.staticLocked
                dynamicLocked = lockResult.dynamicLocked
            } else if (request.enableStaticLock) {
                // The static-only path leaves dynamicLocked false.
                val lockResult = lockEngine.lockStaticOnly(context)
                if (!lockResult.success) {
                    return FormatResult.error(lockResult.code, lockResult.message ?: "Failed to apply requested static lock")
                }
                staticLocked = lockResult.staticLocked
            }

            // 第 5 步：可选写入后校验
            if (request.verifyAfterWrite) {
                val verifyPostResult = verifier.verify(context, ndefData)
                if (!verifyPostResult.success) {
                    NfcLogger.w(TAG, "Format verify failed: ${verifyPostResult.message}")
                    // A failed verify after a successful write is reported as partial success with
                    // verified false rather than as an error.
                    return FormatResult.partialSuccess(
                        context.tagInfo,
                        writeResult.bytesWritten,
                        writeResult.pagesWritten,
                        false,
                        "Write succeeded but verify failed: ${verifyPostResult.message}"
                    )
                }
            }

            FormatResult.success(
                tagInfo = context.tagInfo,
                bytesWritten = writeResult.bytesWritten,
                pagesWritten = writeResult.pagesWritten,
                staticLocked = staticLocked,
                dynamicLocked = dynamicLocked,
                verified = request.verifyAfterWrite
            )
        } catch (e: UnsupportedChipException) {
            NfcLogger.e(TAG, "Unsupported chip: ${e.message}", e)
            FormatResult.error(NfcErrorCode.CHIP_NOT_SUPPORT, "Unsupported chip: ${e.message}")
        } catch (e: ReadOnlyException) {
            NfcLogger.e(TAG, "Tag is read-only: ${e.message}", e)
            FormatResult.error(NfcErrorCode.CARD_READONLY, "Tag is read-only")
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Format failed: ${e.message}", e)
            FormatResult.error(NfcErrorCode.FORMAT_FAILED, "Format failed: ${e.message}")
        } finally {
            context?.close()
        }
    }

    /**
     * 清除 NDEF 数据区域（给定页）之后的尾部用户内存
     * 写入 0x00，让卡片处于干净状态。
     */
    private fun clearTrailingUserMemory(context: Type2TagContext, startPage: Int) {
        // Covers pages startPage through maxPage inclusive at four bytes each; a new ByteArray is
        // zero-filled, so the single writePages call clears them. A start beyond maxPage means the
        // NDEF data already reached the end.
        val lastPage = context.profile.maxPage
        if (startPage > lastPage) return  // 无可清除
        val data = ByteArray((lastPage - startPage + 1) * 4)
        transceiver.writePages(context, startPage, data)
        NfcLogger.d(TAG, "Trailing user memory cleared: pages $startPage-$lastPage")
    }
}
