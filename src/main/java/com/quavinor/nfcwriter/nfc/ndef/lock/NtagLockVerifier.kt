/*
 * Checks an NTAG tag's NDEF data and lock bits using only READ (0x30) commands, without writing
 * anything back. verify runs four checks in order: NDEF parsing, the CC page, static lock bits and
 * dynamic lock bits. It then folds the four flags into one result. readNdefArea and parseNdefTlv
 * work together: pages are read four at a time, and the growing buffer is parsed again after each
 * read until the first NDEF TLV value is complete. Read failures in the last three checks go to
 * verify's catch, while verifyNdef turns its own failures into false.
 */
package com.quavinor.nfcwriter.nfc.ndef.lock

import android.nfc.NdefMessage
import android.nfc.tech.NfcA
import com.quavinor.nfcwriter.utils.LogUtils
import java.io.IOException

/**
 * NTAG 锁定只读验证引擎
 *
 * 仅读NFC数据，不写回：
 * 1. NDEF TLV解析与NdefMessage组装
 * 2. CC页读取与验证
 * 3. 静态锁位验证
 * 4. 动态锁位验证
 */
object NtagLockVerifier {

    private const val TAG = "NtagLockVerifier"
    private const val CMD_READ: Int = 0x30

    /**
     * 只读验证NTAG标签的锁定状态
     *
     * @param nfcA NfcA连接
     * @param profile NTAG型号Profile
     * @param ndefEndPage NDEF区域的结束页号
     * @return NtagLockVerifyResult
     */
    fun verify(nfcA: NfcA, profile: NtagLockProfile, ndefEndPage: Int): NtagLockVerifyResult {
        // Any exception thrown by the CC, static or dynamic checks ends here and produces an
        // all-false result.
        try {
            // ── 1. 读取NDEF数据 ──
            val ndefDataValid = verifyNdef(nfcA, profile)

            // ── 2. 验证CC页 ──
            val ccValid = verifyCcLock(nfcA)

            // ── 3. 验证静态锁位 ──
            val staticLockValid = verifyStaticLock(nfcA, ndefEndPage)

            // ── 4. 验证动态锁位 ──
            val dynamicLockValid = verifyDynamicLock(nfcA, profile, 4, ndefEndPage)

            // success needs all four flags to be true, while each flag still reports its own
            // outcome.
            val allValid = ndefDataValid && ccValid && staticLockValid && dynamicLockValid
            return NtagLockVerifyResult(
                success = allValid,
                ndefValid = ndefDataValid,
                ccLocked = ccValid,
                staticLocked = staticLockValid,
                dynamicLocked = dynamicLockValid,
                message = if (allValid) "${profile.name}只读验证成功" else "${profile.name}只读验证失败"
            )
        } catch (e: Exception) {
            LogUtils.e(TAG, "锁验证异常", e)
            // The arguments follow the constructor order: success, ndefValid, ccLocked,
            // staticLocked, dynamicLocked, message. "unknown" is used when the exception has no
            // message.
            return NtagLockVerifyResult(false, false, false, false, false, e.message ?: "unknown")
        }
    }

