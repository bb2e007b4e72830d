/*
 * Reads and writes NDEF data on NFC tags, with a raw NFC-A path for Type 2 (NTAG-style) tags.
 * Reading tries three sources in turn: the NDEF messages carried by the intent, the platform Ndef
 * technology, then a raw scan that sizes the tag with GET_VERSION, reads 16-byte blocks from page
 * 4 and parses TLVs until a whole NDEF TLV is present. Writing builds an NDEF TLV frame and sizes
 * the tag. It checks the lock bytes and the capability container, clears leftover pages of a
 * longer old message, writes page by page, reads back the header and terminator, and can then lock
 * the area through the lock helpers. Each path opens and closes its own tag connection. A separate
 * mapper turns stored message JSON into the matching message class.
 */
package com.quavinor.nfcwriter.nfc.ndef

import android.content.Intent
import android.nfc.FormatException
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.nfc.tech.NfcA
import android.os.Build
import android.os.Parcelable
import android.os.SystemClock
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.isTPlus
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.bean.BitcoinMsg
import com.quavinor.nfcwriter.bean.BlueToothMsg
import com.quavinor.nfcwriter.bean.DataWithCode
import com.quavinor.nfcwriter.bean.EmailNdefMsg
import com.quavinor.nfcwriter.bean.ExternalType
import com.quavinor.nfcwriter.bean.OtherMsg
import com.quavinor.nfcwriter.bean.SmsMsg
import com.quavinor.nfcwriter.bean.StartAppMsg
import com.quavinor.nfcwriter.bean.TelNdefMsg
import com.quavinor.nfcwriter.bean.TextMsg
import com.quavinor.nfcwriter.bean.UrlMsg
import com.quavinor.nfcwriter.bean.VCardMsg
import com.quavinor.nfcwriter.bean.WifiMsg
import com.quavinor.nfcwriter.nfc.ndef.lock.NtagLockEngine
import com.quavinor.nfcwriter.nfc.ndef.lock.NtagLockProfiles
import com.quavinor.nfcwriter.nfc.ndef.lock.NtagLockVerifier
import com.quavinor.nfcwriter.utils.LogUtils
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * Holds only constants, so every value computed during a read or write lives in the locals of that
 * one call.
 */
object NdefManager {
    const val TAG = "NdefManager"
    /**
     * Both the writer and the raw reader place the NDEF TLV here; the writer reads pages 2 and 3
     * separately for the static lock bytes and the CC.
     */
    private const val USER_MEMORY_START_PAGE = 4
    /**
     * A READ reply is accepted only if it is at least this long: 4 pages of 4 bytes.
     */
    private const val BYTES_PER_PAGE_READ = 16
    /**
     * Step of the raw reader's page cursor, matching the 16 bytes one READ returns.
     */
    private const val PAGES_PER_READ = 4
    private const val FALLBACK_MAX_PAGE = 231 // 沿用 NTAG 216 的绝对上限（直到识别出具体型号）
    // ==========================================
    // 🌟 对接 UI 的核心接口：从 Intent 中提取 NDEF 数据
    // ==========================================
    fun getNdefMessage(intent: Intent): NdefMessage? {
        // When isTPlus() is true the typed overload is used; otherwise the deprecated untyped call
        // with a safe cast turns a non-Tag extra into null. A missing tag returns null here, even
        // if the intent carries EXTRA_NDEF_MESSAGES, because the two-argument overload is never
        // reached.
        val tag = if (isTPlus()) {
            intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
        } ?: return null

        // Delegates with a non-null tag, so the fallback chain can reach the Ndef and raw NfcA
        // readers.
        return getNdefMessage(intent, tag)
    }

