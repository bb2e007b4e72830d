/*
 * Classifies an NFC tag from its UID, SAK, ATQA and Android tech list, and returns display strings
 * for type, category and vendor plus a capacity in bytes. readCard reads SAK and ATQA through NfcA
 * and closes that connection. It then hands them to identifyExactly, which checks the tech list
 * first, then SAK and ATQA; for SAK 0 it may open MifareUltralight to read page 3 or probe pages.
 * The category chosen there steers identifyVendor, which parses the manufacturer byte from the
 * UID. NfcA and MifareUltralight failures are logged and lead to less specific results instead of
 * propagating.
 */
package com.quavinor.nfcwriter.nfc

import android.nfc.Tag
import android.nfc.tech.MifareUltralight
import android.nfc.tech.NfcA
import android.util.Log
import java.io.IOException

class NfcCardReader {

    /**
     * Result of readCard; cardType, cardCategory and vendor are display strings, and capacity is
     * in bytes, with 0 where no size is assigned.
     */
    data class CardInfo(
        val uid: String,
        val sak: Int,
        val atqa: Int,
        val cardType: String,
        val cardCategory: String,
        val capacity: Int,
        val vendor: String
    )

    @Throws(IOException::class)
    fun readCard(tag: Tag): CardInfo {
        /**
         * Each UID byte becomes two uppercase hex digits, so the first two characters are the
         * manufacturer byte that identifyVendor parses.
         */
        val uid = tag.id.joinToString("") { "%02X".format(it) }
        val techList = tag.techList.toList()

        var sak = 0
        var atqa = 0

        /**
         * Android lets only one tag technology be connected at a time, which is why this NfcA
         * connection is closed before identifyExactly may connect MifareUltralight.
         */
        val nfcA = NfcA.get(tag)
        if (nfcA != null) {
            try {
                nfcA.connect()
                sak = nfcA.sak.toInt() and 0xFF
                // ATQA is combined little-endian: bytes [0x44, 0x00] give 0x0044, the value
                // compared in identifyExactly; a null or shorter array leaves 0.
                atqa = nfcA.atqa?.let { arr ->
                    if (arr.size >= 2) {
                        ((arr[1].toInt() and 0xFF) shl 8) or (arr[0].toInt() and 0xFF)
                    } else 0
                } ?: 0
            } catch (e: Exception) {
                // On failure sak and atqa stay 0, so classification continues as SAK 0 and may
                // route the tag into the Ultralight path.
                Log.e("NFC", "NfcA 连接或读取失败: ${e.message}")
            }
        }

        /**
         * NfcA is closed before identification, and close errors are ignored.
         */
        try { nfcA?.close() } catch (e: Exception) {}

        // 精确识别卡片类型
        val (exactType, category, capacity) = identifyExactly(tag, sak, atqa, techList)
        val vendor = identifyVendor(uid, sak, atqa, category)

        return CardInfo(uid, sak, atqa, exactType, category, capacity, vendor)
    }

