/*
 * Sends Type 2 READ, WRITE and GET_VERSION frames over NfcA and validates the replies before
 * returning page bytes. Every transceive runs inside retryPolicy.execute through one of two
 * wrappers. One works through a Type2TagContext, and the other works on a bare NfcA for probing
 * before a context exists. In both, a TagLostException is rethrown unchanged, while any other
 * IOException first closes the connection, and each attempt reconnects at its start. After each
 * acknowledged page write, DelayStrategy.waitPageWrite pauses for the context's chip type.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.transport

import android.nfc.TagLostException
import android.nfc.tech.NfcA
import com.quavinor.nfcwriter.nfc.ndefSdk.core.ByteUtils
import com.quavinor.nfcwriter.nfc.ndefSdk.core.InvalidResponseException
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.core.WriteFailedException
import java.io.IOException

/**
 * Physical NFC communication layer for NTAG/Mifare Ultralight tags.
 */
class Type2TagTransceiver {

    companion object {
        private const val TAG = "Type2TagTransceiver"
    }

    /**
     * A single policy instance is shared by every call made through this transceiver.
     */
    private val retryPolicy = RetryPolicy()

    fun read(context: Type2TagContext, page: Int): ByteArray {
        log("read", "page=$page")
        val response = transceiveWithRetry(context) {
            context.nfca.transceive(NfcAUtils.buildReadCommand(page))
        }
        checkReadResponse(response, page)
        // The reply is validated before extraction, so a short or NAK reply throws instead of
        // yielding page data.
        return NfcAUtils.extractPage(response, page)
    }

    fun write(context: Type2TagContext, page: Int, data: ByteArray) {
        // A Type 2 WRITE covers exactly one 4-byte page.
        require(data.size == 4) { "Write data must be 4 bytes, got ${data.size}" }
        log("write", "page=$page, data=${ByteUtils.toHex(data)}")
        val response = transceiveWithRetry(context) {
            context.nfca.transceive(NfcAUtils.buildWriteCommand(page, data))
        }
        checkWriteResponse(response, page)
        // 写入成功后，等待页稳定
        DelayStrategy.waitPageWrite(context.chipType)
    }

    /**
     * Read multiple consecutive pages starting from [startPage] to [endPage] (inclusive).
     */
    fun readPages(context: Type2TagContext, startPage: Int, endPage: Int): ByteArray {
        require(endPage >= startPage) { "endPage ($endPage) must be >= startPage ($startPage)" }

        val totalPages = endPage - startPage + 1
        log("readPages", "startPage=$startPage, endPage=$endPage, totalPages=$totalPages")

        val result = ByteArray(totalPages * 4)
        var offset = 0

        var currentPage = startPage
        while (currentPage <= endPage) {
            val response = transceiveWithRetry(context) {
                context.nfca.transceive(NfcAUtils.buildReadCommand(currentPage))
            }
            checkReadResponse(response, currentPage)

            // Each READ returns four consecutive pages, so only the pages still needed are kept.
            // For startPage=4 and endPage=9, the read at 4 keeps pages 4 to 7, the read at 8 keeps
            // min(4, 2)=2 pages, and the result holds 24 bytes.
            val pagesInResponse = minOf(4, endPage - currentPage + 1)
            val extracted = NfcAUtils.extractPages(response, currentPage, pagesInResponse)

            System.arraycopy(extracted, 0, result, offset, extracted.size)
            offset += extracted.size
            // The loop advances by the pages kept, so no page is read twice and the loop stops
            // exactly after endPage.
            currentPage += pagesInResponse
        }

        log("readPages", "completed: ${result.size} bytes")
        return result
    }

    /**
     * Write multiple consecutive pages starting from [startPage].
     * [data] must be a multiple of 4 bytes.
     */
    fun writePages(context: Type2TagContext, startPage: Int, data: ByteArray) {
        // Empty data passes this check and sends nothing.
        require(data.size % 4 == 0) { "Data length must be multiple of 4, got ${data.size}" }

        val pageCount = data.size / 4
        log("writePages", "startPage=$startPage, pageCount=$pageCount, bytes=${data.size}")

        for (i in 0 until pageCount) {
            val pageIndex = startPage + i
            // Slice i goes to page startPage+i. For example, i=2 takes bytes 8 to 11.
            val pageData = data.copyOfRange(i * 4, (i + 1) * 4)

            val response = transceiveWithRetry(context) {
                context.nfca.transceive(NfcAUtils.buildWriteCommand(pageIndex, pageData))
            }
            checkWriteResponse(response, pageIndex)
            // The wait runs after every page, not once per batch.
            DelayStrategy.waitPageWrite(context.chipType)
        }

        log("writePages", "completed: $pageCount pages written")
    }

    /**
     * GET_VERSION. Returns the first 8 response bytes, or an empty array on failure.
     */
    fun getVersion(context: Type2TagContext): ByteArray {
        log("getVersion", "sending GET_VERSION")
        // Failures are reported as an empty array rather than an exception, so callers must test
        // the result's size.
        return try {
            val response = transceiveWithRetry(context) {
                context.nfca.transceive(NfcAUtils.buildGetVersionCommand())
            }
            // A reply shorter than 8 bytes is also turned into an empty array.
            if (response.size >= 8) response.copyOf(8) else ByteArray(0)
        } catch (e: Exception) {
            NfcLogger.w(TAG, "GET_VERSION failed: ${e.message}")
            ByteArray(0)
        }
    }

