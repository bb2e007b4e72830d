package com.quavinor.nfcwriter.nfc

/**
 * 完整卡片信息 - 支持魔术卡识别
 */
data class FullCardInfo(
    val cardType: NfcCardType,
    val vendor: ChipVendor,
    val uid: String,
    val sak: Int,
    val atqa: Int,
    val techList: List<String>,
    val isMagicCard: Boolean,       // 是否明显模拟卡/魔术卡
    val confidence: Int             // 准确率评估
)
