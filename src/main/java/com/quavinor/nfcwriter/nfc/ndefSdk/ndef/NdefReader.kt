package com.quavinor.nfcwriter.nfc.ndefSdk.ndef

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcErrorCode
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger
import com.quavinor.nfcwriter.nfc.ndefSdk.protocol.TlvParser
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagContext
import com.quavinor.nfcwriter.nfc.ndefSdk.transport.Type2TagTransceiver

/**
 * NDEF 数据读取器
 *
 * 负责从 NTAG 标签的用户存储区读取 NDEF 数据：
 * - 从 Page 4 开始读取用户数据区
 * - 使用 TlvParser 定位 NDEF_MESSAGE TLV
 * - 返回提取的 NDEF bytes（不含 TLV 头）
 */
class NdefReader {

    companion object {
        private const val TAG = "NdefReader"
    }

    private val transceiver = Type2TagTransceiver()
    private val tlvParser = TlvParser()

    /**
     * 读取标签中的 NDEF 数据
     *
     * 流程：
     * 1. 从 Page 4 开始读取用户存储区
     * 2. 使用 TlvParser.findNdef() 定位 NDEF_MESSAGE TLV
     * 3. 返回 TLV.value（即原始 NDEF bytes）
     *
     * @param context NFC 标签上下文
     * @return 读取结果，包含 NDEF 数据
     */
    fun read(context: Type2TagContext): NdefReadResult {
        try {
            return readInternal(context)
        } catch (e: Exception) {
            NfcLogger.e(TAG, "Read failed: ${e.message}", e)
            return NdefReadResult.error(
                code = NfcErrorCode.READ_FAILED,
                message = "Read failed: ${e.message}"
            )
        }
    }

    /**
     * 内部读取实现
     */
    private fun readInternal(context: Type2TagContext): NdefReadResult {
        val maxPage = context.profile.maxPage

        // 1. 读取用户存储区（Page 4 开始）
        NfcLogger.d(TAG, "Reading user memory: pages ${NdefConstants.USER_DATA_START_PAGE}-$maxPage")

        // The read starts at page 4, which leaves out the static lock on page 2 and the CC on page
        // 3. It ends at the profile's maxPage.
        val userMemory = transceiver.readPages(
            context = context,
            startPage = NdefConstants.USER_DATA_START_PAGE,
            endPage = maxPage
        )

        // An empty buffer is reported as READ_FAILED. Because of this, empty() only ever means
        // bytes were read but held no NDEF TLV.
        if (userMemory.isEmpty()) {
            return NdefReadResult.error(
                code = NfcErrorCode.READ_FAILED,
                message = "Read returned empty data"
            )
        }

        NfcLogger.d(TAG, "User memory read: ${userMemory.size} bytes")

        // 2. 使用 TlvParser 定位 NDEF TLV
        val ndefTlv = tlvParser.findNdef(userMemory)
        if (ndefTlv == null) {
            NfcLogger.i(TAG, "No NDEF TLV found in user memory")
            // A missing TLV is returned as a TLV_NOT_FOUND result rather than an exception.
            return NdefReadResult.empty()
        }

        // 3. 提取 NDEF 数据
        val ndefBytes = ndefTlv.value
        NfcLogger.i(TAG, "NDEF TLV found: ${ndefBytes.size} bytes of NDEF data")

        // The TLV tag and length header are not included. A zero-length NDEF TLV therefore gives a
        // success with 0 bytes, which differs from empty().
        return NdefReadResult.success(ndefBytes)
    }

    /**
     * 读取原始用户存储区数据（不做 TLV 解析）
     *
     * 适用于需要查看完整 TLV 结构的场景。
     *
     * @param context NFC 标签上下文
     * @return Page 4 开始到最后一个用户页的所有字节，失败返回 null
     */
    fun readRawMemory(context: Type2TagContext): ByteArray? {
        return try {
            val maxPage = context.profile.maxPage
            // The buffer is returned as read. Unlike read(), an empty result is not turned into an
            // error here, and only an exception gives null.
            transceiver.readPages(
                context = context,
                startPage = NdefConstants.USER_DATA_START_PAGE,
                endPage = maxPage
            )
        } catch (e: Exception) {
            NfcLogger.e(TAG, "readRawMemory failed: ${e.message}", e)
            null
        }
    }

    /**
     * 读取能力容器 (CC)
     *
     * 返回 CC 页数据，可用于判断标签参数和 NDEF 起始位置。
     *
     * @param context NFC 标签上下文
     * @return CC 页数据，失败返回 null
     */
    fun readCapabilityContainer(context: Type2TagContext): ByteArray? {
        return try {
            // Only page 3 is read. Any exception, including a lost tag, gives null.
            transceiver.read(context, NdefConstants.CC_PAGE)
        } catch (e: Exception) {
            NfcLogger.e(TAG, "readCapabilityContainer failed: ${e.message}", e)
            null
        }
    }
}
