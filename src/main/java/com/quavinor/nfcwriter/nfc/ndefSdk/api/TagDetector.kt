package com.quavinor.nfcwriter.nfc.ndefSdk.api

import android.nfc.Tag

import com.quavinor.nfcwriter.nfc.ndefSdk.chip.ChipType
import com.quavinor.nfcwriter.nfc.ndefSdk.chip.NtagChipDetector
import com.quavinor.nfcwriter.nfc.ndefSdk.chip.TagInfo
import com.quavinor.nfcwriter.nfc.ndefSdk.core.NfcLogger

/**
 * 标签检测类。
 *
 * 通过 [NfcSdk] 的 detect() 或 isSupported() 方法调用。
 * 内部委托给 [NtagChipDetector] 完成实际检测逻辑。
 *
 * 注意：这是内部实现类，外部调用方应通过 [NfcSdk] 访问。
 */
internal class TagDetector {

    private val chipDetector: NtagChipDetector = NtagChipDetector()

    /**
     * 检测 NFC 标签并返回详细标签信息。
     *
     * 委托给 [NtagChipDetector] 完成类型识别。
     *
     * @param tag 发现的 NFC 标签（不可为 null）
     * @return 包含芯片类型、UID、NDEF 大小等信息的 [TagInfo]
     */
    fun detect(tag: Tag): TagInfo {
        // Exceptions from the chip detector propagate. Only isSupported() turns them into a
        // result.
        return chipDetector.detect(tag)
    }

    /**
     * 快速检查标签是否受 SDK 支持。
     *
     * 如果芯片类型为 UNKNOWN 或检测抛出异常，则视为不支持。
     *
     * @param tag 发现的 NFC 标签
     * @return true 当且仅当 SDK 能识别该标签类型
     */
    fun isSupported(tag: Tag): Boolean {
        // Both an UNKNOWN chip type and any detection exception give false, so this method never
        // throws.
        return try {
            val info = detect(tag)
            val supported = info.chipType != ChipType.UNKNOWN
            NfcLogger.d(TAG, "isSupported: chipType=${info.chipType}, supported=$supported")
            supported
        } catch (e: Exception) {
            NfcLogger.w(TAG, "isSupported check failed: ${e.message}")
            false
        }
    }

    companion object {
        private const val TAG: String = "TagDetector"
    }
}