    // ==========================================
    // PICC 卡片精确分类引擎
    // ==========================================
    private fun identifyExactly(tag: Tag, sak: Int, atqa: Int, techList: List<String>): Triple<String, String, Int> {

        // 1. 预检：被系统识别为 Type B、Felica 或 ISO 15693
        if (techList.contains("android.nfc.tech.NfcB")) return Triple("Type B CPU卡", "CPU", 0)
        // Tech-list checks come first, so a tag reporting NfcB, NfcF or NfcV is classified here
        // whatever its SAK.
        if (techList.contains("android.nfc.tech.NfcF")) return Triple("Felica", "其他", 0)
        if (techList.contains("android.nfc.tech.NfcV")) return Triple("ISO 15693", "其他", 0)

        // 2. Ultralight / NTAG 系列卡 (SAK = 0x00)
        if (sak == 0x00) {
            // ATQA = 0x0044 通常是 7 字节 UID 的卡片 (Ultralight / NTAG)
            if (atqa == 0x0044 || techList.contains("android.nfc.tech.MifareUltralight")) {
                // A null MifareUltralight yields the "Ultralight 系列" triple, which differs from
                // the generic name and is returned; only the generic fallback lets the SAK table
                // and IsoDep checks run.
                val ultralightInfo = identifyUltralightExactly(tag)
                // 识别出具体型号则直接返回，否则继续往下判断
                if (ultralightInfo.first != "MIFARE Ultralight / NTAG") {
                    return ultralightInfo
                }
            }
        }

        // 3. 经典存储系列卡 (SAK)
        when (sak) {
            0x08 -> {
                // SAK=8, ATQA=0004 是原厂的 1K 卡
                if (atqa == 0x0004) {
                    return Triple("MIFARE Classic 1K (原装)", "MIFARE_Classic", 1024)
                }
                return Triple("MIFARE Classic 1K (兼容)", "MIFARE_Classic", 1024)
            }
            0x18, 0x19 -> return Triple("MIFARE Classic 4K", "MIFARE_Classic", 4096)
            0x28 -> return Triple("MIFARE Classic 1K (华大)", "MIFARE_Classic", 1024)
            0x38 -> return Triple("MIFARE Classic 4K (模拟)", "MIFARE_Classic", 4096)
            0x10, 0x11 -> return Triple("MIFARE Plus", "MIFARE_Classic", 2048)
            // SAK 0x20 only says ISO 14443-4; DESFire answers ATQA 0x0344, other CPU cards fall through
            0x20 -> if (atqa == 0x0344) return Triple("MIFARE_DESFire", "CPU", 0)
        }

        // 4. 兜底：支持 IsoDep 的 ISO 14443-4 CPU 卡
        if (techList.contains("android.nfc.tech.IsoDep")) {
            // 直接返回通用 CPU 卡
            return Triple("Type A CPU卡", "CPU", 0)
        }

        // 兜底：未响应高级指令的 SAK=0x00 卡片
        if (sak == 0x00) {
            // Reached when SAK is 0 but the Ultralight path gave its generic result, or was
            // skipped because ATQA was not 0x0044 and no MifareUltralight tech was listed.
            return Triple("NTAG兼容系列 (未响应指令)", "NTAG", 0)
        }

        return Triple("未知卡片", "未知", 0)
    }