    // ---- Probe 专用方法（跳过 Context）----

    internal fun probeGetVersion(nfca: NfcA): ByteArray {
        // Probe replies are returned raw, with no ACK, NAK or length checks.
        return transceiveNfcAWithRetry(nfca) {
            nfca.transceive(NfcAUtils.buildGetVersionCommand())
        }
    }

    internal fun probeRead(nfca: NfcA, page: Int): ByteArray {
        return transceiveNfcAWithRetry(nfca) {
            nfca.transceive(NfcAUtils.buildReadCommand(page))
        }
    }

    // ---- 统一重试框架 ----

    /**
     * 通用重试包装器：
     * - 确保连接
     * - 执行 action
     * - TagLostException 直接抛出
     * - 普通 IOException 关闭连接后抛出
     */
    private fun <T> transceiveWithRetry(
        context: Type2TagContext,
        action: () -> T
    ): T {
        return retryPolicy.execute {
            // The connection is checked inside the retried block, so an attempt that follows a
            // failed one reconnects the context closed below.
            ensureConnected(context)
            try {
                action()
            } catch (e: TagLostException) {
                // TagLostException extends IOException, so it has to be caught first to pass
                // through without closing the connection.
                throw e
            } catch (e: IOException) {
                NfcLogger.w(TAG, "IO error, scheduling reconnect: ${e.message}")
                // Closing here leaves the context disconnected, so the next attempt's
                // ensureConnected opens a fresh connection.
                context.close()
                throw e
            }
        }
    }

    /**
     * NfcA 直接版的重试包装器（Probe 阶段使用，跳过 Context）。
     */
    private fun <T> transceiveNfcAWithRetry(
        nfca: NfcA,
        action: () -> T
    ): T {
        return retryPolicy.execute {
            if (!nfca.isConnected) {
                // The probe path connects the NfcA directly, because no context exists yet.
                nfca.connect()
            }
            try {
                action()
            } catch (e: TagLostException) {
                throw e
            } catch (e: IOException) {
                try {
                    if (nfca.isConnected) nfca.close()
                } catch (closeEx: Exception) {
                    NfcLogger.e(TAG, "Probe close failed: ${closeEx.message}", closeEx)
                    // A failure while closing is thrown in place of the original IOException.
                    throw closeEx
                }
                throw e
            }
        }
    }

    private fun ensureConnected(context: Type2TagContext) {
        if (!context.isConnected()) {
            context.connect()
        }
    }

    private fun reconnect(context: Type2TagContext) {
        try { context.close() } catch (e: Exception) { /* ignore */ }
        DelayStrategy.waitReconnect()
        try {
            context.connect()
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Reconnect failed: ${e.message}", e)
            throw e
        }
    }

    // ---- 响应校验 ----

    private fun checkReadResponse(response: ByteArray, page: Int) {
        if (response.isEmpty()) {
            throw InvalidResponseException("Empty read response for page $page")
        }
        // Any reply shorter than 4 bytes is rejected before the NAK check runs.
        if (response.size < 4) {
            throw InvalidResponseException("Read response too short for page $page: ${response.size} bytes")
        }
        if (NfcAUtils.isNak(response)) {
            val nakCode = NfcAUtils.parseNakCode(response)
            // NAK codes 0x04 and 0x05 get specific messages, and any other code is reported in
            // hex.
            throw when (nakCode) {
                0x04 -> InvalidResponseException("Page $page out of range (NAK: 0x04)")
                0x05 -> InvalidResponseException("EEPROM busy (NAK: 0x05)")
                else -> InvalidResponseException("NAK response: 0x${"%02X".format(nakCode)}")
            }
        }
    }

    private fun checkWriteResponse(response: ByteArray, page: Int) {
        if (response.isEmpty()) {
            throw InvalidResponseException("Empty write response for page $page")
        }
        // An ACK is the only reply that passes. A NAK is mapped to a specific message, and any
        // other reply falls through to the final throw.
        if (NfcAUtils.isAck(response)) return
        if (NfcAUtils.isNak(response)) {
            val nakCode = NfcAUtils.parseNakCode(response)
            throw when (nakCode) {
                // Write NAKs carry the page number, unlike the general NAK case in
                // checkReadResponse.
                0x00 -> WriteFailedException("Write invalid argument for page $page (NAK: 0x00)")
                0x04 -> WriteFailedException("Page $page out of range (NAK: 0x04)")
                0x05 -> WriteFailedException("EEPROM busy for page $page (NAK: 0x05)")
                else -> WriteFailedException("Write NAK for page $page: 0x${"%02X".format(nakCode)}")
            }
        }
        throw WriteFailedException("Unexpected write response for page $page: ${ByteUtils.toHex(response)}")
    }

    private fun log(method: String, message: String) {
        // Every entry is logged at debug level and prefixed with the calling method's name.
        NfcLogger.d(TAG, "[$method] $message")
    }
}
