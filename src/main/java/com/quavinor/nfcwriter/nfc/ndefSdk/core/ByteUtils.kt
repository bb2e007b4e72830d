/*
 * Stateless byte helpers for memory organised in 4-byte pages: hex dumps, array joining,
 * zero-padding to a page boundary, big-endian two-byte packing and page/block arithmetic where one
 * block spans four pages.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

/**
 * 字节级通用工具（分页对齐、拼接、HEX 转换等）
 */
object ByteUtils {

    // ===== 基础转换 =====

    fun toHex(data: ByteArray): String =
        data.joinToString("") { "%02X".format(it) }

    fun concat(vararg arrays: ByteArray): ByteArray {
        val totalLength = arrays.sumOf { it.size }
        val result = ByteArray(totalLength)
        var offset = 0

        for (array in arrays) {
            System.arraycopy(array, 0, result, offset, array.size)
            offset += array.size
        }

        return result
    }

    /**
     * 对齐到 4 字节分页边界。
     */
    fun align4(data: ByteArray): ByteArray {
        val remainder = data.size % 4
        // An aligned array is returned as the same instance; otherwise zeros are appended, so 6
        // bytes (remainder 2) become 8.
        if (remainder == 0) return data
        return data + ByteArray(4 - remainder)
    }

    /**
     * Short -> 2字节数组
     */
    fun shortToBytes(value: Int): ByteArray = byteArrayOf(
        ((value shr 8) and 0xFF).toByte(),
        (value and 0xFF).toByte()
    )

    /**
     * 2字节数组 -> Short（Int返回）
     */
    fun bytesToShort(high: Byte, low: Byte): Int =
        (uByte(high) shl 8) or uByte(low)

    /**
     * 页转换（用于 Ultralight / NTAG）
     */
    fun pageCount(bytes: Int): Int =
        (bytes + 3) / 4   // 每页4字节

    /**
     * page 转 block
     */
    fun pageToBlock(page: Int): Int =
        page / 4

    /**
     * Returns the block's first page, so page 5 maps to block 1 and back to page 4.
     */
    fun blockToPage(block: Int): Int =
        block * 4

    /**
     * 安全读取无符号 Byte
     */
    fun uByte(value: Byte): Int =
        value.toInt() and 0xFF
}
