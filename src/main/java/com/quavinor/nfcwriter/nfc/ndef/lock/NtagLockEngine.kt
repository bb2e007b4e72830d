package com.quavinor.nfcwriter.nfc.ndef.lock

import android.nfc.tech.NfcA
import com.quavinor.nfcwriter.utils.LogUtils
import java.io.IOException

/**
 * NTAG21x 只读锁执行引擎
 *
 * 核心设计：
 * - 不操作CC页(page3)
 * - 锁定NDEF区域(4 ~ endPage)：
 *   1. 静态锁 Page2 bytes[2..3]：按页锁定 page4 ~ min(endPage, 15)
 *   2. 动态锁 Lock1/Lock2：按位锁定 page16 ~ endPage
 * - 每次写Page前：读回原值 → 合并目标位 → 写回
 */
object NtagLockEngine {

    private const val TAG = "NtagLockEngine"

    // NTAG21x 读命令（一次读取4页，共16字节）
    private const val CMD_READ: Int = 0x30

    // NTAG21x 写命令
    private const val CMD_WRITE: Int = 0xA2

    /**
     * 锁定NDEF数据区域 (page 4 ~ endPage)
     *
     * CC页只读位不主动修改。
     *
     * @param nfcA NfcA连接
     * @param profile NTAG型号Profile
     * @param endPage NDEF数据区域最后一个页（终止符0xFE所在页）
     * @throws IOException NFC通信异常或锁验证失败
     */
    @Throws(IOException::class, InterruptedException::class)
    fun lockNdefArea(nfcA: NfcA, profile: NtagLockProfile, endPage: Int) {
        // Only the upper bound is checked; an endPage below 4 makes both page loops empty, so
        // each lock page is written back with no new bits.
        if (endPage > profile.maxUserPage) {
            throw IOException("NDEF结束页超过${profile.name}容量")
        }

        // ── 静态锁 Page2: 只修改 lock bytes (bytes[2..3])，bytes[0..1] 原样写回 ──
        lockStaticArea(nfcA, endPage)

        // ── 动态锁 Lock1 + Lock2: page16 ~ endPage 按位保护 ──
        lockDynamicArea(nfcA, profile, 4, endPage)

        // ── 写入完成后验证锁是否真正写入 ──
        verifyLockWrite(nfcA, profile, endPage)

        LogUtils.i(TAG, "${profile.name} NDEF锁定完成")
    }

    /**
     * 锁定静态区 Page2 的 lock bytes
     * 保留 bytes[2..3] 中已有的锁位，再叠加目标锁位
     * bytes[0..1] 原样写回，不做修改
     */
    @Throws(IOException::class, InterruptedException::class)
    private fun lockStaticArea(nfcA: NfcA, ndefEndPage: Int) {
        // 读 Page2，仅使用前4字节
        val page2 = read4Pages(nfcA, 2)
        // 保留 page2[2..3] 已有的锁位
        var staticLock2 = page2[2].toInt() and 0xFF
        var staticLock3 = page2[3].toInt() and 0xFF

        // 锁定 page4 ~ page min(15, endPage)，不设置块锁位与CC锁位
        // Static page bits stop at page 15. Example: endPage 12 gives staticLock2 |= 0xF0 and
        // staticLock3 |= 0x1F.
        val endStaticPage = minOf(ndefEndPage, 15)
        for (page in 4..endStaticPage) {
            if (page <= 7) {
                staticLock2 = staticLock2 or (1 shl page)
            } else {
                // page=8 → 1 shl (8-8) = 1
                staticLock3 = staticLock3 or (1 shl (page - 8))
            }
        }

        // Bytes 0..1 go back exactly as read, and the lock bytes are only ORed, so bits already
        // set stay set.
        writePage(nfcA, 2, byteArrayOf(page2[0], page2[1], staticLock2.toByte(), staticLock3.toByte()))
        Thread.sleep(10)
    }