    // 精准区分 Ultralight 家族下的 NTAG 子型号
    private fun identifyUltralightExactly(tag: Tag): Triple<String, String, Int> {
        val ul = MifareUltralight.get(tag) ?: return Triple("Ultralight 系列", "NTAG", 0)

        try {
            if (!ul.isConnected) ul.connect()

            // 读取 Page 3 (NTAG 存放容量标记的位置)
            val pg3 = ul.readPages(3)

            // readPages returns four pages (16 bytes) starting at page 3, so byte 2 here is the
            // third byte of page 3.
            if (pg3 != null && pg3.size >= 4) {
                // Byte[2] 就是 Capacity Byte。计算公式: Capacity = Byte[2] * 8
                val capacityByte = pg3[2].toInt() and 0xFF

                // 反查官方 NTAG 容量表
                when (capacityByte) {
                    // Exact capacity bytes are matched first; for example 0x12 × 8 = 144 bytes.
                    0x12 -> return Triple("NTAG 213 (兼容)", "NTAG", 144)
                    0x3E -> return Triple("NTAG 215 (兼容)", "NTAG", 504)
                    0x6D -> return Triple("NTAG 216 (兼容)", "NTAG", 888)
                    0x06 -> return Triple("NTAG 210", "NTAG", 48)
                    0x10 -> return Triple("NTAG 212", "NTAG", 128)
                }

                // 按容量向上匹配兜底
                val realCapacity = capacityByte * 8
                // Other bytes round up to the next listed size: 0x20 gives 256, above 144 and at
                // most 504, so NTAG 215. A byte of 0 gives 0, and bytes 0xFB to 0xFF give more
                // than 2000; both skip to the page probes.
                if (realCapacity in 1..2000) {
                    return when {
                        realCapacity <= 48 -> Triple("NTAG 210", "NTAG", 48)
                        realCapacity <= 128 -> Triple("NTAG 212", "NTAG", 128)
                        realCapacity <= 144 -> Triple("NTAG 213 (兼容)", "NTAG", 144)
                        realCapacity <= 504 -> Triple("NTAG 215 (兼容)", "NTAG", 504)
                        realCapacity <= 888 -> Triple("NTAG 216 (兼容)", "NTAG", 888)
                        else -> Triple("NTAG 系列 (未知容量)", "NTAG", realCapacity)
                    }
                }
            }

            // 如果上面的硬读取失败了（比如高仿假卡只能读某几个块），用“试探法”兜底
            if (tryReadPageSafe(ul, 135)) return Triple("NTAG 216 (山寨魔术卡)", "NTAG", 888)
            // Probes run from the highest page down, so the first readable page picks the largest
            // size: if page 135 fails but page 45 reads, the result is NTAG 215.
            if (tryReadPageSafe(ul, 45)) return Triple("NTAG 215 (山寨魔术卡)", "NTAG", 504)
            if (tryReadPageSafe(ul, 4)) return Triple("NTAG 213 (山寨魔术卡)", "NTAG", 144)

        } catch (e: Exception) {
            Log.e("NFC", "通过 MifareUltralight 高级类识别失败: ${e.message}")
        } finally {
            // Closing in finally releases the connection on every path, including the early
            // returns.
            try { ul.close() } catch (e: Exception) {}
        }

        // Generic result that identifyExactly treats as unresolved, moving on to the SAK table.
        return Triple("MIFARE Ultralight / NTAG", "Ultralight", 64)
    }

    // 安全读取页的辅助方法
    private fun tryReadPageSafe(ul: MifareUltralight, pageOffset: Int): Boolean {
        // Only IOException counts as a missing page; other exceptions reach the catch in
        // identifyUltralightExactly and end the probing.
        return try {
            val data = ul.readPages(pageOffset)
            data != null && data.isNotEmpty()
        } catch (e: IOException) {
            // 读取失败视为该页不存在
            false
        }
    }

    private fun identifyVendor(uid: String, sak: Int, atqa: Int, category: String): String {
        // The first two UID hex characters give the manufacturer byte; an empty or non-hex UID
        // gives 0.
        val manufacturerCode = try { uid.substring(0, 2).toInt(16) } catch (e: Exception) { 0 }

        return when (category) {
            "NTAG" -> if (manufacturerCode == 0x04) "NXP 恩智浦 (原装 NTAG)" else "国产 NTAG 兼容芯片 (厂商代码:0x${manufacturerCode.toString(16).uppercase()})"
            "MIFARE_Classic" -> when {
                manufacturerCode == 0x04 && atqa == 0x0004 -> "NXP 恩智浦 (原装)"
                // Order matters: a UID byte of 0x04 with ATQA other than 0x0004 skips the first
                // branch and ends in the else text unless SAK is 0x28.
                manufacturerCode == 0x43 || manufacturerCode == 0x00 -> "上海复旦微 (国产经典兼容)"
                sak == 0x28 -> "华大半导体 (国产)"
                manufacturerCode == 0x53 -> "国产其他兼容卡"
                else -> "其他兼容厂商 (UID[0]=0x${manufacturerCode.toString(16).uppercase()})"
            }
            else -> when (manufacturerCode) {
                // Categories other than NTAG and MIFARE_Classic, such as CPU, Ultralight and
                // unknown, are named from the UID byte alone.
                0x04 -> "NXP 恩智浦"
                0x22 -> "Sony 索尼"
                else -> "未知芯片厂 (UID[0]=0x${manufacturerCode.toString(16).uppercase()})"
            }
        }
    }
}