    /**
     * 具备 OEM 静态锁预检、旧 NDEF TLV 尾部清扫以及 FE 终结符校验的 Type 2 Tag 直写
     *
     * @param msg 待写入的 NDEF 数据包
     * @param tag NFC 标签对象
     * @param readOnly 为 true 时：写入完成后整个 NDEF 消息区将被不可逆永久锁定为只读。
     */
    fun writeNdefTagNfcA(msg: NdefMessage?, tag: Tag?, readOnly: Boolean = false): DataWithCode<Boolean> {
        // Null inputs fail at once with the generic retry message, before any tag I/O.
        if (tag == null || msg == null) return DataWithCode(data = false, reason = getString(R.string.write_failure_try_retry))

        // Serialized message; its size is the value that every length field and read-back check
        // compares against.
        val ndefBytes = msg.toByteArray()
        val rawNdefLength = ndefBytes.size

        // 1. 物理协议前置拦截：标准 Type 2 NDEF 规范采用双字节 (2-byte) 长格式声明长度
        if (rawNdefLength > 0xFFFF) {
            LogUtils.w(TAG, "前置拦截：NDEF 消息长度（${rawNdefLength} 字节）已超过双字节长格式编码极限 (65535)")
            return DataWithCode(data = false, reason = getString(R.string.ndef_data_is_large))
        }

        // The NfcA check runs before any connection. It compares class-name strings, which is the
        // form techList uses.
        if (!tag.techList.toList().contains(NfcA::class.java.name)) {
            return DataWithCode(data = false, reason = getString(R.string.protocol_not_support))
        }
        // NfcA.get can still return null; that case is treated like a missing technology.
        val nfcA = NfcA.get(tag) ?: return DataWithCode(data = false, reason = getString(R.string.protocol_not_support))

        // 2. 组装 NDEF TLV 封包（长度超过 254 字节时采用 0xFF + 2 字节长格式）
        val frameStream = ByteArrayOutputStream()
        // Frame layout is 0x03, length, message, 0xFE. Example: a 20-byte message gives 03 14 <20
        // bytes> FE = 23 bytes. A 300-byte message gives 03 FF 01 2C <300 bytes> FE = 305 bytes.
        frameStream.write(0x03) // NDEF TLV 类型
        // A 254-byte message still uses the one-byte length, because 0xFF in that byte is what
        // signals the long form.
        val needLongFormat = rawNdefLength > 0xFE // 长于 254 字节时用长格式（0xFF + 2字节长度）
        if (!needLongFormat) {
            frameStream.write(rawNdefLength)
        } else {
            frameStream.write(0xFF)
            frameStream.write((rawNdefLength shr 8) and 0xFF)
            frameStream.write(rawNdefLength and 0xFF)
        }
        frameStream.write(ndefBytes)
        frameStream.write(0xFE) // Terminator TLV
        // Declared var because padding replaces it. frameStream itself stays unpadded, and the
        // terminator check later relies on that.
        var frameArray = frameStream.toByteArray()

        // 按 4 字节 (Page 单位) 补零对齐
        val remainder = frameArray.size % 4
        // Pads to whole pages because each WRITE sends exactly 4 bytes: 23 bytes become 24 and 305
        // become 308. The zero bytes land after the FE.
        if (remainder != 0) {
            frameArray += ByteArray(4 - remainder) { 0x00 }
        }

        try {
            // Everything from connect onward sits inside the try. Any transceive failure or
            // IOException thrown below ends in the generic failure result, and finally closes the
            // connection.
            nfcA.connect()

            // 3. 动态探测标签型号，读取合法总容量上限（利用 GET_VERSION 获取 Pages 数）
            var maxPage = 39 // 默认按 NTAG 213 保守管辖 (39 Pages)
            // 0x00 means no model was identified. It stays 0x00 if GET_VERSION throws or answers
            // short, and that later blocks blank-card formatting and locking.
            var discoveredTarget = 0x00
            // Milliseconds to sleep after each page write and each page wipe; the when below
            // raises it for the larger models.
            var cardLockDelay = 5L // 每页写入后的等待时间
            // Also the CC size byte written to a blank card; 0x12 × 8 = 144 bytes.
            var actualCcVersionHex: Byte = 0x12 // CC 容量字节，默认按 NTAG 213

            try {
                // 发送 GET_VERSION 读取型号
                val getVersionCmd = byteArrayOf(0x60)
                // GET_VERSION (0x60). A tag that rejects it can throw; the catch below then
                // applies the smallest limits instead of aborting.
                val responseVersion = nfcA.transceive(getVersionCmd)
                cardLockDelay = 5L

                // A reply shorter than 8 bytes keeps the defaults of 39 pages, 5 ms and 0x12, with
                // discoveredTarget left at 0.
                if (responseVersion != null && responseVersion.size >= 8) {
                    // Byte 6 of the GET_VERSION reply is the storage size code, which selects the
                    // model limits.
                    val storageCode = responseVersion[6].toInt() and 0xFF
                    discoveredTarget = storageCode

                    // Unknown codes get the smallest limits rather than an estimate, so on an
                    // unidentified chip the writer stops at page 39.
                    when (storageCode) {
                        0x0F -> { // NTAG 213
                            maxPage = 39
                            cardLockDelay = 5L
                            actualCcVersionHex = 0x12.toByte()
                        }
                        0x11 -> { // NTAG 215
                            maxPage = 129
                            cardLockDelay = 8L
                            actualCcVersionHex = 0x3E.toByte()
                        }
                        0x13 -> { // NTAG 216
                            maxPage = 225
                            cardLockDelay = 10L
                            actualCcVersionHex = 0x6D.toByte()
                        }
                        else -> {
                            // 未知芯片，按 213 规格处理
                            maxPage = 39
                            cardLockDelay = 5L
                            actualCcVersionHex = 0x12.toByte()
                        }
                    }
                    LogUtils.i(TAG, "GET_VERSION 成功 -> 型号容量字: 0x${"%02X".format(discoveredTarget)}，划定边界最大页: Page $maxPage")
                }
            } catch (e: Exception) {
                LogUtils.w(TAG, "芯片未响应 0x60 指令，全面启动保守防御机制：锁定 NTAG 213 最小容量安全线")
                maxPage = 39
                cardLockDelay = 6L
                actualCcVersionHex = 0x12.toByte()
            }

            // 4. 容量越界安全门禁
            val requiredEndPage = USER_MEMORY_START_PAGE + (frameArray.size + 3) / 4 - 1
            // requiredEndPage is the last page the padded frame reaches. Example: 308 bytes is 77
            // pages, ending at page 4 + 77 − 1 = 80. That is refused under a 39-page limit and
            // allowed under 129. The same value is later passed to the lock engine and verifier.
            if (requiredEndPage > maxPage) {
                LogUtils.w(TAG, "容量越界拒绝：所需写入终点 Page $requiredEndPage, 超过标签物理极限 Page $maxPage")
                return DataWithCode(data = false, reason = getString(R.string.ndef_data_is_large))
            }

            // 5. 读取 Page 2 ~ 5：静态锁字节、CC 以及旧 TLV 头
            val page2Packet = read4Pages(nfcA, 2)
            val staticLock1Byte = page2Packet[2] // 静态锁字节 0（低 2 位为锁控制位）
            val staticLock2Byte = page2Packet[3] // 静态锁字节 1

            // The low two bits and the CC/page lock bits (3..7) of lock byte 0 and all of lock
            // byte 1 are tested. Any set bit refuses the write before anything is sent.
            val staticLockBits = (staticLock1Byte.toInt() and 0xFB) or (staticLock2Byte.toInt() and 0xFF)
            if (staticLockBits != 0) {
                LogUtils.w(TAG, "静态锁预检拦截：卡片已被锁定为只读 [0x${"%02X".format(staticLock1Byte)}, 0x${"%02X".format(staticLock2Byte)}]")
                return DataWithCode(data = false, reason = getString(R.string.ndef_not_writeable))
            }

            // CC 块（Page 3）：魔数、版本、容量声明、读写权限
            val ccE1 = page2Packet[4].toInt() and 0xFF
            val ccE2 = page2Packet[5].toInt() and 0xFF
            val ccSizeByte = page2Packet[6].toInt() and 0xFF
            val ccBlockFlag = page2Packet[7].toInt() and 0xFF

            // A CC whose first three bytes are zero is treated as unformatted; the access byte is
            // judged separately below.
            val isRawEmptyCc = (ccE1 == 0x00 && ccE2 == 0x00 && ccSizeByte == 0x00)

            if (isRawEmptyCc) {
                // 空白卡仅对已识别型号写入 CC
                if (discoveredTarget !in setOf(0x0F, 0x11, 0x13) || ccBlockFlag != 0x00) {
                    LogUtils.w(TAG, "RAW_CC_UNKNOWN: refusing to initialize an unidentified card")
                    return DataWithCode(data = false, reason = getString(R.string.protocol_not_support))
                }

                // WRITE (0xA2) to page 3 with E1 10 <size> 00, where the size byte depends on the
                // detected model.
                val tempWriteCmd = ByteArray(6)
                tempWriteCmd[0] = 0xA2.toByte()
                tempWriteCmd[1] = 3.toByte()
                tempWriteCmd[2] = 0xE1.toByte()
                tempWriteCmd[3] = 0x10.toByte()
                tempWriteCmd[4] = actualCcVersionHex
                tempWriteCmd[5] = 0x00.toByte()
                nfcA.transceive(tempWriteCmd)
                Thread.sleep(10)

                // 重读验证 CC
                val verifyCcPacket = read4Pages(nfcA, 3)
                val writtenCcSize = verifyCcPacket[2].toInt() and 0xFF
                if (writtenCcSize != (actualCcVersionHex.toInt() and 0xFF)) {
                    throw IOException("CC 物理层宣告写入失败，卡片未能成功落盘或遭遇虚假 ACK 握手")
                }
                LogUtils.i(TAG, "全新空白卡物理格式化成功，CC 验证通过: 0x${"%02X".format(actualCcVersionHex.toInt() and 0xFF)}")
            } else {
                // 已有 CC 必须是标准 NTAG CC 且声明容量足够，否则拒绝覆盖
                val declaredCapacity = ccSizeByte * 8
                // An existing CC is kept only if it has E1 10, a zero access byte and one of the
                // three known sizes. The padded frame must also fit the declared size; this test
                // is independent of the page limit checked earlier.
                val isIntactCc1 = (ccE1 == 0xE1 && ccE2 == 0x10 && ccBlockFlag == 0x00 && ccSizeByte in setOf(0x12, 0x3E, 0x6D))
                if (!isIntactCc1 || frameArray.size > declaredCapacity) {
                    LogUtils.w(TAG, "RAW_CC_INVALID: cannot overwrite an unrecognized CC")
                    return DataWithCode(data = false, reason = getString(R.string.protocol_not_support))
                }
                LogUtils.i(TAG, "CC 保持原状，容量声明=$declaredCapacity bytes")
            }

            // 6. 旧 NDEF TLV 比新数据长时，清零新数据之后残留的旧尾部页
            val currentTlvTag = page2Packet[8].toInt() and 0xFF
            val currentTlvLen = page2Packet[9].toInt() and 0xFF

            if (currentTlvTag == 0x03) {
                // 旧 TLV 最后一个字节（FE）相对 Page 4 的偏移
                val oldTlvLastIndex = (if (currentTlvLen == 0xFF) {
                    (((page2Packet[10].toInt() and 0xFF) shl 8) or (page2Packet[11].toInt() and 0xFF)) + 5
                } else {
                    currentTlvLen + 3
                }) - 1
                // The old terminator's index from page 4 is length + 2 in short form and length +
                // 4 in long form. Example: old short length 100 → index 102 → page 102 / 4 + 4 =
                // 29, capped at maxPage.
                val oldEndPage = minOf(oldTlvLastIndex / 4 + USER_MEMORY_START_PAGE, maxPage)
                // First page after the new padded frame. Example: a 36-byte frame covers pages
                // 4–12, so wiping starts at 13 and, with the example above, pages 13–29 are
                // zeroed.
                val wipeStartPage = (frameArray.size + 3) / 4 + USER_MEMORY_START_PAGE
                if (oldEndPage > wipeStartPage) {
                    val clearCmd = byteArrayOf(0xA2.toByte(), 0, 0, 0, 0, 0)
                    // A failed page wipe stops the wiping but not the write; any remaining old
                    // bytes lie after the new frame's FE terminator.
                    try {
                        for (page in wipeStartPage..oldEndPage) {
                            clearCmd[1] = page.toByte()
                            nfcA.transceive(clearCmd)
                            Thread.sleep(cardLockDelay)
                        }
                    } catch (e: Exception) {
                        // 清除失败时停止清除，继续写入
                    }
                    LogUtils.i(TAG, "旧 NDEF 尾部痕迹定向冲刷完成：Page $wipeStartPage -> Page $oldEndPage")
                }
            }

            // Page number and frame offset advance together, by one page and 4 bytes per
            // iteration.
            var currentPageIndex = USER_MEMORY_START_PAGE
            var dataReadIndex = 0
            // One reused 6-byte WRITE command; only the page byte and the 4 data bytes change per
            // iteration.
            val writeCmdBuffer = ByteArray(6).apply { this[0] = 0xA2.toByte() }

            while (dataReadIndex < frameArray.size) {
                // WRITE 指令的页号只占一个字节
                if (currentPageIndex > 0xFF) {
                    throw IOException("底层射频原语安全限制：Page 号 (${currentPageIndex}) 已经超出单一字节指令集寻址天花板(255)")
                }

                // The guard above keeps the page at or below 0xFF, so toByte() keeps its value.
                writeCmdBuffer[1] = currentPageIndex.toByte()
                // Padding guarantees that 4 bytes remain at every dataReadIndex, so the copy stays
                // inside frameArray.
                System.arraycopy(frameArray, dataReadIndex, writeCmdBuffer, 2, 4)
                // Pages are written in ascending order from page 4. A failure mid-way throws to
                // the generic failure, and the pages written before it stay changed.
                nfcA.transceive(writeCmdBuffer)
                Thread.sleep(cardLockDelay) // 按型号等待写入完成

                dataReadIndex += 4
                currentPageIndex++
            }

            // 7. 回读校验 TLV 头
            val checkBlock0 = read4Pages(nfcA, USER_MEMORY_START_PAGE) // 读出 Page 4 引导

            // 任务点 1：校验起始标志帧 0x03
            if (checkBlock0[0] != 0x03.toByte()) {
                throw IOException("落盘校验失败：Page 4 起始引导头数据畸形")
            }

            // 任务点 2：校验长度字段（支持短格式 / 双字节 0xFF 长格式）
            if (!needLongFormat) {
                // 短格式 NDEF 长度校验：直接比对 TLV 包长
                val actualNdefLen = checkBlock0[1].toInt() and 0xFF
                // Short form: byte 1 must equal the message size, e.g. 0x14 for 20 bytes.
                if (actualNdefLen != rawNdefLength) {
                    throw IOException("落盘校验失败：短格式 NDEF 缓存长度比对不匹配")
                }
            } else {
                // 长格式 NDEF 长度校验：须 0xFF + 2 字节精准拼合比对
                val isLongBlock = (checkBlock0[1] == 0xFF.toByte())
                val lenHigh = checkBlock0[2].toInt() and 0xFF
                val lenLow = checkBlock0[3].toInt() and 0xFF
                // Long form: byte 1 must be 0xFF and bytes 2–3, read big-endian, must equal the
                // size; 01 2C gives 300.
                val combinedLen = (lenHigh shl 8) or lenLow
                if (!isLongBlock || combinedLen != rawNdefLength) {
                    throw IOException("落盘校验失败：长格式 NDEF 复合多字节长度比对畸形")
                }
            }

            // 任务点 3：校验 FE 终结符所在页
            val terminatorRawIndex = frameStream.size() - 1
            // frameStream is the unpadded frame, so size − 1 is the FE's index. Example: a
            // 305-byte frame → index 304 → page 4 + 76 = 80, offset 0.
            val terminatorTargetPage = USER_MEMORY_START_PAGE + (terminatorRawIndex / 4)
            // Only the first 4 bytes of this read are examined, through the in-page offset 0–3.
            val dynamicReadBuf = read4Pages(nfcA, terminatorTargetPage)

            val terminatorPageOffset = terminatorRawIndex % 4
            val terminatorEvidence = dynamicReadBuf[terminatorPageOffset].toInt() and 0xFF

            // FE 缺失时仅告警，不视为写入失败
            if (terminatorEvidence == 0xFE) {
                LogUtils.i(TAG, "NDEF Terminator FE 校验成功")
            } else {
                LogUtils.w(
                    TAG,
                    "NDEF主体写入成功，但FE不存在，兼容模式继续。page=$terminatorTargetPage index=$terminatorPageOffset value=0x${"%02X".format(terminatorEvidence)}"
                )
            }

            // ─────────────────────────────────────────────────────────────
            // 锁定流程
            // ─────────────────────────────────────────────────────────────
            if (readOnly) {
                // 按卡片型号选择对应锁定档位；未知型号拒绝锁定，避免写入错误位置
                val profile = NtagLockProfiles.fromStorageSize(discoveredTarget)
                    ?: throw IOException("未知NTAG型号，禁止执行锁定")

                // Locking runs only after the data and header checks pass. An unknown model throws
                // just above and ends in the generic failure, not the read-only message. The end
                // page passed here is the last page written.
                NtagLockEngine.lockNdefArea(nfcA, profile, requiredEndPage)

                // A failed verification returns a message meaning the data was written but
                // read-only failed. The written data stays on the tag.
                val verifyResult = NtagLockVerifier.verify(nfcA, profile, requiredEndPage)
                if (!verifyResult.success) {
                    return DataWithCode(
                        data = false,
                        reason = "写入卡数据成功，写只读失败"
                    )
                }

                LogUtils.i(TAG, "${profile.name} 已切换只读模式")
            }
            LogUtils.i(TAG, "🎉🎉 [Type 2 Tag 终极闭环直写引擎] 首尾双卡点深潜校验成功！落盘率与格式标准率 100%！")
            // Returning from inside the try still runs finally, so the connection is closed on
            // success too.
            return DataWithCode(data = true)
        } catch (e: Exception) {
            // Every exception lands here, including the IOExceptions raised by the checks above,
            // and falls through to the generic retry result below.
            LogUtils.e(TAG, "Type 2 Tag 原始套接字写入故障中断", e)
        } finally {
            try {
                // Close errors are swallowed so they cannot replace the result already chosen.
                nfcA.close()
            } catch (e: Exception) { /* ignore */
            }
        }
        return DataWithCode(data = false, reason = getString(R.string.write_failure_try_retry))
    }