    /**
     * 读取NDEF区域并验证其中的数据可正常解析
     */
    private fun verifyNdef(nfcA: NfcA, profile: NtagLockProfile): Boolean {
        try {
            // 定位并读取NDEF TLV
            val ndefBytes = readNdefArea(nfcA, profile)
            // A null result means a 0xFE terminator or a cut-off header came before any NDEF TLV.
            val tlvResult = parseNdefTlv(ndefBytes) ?: return false
            // This throws if the declared length runs past the bytes read, and the catch below
            // turns that into false. Example: a value at offset 2 with length 16 copies bytes 2
            // until 18.
            val ndefMessageBytes = ndefBytes.copyOfRange(tlvResult.first, tlvResult.first + tlvResult.second)

            // 尝试解析NdefMessage
            NdefMessage(ndefMessageBytes)
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * 验证CC页：magic = 0xE1，version = 0x10，内存大小 > 0
     */
    private fun verifyCcLock(nfcA: NfcA): Boolean {
        // Only the first four bytes of the 16-byte response, which are page 3, are checked.
        val cc = read4Pages(nfcA, 3)
        val magic = cc[0].toInt() and 0xFF
        val version = cc[1].toInt() and 0xFF
        val storageSize = cc[2].toInt() and 0xFF

        // storageSize is masked to 0..255, so the <= 0 test only rejects zero.
        if ((magic != 0xE1) || (version != 0x10) || (storageSize <= 0)) {
            return false
        }
        return true
    }

    /**
     * 验证[page2]静态锁位是否覆盖指定页范围（最多到page15）
     */
    private fun verifyStaticLock(nfcA: NfcA, endPage: Int): Boolean {
        val page2 = read4Pages(nfcA, 2)
        val staticLock2 = page2[2].toInt() and 0xFF
        val staticLock3 = page2[3].toInt() and 0xFF

        // This uses the same bit mapping as the engine. An endPage below 4 checks no page and
        // returns true.
        for (page in 4..minOf(endPage, 15)) {
            // Example: page 5 needs bit 0x20 of byte 2, and page 10 needs bit 0x04 of byte 3.
            if (page <= 7) {
                if ((staticLock2 and (1 shl page)) == 0) return false
            } else {
                if ((staticLock3 and (1 shl (page - 8))) == 0) return false
            }
        }
        return true
    }

    /**
     * 验证动态锁位是否覆盖[startPage, endPage]中page16起的页范围
     */
    private fun verifyDynamicLock(nfcA: NfcA, profile: NtagLockProfile, startPage: Int, endPage: Int): Boolean {
        val lockData = read4Pages(nfcA, profile.dynamicLockPage)
        // Same granularity as the engine: NTAG213 (lock page 0x28) 2 pages per bit, others 16.
        val pagesPerBit = if (profile.dynamicLockPage == 0x28) 2 else 16

        // Example: NTAG213 with endPage 39 checks pages 16..39, which are offsets 0..11: every bit
        // of lock byte 0 and bits 0..3 of lock byte 1.
        for (page in maxOf(startPage, 16)..endPage) {
            val bitOffset = (page - 16) / pagesPerBit
            if (bitOffset >= 0) {
                val lockByteIdx = bitOffset / 8
                val bitInByte = bitOffset % 8
                // Offsets of 16 or more fall outside the two lock bytes and are skipped, so those
                // pages pass.
                if (lockByteIdx < 2) {
                    val lockByte = lockData[lockByteIdx].toInt() and 0xFF
                    if ((lockByte and (1 shl bitInByte)) == 0) return false
                }
            }
        }
        return true
    }

    // ── 内部辅助方法 ──

    /**
     * 读取NDEF区域字节（从page4开始直到NDEF TLV读取完整）
     */
    private fun readNdefArea(nfcA: NfcA, profile: NtagLockProfile): ByteArray {
        // Bytes build up from page 4, so TLV offsets stay relative to page 4.
        val result = java.io.ByteArrayOutputStream()
        var currentPage = 4
        // Reading stops once the first NDEF TLV value has been read completely, or after the read
        // starting at the last multiple-of-4 page not above maxUserPage.
        while (currentPage <= profile.maxUserPage) {
            val data = read4Pages(nfcA, currentPage)
            for (i in data.indices) {
                val b = data[i].toInt() and 0xFF
                result.write(b)
            }
            val bytes = result.toByteArray()
            val tlv = parseNdefTlv(bytes)
            // Example: a value at offset 2 with length 30 needs 32 bytes, so the loop returns
            // after the second read.
            if (tlv != null && bytes.size >= tlv.first + tlv.second) return bytes
            currentPage += 4
        }
        // If no complete TLV was found, the partial bytes are returned, and verifyNdef then
        // reports false.
        return result.toByteArray()
    }

    /**
     * Returns the value offset and length of the first NDEF TLV (tag 0x03). It skips 0x00 bytes
     * one at a time and skips other tags by their one-byte length.
     */
    private fun parseNdefTlv(data: ByteArray): Pair<Int, Int>? {
        var index = 0
        while (index < data.size) {
            val tag = data[index].toInt() and 0xFF
            when (tag) {
                0x00 -> index++
                0x03 -> {
                    if (index + 1 >= data.size) return null
                    val length1 = data[index + 1].toInt() and 0xFF
                    // One-byte length form. Example: 03 1A gives (2, 26).
                    if (length1 < 0xFF) return Pair(index + 2, length1)
                    if (index + 3 >= data.size) return null
                    // After the 0xFF marker comes a big-endian 16-bit length. Example: 03 FF 01 2C
                    // gives (4, 300).
                    val length = ((data[index + 2].toInt() and 0xFF) shl 8) or
                                 (data[index + 3].toInt() and 0xFF)
                    return Pair(index + 4, length)
                }
                0xFE -> return null
                else -> {
                    if (index + 1 >= data.size) return null
                    // Here a 0xFF length byte is read as 255, not as a three-byte length.
                    index += 2 + (data[index + 1].toInt() and 0xFF)
                }
            }
        }
        return null
    }

    /**
     * A null response or one shorter than 16 bytes throws IOException; otherwise the whole
     * response is returned.
     */
    private fun read4Pages(nfcA: NfcA, page: Int): ByteArray {
        val cmd = byteArrayOf(CMD_READ.toByte(), page.toByte())
        val resp = nfcA.transceive(cmd)
        if (resp == null || resp.size < 16) throw IOException("Page ${page}读取失败")
        return resp
    }
}
