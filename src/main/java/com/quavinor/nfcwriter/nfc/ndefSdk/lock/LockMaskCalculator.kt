/*
 * Computes new lock-byte values for NTAG chips by OR-ing the masks from an NtagLockProfile into a
 * 4-byte page image, and checks read-back page bytes for those masks. The apply methods return a
 * new 4-byte copy and leave the input array untouched. The check methods rebuild the lock bytes as
 * a big-endian number and test it against the same profile masks. Because only OR is used, bits
 * already set stay set and no method here clears a lock bit.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.lock

import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger

/**
 * 按芯片类型计算锁定掩码
 *
 * 静态锁：2 字节，位于锁定配置给出的字节偏移处。
 * 动态锁：3 字节，位于锁定配置给出的字节偏移处。
 *
 * 锁掩码是按页的位掩码：
 * - 1 = 锁定该页（只读）
 * - 0 = 页保持可写
 */
class LockMaskCalculator {

    companion object {
        private const val TAG = "LockMaskCalculator"
    }

    /**
     * 将静态锁掩码应用到当前静态锁字节以得到新值。
     *
     * 使用 OR 运算，保持已锁定的页不变。
     *
     * @param currentPageData 静态锁所在页的当前 4 字节
     * @param lockProfile 芯片锁定配置
     * @return 应用静态锁后的新页数据
     */
    fun applyStaticLock(currentPageData: ByteArray, lockProfile: NtagLockProfile): ByteArray {
        require(currentPageData.size >= 4) {
            "Page data must be at least 4 bytes, got ${currentPageData.size}"
        }

        // copyOf(4) trims longer input to one page; the profile offset must leave room for two
        // bytes within those four, or indexing throws.
        val newData = currentPageData.copyOf(4)
        val bytePos = lockProfile.staticLockByteOffset

        val currentHigh = newData[bytePos].toInt() and 0xFF
        val currentLow = newData[bytePos + 1].toInt() and 0xFF

        // 用 OR 运算将锁掩码应用到静态锁字节
        newData[bytePos] = (currentHigh or lockProfile.staticLockHighByte().toInt()).toByte()
        newData[bytePos + 1] = (currentLow or lockProfile.staticLockLowByte().toInt()).toByte()

        NfcLogger.d(TAG, "Static lock applied: bytes[2:3] = " +
                "0x${"%02X%02X".format(
                    newData[bytePos].toInt() and 0xFF,
                    newData[bytePos + 1].toInt() and 0xFF
                )} (mask=0x${"%04X".format(lockProfile.staticLockMask)})")
        return newData
    }

    /**
     * 将动态锁掩码应用到当前动态锁字节以得到新值。
     *
     * 使用 OR 运算，保持已锁定的页不变。
     * 对于不支持动态锁的芯片可安全调用。
     *
     * @param currentPageData 动态锁所在页的当前 4 字节
     * @param lockProfile 芯片锁定配置
     * @return 应用动态锁后的新页数据
     */
    fun applyDynamicLock(currentPageData: ByteArray, lockProfile: NtagLockProfile): ByteArray {
        require(currentPageData.size >= 4) {
            "Page data must be at least 4 bytes, got ${currentPageData.size}"
        }

        // Chips without dynamic lock get an unchanged 4-byte copy rather than an exception.
        if (!lockProfile.hasDynamicLock()) {
            NfcLogger.w(TAG, "No dynamic lock for chip type ${lockProfile.chipType}")
            return currentPageData.copyOf(4)  // 原样返回
        }

        val newData = currentPageData.copyOf(4)
        val startBytePos = lockProfile.dynamicLockByteOffset
        val dynamicLockBytes = lockProfile.dynamicLockMaskBytes()

        // 用 OR 运算将锁应用到动态锁字节
        for (i in dynamicLockBytes.indices) {
            val current = newData[startBytePos + i].toInt() and 0xFF
            val mask = dynamicLockBytes[i].toInt() and 0xFF
            newData[startBytePos + i] = (current or mask).toByte()
        }

        NfcLogger.d(TAG, "Dynamic lock applied: bytes[0:2] = " +
                "0x${"%02X%02X%02X".format(
                    newData[startBytePos].toInt() and 0xFF,
                    newData[startBytePos + 1].toInt() and 0xFF,
                    newData[startBytePos + 2].toInt() and 0xFF
                )} (mask=0x${"%06X".format(lockProfile.dynamicLockMask)})")
        return newData
    }

    /**
     * 校验静态锁是否已成功应用到指定页上。
     *
     * @param currentPageData 静态锁所在页的 4 字节（校验用）
     * @param lockProfile 芯片锁定配置
     * @return 静态锁已应用返回 true
     */
    fun isStaticLockApplied(currentPageData: ByteArray, lockProfile: NtagLockProfile): Boolean {
        // Short input returns false here instead of throwing as the apply methods do.
        if (currentPageData.size < 4) return false

        val bytePos = lockProfile.staticLockByteOffset
        // In Kotlin, infix calls share one precedence and bind left to right, so the masking runs
        // before shl and the first lock byte lands in bits 8 to 15.
        val current = (currentPageData[bytePos].toInt() and 0xFF shl 8) or
                (currentPageData[bytePos + 1].toInt() and 0xFF)
        val expected = lockProfile.staticLockMask

        // Every mask bit must be set, and extra set bits do not matter. Example: current 0xFFF8
        // and mask 0xF0F8 give 0xF0F8, so the result is true.
        val result = (current and expected) == expected
        NfcLogger.d(TAG, "Static lock check: current=0x${"%04X".format(current)}, mask=0x${"%04X".format(expected)}, applied=$result")
        return result
    }

    /**
     * 校验动态锁是否已成功应用到指定页上。
     *
     * @param currentPageData 动态锁所在页的 4 字节（校验用）
     * @param lockProfile 芯片锁定配置
     * @return 动态锁已应用返回 true（不支持动态锁的芯片返回 true）
     */
    fun isDynamicLockApplied(currentPageData: ByteArray, lockProfile: NtagLockProfile): Boolean {
        // This check runs before the size check, so such chips report true even for an empty
        // array.
        if (!lockProfile.hasDynamicLock()) return true  // 不支持动态锁的芯片始终视为已应用

        if (currentPageData.size < 4) return false

        val startBytePos = lockProfile.dynamicLockByteOffset
        // The three dynamic lock bytes form a 24-bit big-endian value, tested against
        // dynamicLockMask the same way as the static check.
        val current = (currentPageData[startBytePos].toInt() and 0xFF shl 16) or
                (currentPageData[startBytePos + 1].toInt() and 0xFF shl 8) or
                (currentPageData[startBytePos + 2].toInt() and 0xFF)
        val expected = lockProfile.dynamicLockMask

        val result = (current and expected) == expected
        NfcLogger.d(TAG, "Dynamic lock check: current=0x${"%06X".format(current)}, mask=0x${"%06X".format(expected)}, applied=$result")
        return result
    }
}