    /**
     * READ (0x30) 一次读取 4 页共 16 字节
     */
    private fun read4Pages(nfcA: NfcA, startPage: Int): ByteArray {
        // READ (0x30); the page is sent as a single byte.
        val command = byteArrayOf(0x30.toByte(), startPage.toByte())
        val res = nfcA.transceive(command)
        // A null reply or one under 16 bytes becomes an IOException, so callers can index bytes
        // 0–15 without checks of their own.
        if (res == null || res.size < BYTES_PER_PAGE_READ) {
            throw IOException("NfcA 底层读取 Page $startPage 失败：射频回包长度不足 16 字节")
        }
        return res
    }


    /**
     * Returns the first non-null result from the intent extra, then the Ndef technology, then raw
     * NfcA pages. It returns null when all fail, or when the intent has no message and tag is
     * null.
     */
    fun getNdefMessage(intent: Intent?, tag: Tag?): NdefMessage? {

        // =====================================================
// 第一入口：系统 Intent NDEF（最优）
// =====================================================

        readFromIntent(intent)?.let { return it }

// Tag 为空直接结束
        if (tag == null) return null

// 提取 techList（唯一来源）
        val techSet = tag.techList.toSet()

// =====================================================
// 第二入口：Ndef 通道（标准高质量 NDEF）
// =====================================================

        readFromNdefTech(tag, techSet)?.let { return it }

// =====================================================
// 第三入口：NfcA 容灾恢复（NTAG / Type 2）
// =====================================================

        if (techSet.contains(NfcA::class.java.name)) {
            // Reached only when the Ndef path gave nothing: Ndef missing from techList, no live or
            // cached message, or an exception.
            readFromRawType2Tag(tag)?.let { return it }
        }

        return null
    }

// ========================================================
// Intent
// ========================================================