    /**
     * 锁定动态区 Lock1 + Lock2
     * 按位锁定 page16 ~ ndefEndPage
     */
    @Throws(IOException::class, InterruptedException::class)
    private fun lockDynamicArea(nfcA: NfcA, profile: NtagLockProfile, startPage: Int, ndefEndPage: Int) {
        val lockPageData = read4Pages(nfcA, profile.dynamicLockPage)
        var dynamicLock1 = lockPageData[0].toInt() and 0xFF
        var dynamicLock2 = lockPageData[1].toInt() and 0xFF

        // NTAG213 (Lock page 0x28) 每位锁2页，NTAG215/216 每位锁16页，均从 page16 起
        val pagesPerBit = if (profile.dynamicLockPage == 0x28) 2 else 16

        for (page in maxOf(startPage, 16)..ndefEndPage) {
            // Pages below 16 are covered by the static lock bits and set no dynamic bit.
            // Example: NTAG215 with endPage 50 gives pages 16..50, offsets 0..2, and Lock1 |=
            // 0x07.
            val bitOffset = (page - 16) / pagesPerBit
            if (bitOffset >= 0) {
                val lockByteIdx = bitOffset / 8
                val bitInByte = bitOffset % 8
                // Offsets of 16 or more match neither branch and set no bit, because only Lock1
                // and Lock2 are written.
                when (lockByteIdx) {
                    0 -> dynamicLock1 = dynamicLock1 or (1 shl bitInByte)
                    1 -> dynamicLock2 = dynamicLock2 or (1 shl bitInByte)
                }
            }
        }

        // Bytes 2..3 of the dynamic lock page are written back unchanged from the read.
        writePage(nfcA, profile.dynamicLockPage, byteArrayOf(
            dynamicLock1.toByte(),
            dynamicLock2.toByte(),
            lockPageData[2],
            lockPageData[3]
        ))
        Thread.sleep(10)
    }

    /**
     * 验证锁写入是否成功
     *
     * 重新读取 Page2，仅检查 staticLock2/3 中与写入目标对应的位。
     * @throws IOException 验证失败
     */
    @Throws(IOException::class)
    private fun verifyLockWrite(nfcA: NfcA, profile: NtagLockProfile, ndefEndPage: Int) {
        // 验证静态锁 — 只检查 lock bytes (bytes[2..3])，跳过 bytes[0..1]
        val endStaticPage = minOf(ndefEndPage, 15)
        var expectedStaticLock2 = 0
        var expectedStaticLock3 = 0
        for (page in 4..endStaticPage) {
            if (page <= 7) {
                expectedStaticLock2 = expectedStaticLock2 or (1 shl page)
            } else {
                expectedStaticLock3 = expectedStaticLock3 or (1 shl (page - 8))
            }
        }

        // This reread follows both writes. A bit that is set passes, and extra set bits are
        // accepted.
        val verifyPage = read4Pages(nfcA, 2)
        val actualBytes2 = verifyPage[2].toInt() and 0xFF
        val actualBytes3 = verifyPage[3].toInt() and 0xFF

        if ((actualBytes2 and expectedStaticLock2) != expectedStaticLock2) {
            throw IOException("静态锁验证失败: 期望=0x${String.format("%02X", expectedStaticLock2)}, 实际=0x${String.format("%02X", actualBytes2)}")
        }
        if ((actualBytes3 and expectedStaticLock3) != expectedStaticLock3) {
            throw IOException("静态锁验证失败: 期望=0x${String.format("%02X", expectedStaticLock3)}, 实际=0x${String.format("%02X", actualBytes3)}")
        }
    }

    private fun writePage(nfcA: NfcA, page: Int, data: ByteArray) {
        // WRITE carries exactly one 4-byte page after the command and page address.
        if (data.size != 4) throw IOException("写入数据长度错误")
        val cmd = byteArrayOf(
            CMD_WRITE.toByte(),
            page.toByte(),
            data[0],
            data[1],
            data[2],
            data[3]
        )
        val resp = nfcA.transceive(cmd)
        // The response bytes are not inspected; only a null response is rejected.
        if (resp == null) throw IOException("Page $page 写入无响应")
        Thread.sleep(8)
    }

    private fun read4Pages(nfcA: NfcA, page: Int): ByteArray {
        // page.toByte() keeps the low 8 bits, and every page used here (at most 226) fits.
        val cmd = byteArrayOf(CMD_READ.toByte(), page.toByte())
        val resp = nfcA.transceive(cmd)
        // READ returns 4 pages (16 bytes) from the given page; callers use only the first 2 or 4.
        if (resp == null || resp.size < 16) throw IOException("Page ${page}读取失败")
        return resp
    }
}
