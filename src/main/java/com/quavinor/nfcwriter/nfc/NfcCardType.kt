/*
 * Lists chip models, each with a display name, a category string, a capacity in bytes and an
 * isNxpOriginalOnly flag. The category strings match those NfcCardReader builds. Capacity defaults
 * to 0, and the CPU, Felica, ISO 15693 and unknown entries also set 0 explicitly.
 */
package com.quavinor.nfcwriter.nfc

/**
 * 芯片型号枚举
 */
enum class NfcCardType(
    val typeName: String,
    val category: String,
    val capacity: Int = 0,
    val isNxpOriginalOnly: Boolean = false
) {
    // NTAG系列
    NTAG_210("NTAG 210", "NTAG", 48, true),
    NTAG_212("NTAG 212", "NTAG", 128, true),
    NTAG_213("NTAG 213", "NTAG", 144, true),
    NTAG_215("NTAG 215", "NTAG", 504, true),
    NTAG_216("NTAG 216", "NTAG", 888, true),

    // Ultralight系列
    MIFARE_UL("MIFARE Ultralight", "Ultralight", 64, true),
    MIFARE_UL_C("MIFARE Ultralight C", "Ultralight", 192, true),

    // MIFARE Classic系列
    MIFARE_CLASSIC_1K("MIFARE Classic 1K", "MIFARE_Classic", 1024, false),
    MIFARE_CLASSIC_4K("MIFARE Classic 4K", "MIFARE_Classic", 4096, false),

    // MIFARE Plus系列
    MIFARE_PLUS("MIFARE Plus", "MIFARE_Classic", 2048, true),
    MIFARE_PLUS_EV1("MIFARE Plus EV1", "MIFARE_Classic", 2048, true),

    // DESFire系列
    MIFARE_DESFIRE("MIFARE DESFire", "CPU", 0, true),
    MIFARE_DESFIRE_EV1("MIFARE DESFire EV1", "CPU", 0, true),
    MIFARE_DESFIRE_EV2("MIFARE DESFire EV2", "CPU", 0, true),
    MIFARE_DESFIRE_EV3("MIFARE DESFire EV3", "CPU", 0, true),

    // ISO 14443-4 CPU卡
    TYPE_A_CPU("Type A CPU卡", "CPU", 0, false),
    TYPE_B_CPU("Type B CPU卡", "CPU", 0, false),

    // 其他类型
    FELICA("Felica", "其他", 0, true),
    ISO15693("ISO 15693", "其他", 0, false),

    UNKNOWN("未知卡片", "未知", 0, false),
}