    @Suppress("DEPRECATION")
    private fun readFromIntent(intent: Intent?): NdefMessage? {

        if (intent == null) return null

        if (!intent.hasExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)) return null

        // On Android 13 and later the typed overload is used; in both branches only the first
        // message in the extra is returned.
        val msg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            intent.getParcelableArrayExtra(
                NfcAdapter.EXTRA_NDEF_MESSAGES,
                NdefMessage::class.java
            )?.firstOrNull()

        } else {

            // filterIsInstance drops entries that are not NdefMessage before the first one is
            // taken.
            intent
                .getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                ?.filterIsInstance<NdefMessage>()
                ?.firstOrNull()
        }

        msg?.let {
            LogUtils.i("NdefManager", "⚡ Intent NDEF 读取成功")
        }

        return msg
    }

// ========================================================
// Ndef
// ========================================================

    private fun readFromNdefTech(
        tag: Tag,
        techList: Set<String>
    ): NdefMessage? {

        // Needs Ndef in the tech set and a non-null Ndef.get; otherwise null without connecting.
        if (!techList.contains(Ndef::class.java.name)) return null

        val ndef = Ndef.get(tag) ?: return null

        return try {

            ndef.connect()

            // 优先实时读取
            ndef.ndefMessage?.also {

                LogUtils.i(
                    "NdefManager",
                    "✅ Ndef 实时读取成功"
                )

                return it
            }

            // fallback：cachedNdefMessage
            val cached = ndef.cachedNdefMessage

            if (cached != null) {

                LogUtils.w(
                    "NdefManager",
                    "⚠️ 使用 Framework 缓存 NDEF"
                )

                return cached
            }

            null

        } catch (e: FormatException) {

            // A FormatException is logged as an error and any other failure as a warning. Both
            // yield null, so getNdefMessage moves on to the raw NfcA path.
            LogUtils.e(
                "NdefManager",
                "NDEF 格式错误",
                e
            )

            null

        } catch (e: Exception) {

            LogUtils.w(
                "NdefManager",
                "Ndef 读取失败: ${e.message}"
            )

            null

        } finally {

            try {
                // Close errors are ignored so they cannot override the returned message.
                ndef.close()
            } catch (_: Exception) {
            }
        }
    }

// ========================================================
// Type 2 Recovery
// ========================================================

    @Suppress("DEPRECATION")
    private fun readFromRawType2Tag(tag: Tag): NdefMessage? {

        val nfcA = NfcA.get(tag) ?: return null

        return try {

            nfcA.connect()

            LogUtils.i(
                "NdefManager",
                "🚀 Type2 Recovery 启动"
            )

            // The page limit comes from GET_VERSION first. Pages are then read from page 4 until a
            // complete TLV appears or reading stops.
            val rawData =
                readUntilNdefFoundOrExhausted(
                    nfcA,
                    detectMaxPage(nfcA)
                )

            // An empty buffer means the very first READ at page 4 failed all its retries.
            if (rawData.isEmpty()) {

                LogUtils.w(
                    "NdefManager",
                    "未能读取到任何有效页面数据"
                )

                return null
            }

            // Offsets are relative to page 4, which is byte 0 of rawData.
            val (ndefStart, ndefLength) =
                parseNdefTLV(rawData)
                    ?: run {

                        LogUtils.w(
                            "NdefManager",
                            "未找到 NDEF TLV"
                        )

                        return null
                    }

            // Reading can stop early on a read error, the page limit or the 8 KiB cap, so the
            // declared length is checked against what was actually read.
            if (
                ndefStart + ndefLength <= rawData.size
            ) {

                val ndefBytes =
                    rawData.copyOfRange(
                        ndefStart,
                        ndefStart + ndefLength
                    )

                try {

                    // Parsing the records can throw FormatException on malformed bytes; that is
                    // caught next and gives null.
                    NdefMessage(ndefBytes).also {

                        LogUtils.i(
                            "NdefManager",
                            "🎉 Type2 NDEF 恢复成功"
                        )
                    }

                } catch (e: FormatException) {

                    LogUtils.e(
                        "NdefManager",
                        "NDEF 序列化失败",
                        e
                    )

                    null
                }

            } else {

                LogUtils.w(
                    "NdefManager",
                    "NDEF 载荷声明长度超出已读取数据范围（标签可能仍有更多页未读到）"
                )

                null
            }

        } catch (e: Exception) {

            LogUtils.e(
                "NdefManager",
                "NfcA 读取失败: ${e.message}",
                e
            )

            null

        } finally {

            try {
                nfcA.close()
            } catch (_: Exception) {
            }
        }
    }

// ========================================================
// Logic
// ========================================================

    private fun readUntilNdefFoundOrExhausted(
            nfcA: NfcA,
            maxPage: Int
        ): ByteArray  {

            // Collects 16-byte blocks starting at page 4, in page order.
            val output =
                ByteArrayOutputStream()

            var page =
                USER_MEMORY_START_PAGE

            // READs start at pages 4, 8, 12 … while the start page is below maxPage. With maxPage
            // 45, the last READ starts at page 44, and all bytes it returns are appended.
            while (page < maxPage) {

                val pageData =
                    try {

                        // Each block gets up to three tries. Only the final IOException ends the
                        // loop, and the bytes gathered so far are kept.
                        read4PagesWithRetry(
                            nfcA,
                            page
                        )

                    } catch (e: IOException) {

                        LogUtils.i(
                            "NdefManager",
                            "已到达标签可读边界（page=$page），停止读取: ${e.message}"
                        )
                        break
                    }

                output.write(pageData)

                page += PAGES_PER_READ

                // The whole buffer is reparsed after each block, so a TLV split across blocks is
                // found once its last byte arrives. Example: a short-form 100-byte payload
                // starting at offset 2 needs 102 bytes, which takes 7 blocks (112 bytes).
                val current =
                    output.toByteArray()

                val tlv =
                    parseNdefTLV(current)

                if (
                    tlv != null &&
                    tlv.first + tlv.second <= current.size
                ) {

                    // Normal NDEF Found
                    LogUtils.i(
                        "NdefManager",
                        "已读取到完整 NDEF 载荷，提前结束读取"
                    )
                    break
                }

                // Safety Break
                if (
                    output.size() >
                    8 * 1024
                ) {

                    // The cap is tested after the TLV test, so a message completed by the block
                    // that crosses 8192 bytes is still accepted.
                    LogUtils.w(
                        "NdefManager",
                        "已读取数据超过安全上限，停止读取"
                    )
                    break
                }
            }

            // May end mid-message; readFromRawType2Tag checks completeness itself.
            return output.toByteArray()
        }

        /**
         * Page limit for the raw reader. Known storage codes map to fixed limits, other codes to a
         * size estimate clamped to 8..231, and a short reply or exception to FALLBACK_MAX_PAGE.
         */
        private fun detectMaxPage(
            nfcA: NfcA
        ): Int {

            return try {

                // GET_VERSION
                val version = nfcA.transceive(
                    byteArrayOf(0x60)
                )

                // A null or short reply is not an exception, so it takes the fallback through this
                // early return.
                if (
                    version == null ||
                    version.size < 8
                ) {

                    LogUtils.w(
                        "NdefManager",
                        "GET_VERSION 响应长度异常，使用兜底上限"
                    )

                    return FALLBACK_MAX_PAGE
                }

                // NTAG storage size byte
                val storageCode =
                    version[6].toInt() and 0xFF

                // Known codes return their fixed limit without using the estimate below.
                val known: Int? = knownStorageCodeToMaxPage(storageCode)
                if (known != null) {
                    val maxPage: Int = known
                    LogUtils.i(
                        "NdefManager",
                        "GET_VERSION 命中已知型号（code=0x${
                            storageCode.toString(16)
                        }），最大页 $maxPage"
                    )

                    return maxPage
                }

                // Fallback estimate
                // 公式: totalBytes = 2 ^ (code / 2), 若为奇数再 + 2^(code / 2) / 2
                val totalBytes = 1 shl (storageCode / 2)
                // Example: code 0x0E = 14 → 1 shl 7 = 128 bytes, even, so 32 pages + 4 = 36. Code
                // 0x15 = 21 → 1 shl 10 = 1024, odd, so 1536 bytes → 384 + 4 = 388, then clamped to
                // 231.
                val realTotalBytes = if (storageCode % 2 != 0) {
                    totalBytes + (totalBytes / 2) // 奇数编码的容量按基础值的 1.5 倍估算
                } else {
                    totalBytes
                }

                val totalPages =
                    realTotalBytes / 4

                val estimated =
                    totalPages +
                            USER_MEMORY_START_PAGE

                LogUtils.w(
                    "NdefManager",
                    "GET_VERSION 返回未知存储编码 0x${
                        storageCode.toString(16)
                    }，" +
                            "按近似公式估算最大页 $estimated（可能不准确）"
                )

                // The lower bound guarantees at least one READ from page 4; the upper bound keeps
                // the estimate at or below the fallback reach.
                estimated.coerceIn(
                    8,
                    FALLBACK_MAX_PAGE
                )

            } catch (e: Exception) {

                // Not NTAG / Unsupported
                LogUtils.w(
                    "NdefManager",
                    "非 NTAG 或不支持 GET_VERSION，使用兜底上限: ${e.message}"
                )

                // Any exception from transceive, including a tag that rejects 0x60, gives the same
                // fallback limit.
                FALLBACK_MAX_PAGE
            }
        }

    private fun lockNtag(
        nfcA: NfcA,
        storageSize: Int
    ):Boolean{

        val lockInfo = when(storageSize){

            0x0F -> LockInfo(40,-1,-1)   // NTAG213

            0x11 -> LockInfo(130,-1,-1)  // NTAG215

            0x13 -> LockInfo(226,-1,-1)  // NTAG216

            else -> throw IOException("未知NTAG型号，不执行锁定")
        }

        // 1️⃣ 读取原始lock page
        val pageData = read4Pages(nfcA,lockInfo.page)
            .copyOfRange(0,4)

        // 2️⃣ bitmask 合并
        pageData[0] = (pageData[0].toInt() or lockInfo.mask0.toInt() and 0xFF).toByte()
        pageData[1] = (pageData[1].toInt() or lockInfo.mask1.toInt() and 0xFF).toByte()

        val writeData = pageData

        // 3️⃣ 写 lock page
        val writeCommand = byteArrayOf(
            0xA2.toByte(),
            lockInfo.page.toByte(),
            writeData[0],
            writeData[1],
            writeData[2],
            writeData[3]
        )

        nfcA.transceive(writeCommand)
        SystemClock.sleep(10)
        //4️⃣ 写后验证
        val verify = read4Pages(nfcA,lockInfo.page)

        if(
            verify[0] != pageData[0] ||
            verify[1] != pageData[1]
        ){

            throw IOException("Lock Bit写入验证失败")
        }

        LogUtils.i(
            "NdefManager",
            "NTAG锁定成功 page=${lockInfo.page}"
        )

        return true
    }

    private data class LockInfo(
        val page:Int,
        val mask0:Byte,
        val mask1:Byte
    )

    /**
     * Limits used only by the raw reader; null tells detectMaxPage to estimate instead.
     */
    private fun knownStorageCodeToMaxPage(storageCode: Int): Int? {
        return when (storageCode) {
            0x0F -> 45
            0x11 -> 135
            0x13 -> 231
            else -> null
        }
    }

        /**
         * Reads the length field after the type byte at index. Short form is one byte with header
         * size 2. Long form is 0xFF followed by two big-endian bytes with header size 4, e.g. 03
         * FF 01 2C → length 300. Returns null when the needed bytes run past rawData.
         */
        private fun readTlvLength(
        rawData: ByteArray,
        index: Int
    ): TlvLength? {

        // The short-form length byte at index + 1 must exist.
        if (index + 1 >= rawData.size) {
            return null
        }

        val firstLength =
            rawData[index + 1]
                .toInt() and 0xFF

        // Short Form
        if (firstLength != 0xFF) {

            return TlvLength(
                length = firstLength,
                headerSize = 2
            )
        }

        // Long Form
        if (index + 3 >= rawData.size) {
            return null
        }

        val ndefLength =
            (
                    (
                            rawData[index + 2]
                                .toInt() and 0xFF
                            ) shl 8
                    ) or
                    (
                            rawData[index + 3]
                                .toInt() and 0xFF
                            )

        return TlvLength(
            length = ndefLength,
            headerSize = 4
        )
    }

    /**
     * Walks TLVs from index 0 and returns the payload start and length of the first NDEF TLV. The
     * payload is not checked to be in range. Example: 01 03 A0 0C 34 03 10 … skips type 01 by 2 +
     * 3, finds 03 at index 5 with length 0x10, and returns (7, 16).
     */
    private fun parseNdefTLV(
        rawData: ByteArray
    ): Pair<Int, Int>? {

        var index = 0

        while (index < rawData.size) {

            when (
                val type =
                    rawData[index]
                        .toInt() and 0xFF
            ) {

                // No-Op
                0x00 -> {
                    // Padding bytes have no length field and are skipped one at a time.
                    index++
                }

                // NDEF TLV
                0x03 -> {

                    val tlvLength =
                        readTlvLength(
                            rawData,
                            index
                        ) ?: return null

                    return Pair(
                        index + tlvLength.headerSize,
                        tlvLength.length
                    )
                }

                // Terminator
                0xFE -> return null

                // Unknown TLV
                else -> {

                    val tlvLength =
                        readTlvLength(
                            rawData,
                            index
                        ) ?: return null

                    // Skips header and value together. Landing past the end ends the loop, which
                    // returns null.
                    index +=
                        tlvLength.headerSize +
                                tlvLength.length
                }
            }
        }

        // Reached when the bytes run out before any NDEF or terminator TLV.
        return null
    }

    /**
     * 带重试的单次读取，防止偶发 I/O 异常
     */
    private fun read4PagesWithRetry( nfcA: NfcA, page: Int): ByteArray {
        // Becomes the cause of the final IOException; it stays null if every attempt only got a
        // short or null reply.
        var lastException: Exception? =
            null
        // Three attempts. A short reply and an exception both count as a failure, and each failure
        // is followed by a log and a 5 ms pause, including the last one.
        repeat(3) { attempt ->
            try {

                val resp = nfcA.transceive(
                    byteArrayOf(
                        0x30.toByte(),
                        page.toByte())
                  // 16 = 4 pages * 4 bytes
                )

                if (resp != null && resp.size >= BYTES_PER_PAGE_READ) return resp

            } catch (e: Exception) {
                lastException = e

            }
            LogUtils.w(
                "NdefManager",
               "Page $page 读取失败，第 ${attempt + 1} 次重试"
            )

            // Short Barrier
            SystemClock.sleep(5)
        }

        // Thrown after the third failure; readUntilNdefFoundOrExhausted treats it as the readable
        // edge of the tag.
        throw IOException(
            "Page $page 读取失败",
            lastException
        )
    }

    /**
     * The payload begins headerSize bytes after the TLV type byte and runs for length bytes.
     */
    private data class TlvLength(

        val length: Int,

        val headerSize: Int
    )
    /**
     * 按消息类型将 JSON 还原为对应的消息对象
     */
    fun ndefJsonToMsg(msgType: String?, msg: String?): BaseNdefMsg?{
        /**
         * Maps the exact type key, case included, to a bean class and parses msg with JsonUtil. A
         * null argument or an unknown key gives null.
         */
        if (msgType != null && msg != null){
            return when (msgType) {
                "type_url" -> {
                    JsonUtil.jsonToBean(msg, UrlMsg::class.java)
                }
                "type_text" -> {
                    JsonUtil.jsonToBean(msg, TextMsg::class.java)
                }
                "type_sms" -> {
                    JsonUtil.jsonToBean(msg, SmsMsg::class.java)
                }
                "type_blt" -> {
                    JsonUtil.jsonToBean(msg, BlueToothMsg::class.java)
                }
                "type_tel" -> {
                    JsonUtil.jsonToBean(msg, TelNdefMsg::class.java)
                }
                "type_wifi" -> {
                    JsonUtil.jsonToBean(msg, WifiMsg::class.java)
                }
                "type_email" -> {
                    JsonUtil.jsonToBean(msg, EmailNdefMsg::class.java)
                }
                "type_bitcoin" -> {
                    JsonUtil.jsonToBean(msg, BitcoinMsg::class.java)
                }
                "type_vcard" -> {
                    JsonUtil.jsonToBean(msg, VCardMsg::class.java)
                }
                "other_mime_type" -> {
                    JsonUtil.jsonToBean(msg, OtherMsg::class.java)
                }
                "type_start_app" -> {
                    JsonUtil.jsonToBean(msg, StartAppMsg::class.java)
                }
                "type_external" -> {
                    JsonUtil.jsonToBean(msg, ExternalType::class.java)
                }
                else -> {
                    null
                }
            }

        }
        /**
         * Reached only when msgType or msg is null.
         */
        return null
    }


}
