package com.quavinor.nfcwriter.nfc.ndefSdk.ndef

/**
 * NDEF 协议常量
 */
object NdefConstants {

    // =========================================================================
    // NDEF Record TNF (Type Name Format) 常量
    // =========================================================================

    /** 空记录 */
    const val TNF_EMPTY: Byte = 0x00
    /** NFC Forum 定义的类型（如 RTD_TEXT, RTD_URI） */
    const val TNF_WELL_KNOWN: Byte = 0x01
    /** MIME 类型 */
    const val TNF_MEDIA_TYPE: Byte = 0x02
    /** 绝对 URI */
    const val TNF_ABSOLUTE_URI: Byte = 0x03
    /** NFC Forum 外部类型 */
    const val TNF_EXTERNAL: Byte = 0x04
    /** 未知类型 */
    const val TNF_UNKNOWN: Byte = 0x05
    /** 未改变的类型（用于分片） */
    const val TNF_UNCHANGED: Byte = 0x06
    /** 保留 */
    const val TNF_RESERVED: Byte = 0x07

    // =========================================================================
    // NDEF Record Flags
    // =========================================================================

    /** Message Begin */
    const val FLAG_MB: Byte = 0x80.toByte()
    /** Message End */
    const val FLAG_ME: Byte = 0x40.toByte()
    /** Chunk Flag */
    const val FLAG_CF: Byte = 0x20.toByte()
    /** Short Record */
    const val FLAG_SR: Byte = 0x10.toByte()
    /** ID Length Present */
    const val FLAG_IL: Byte = 0x08.toByte()

    // =========================================================================
    // NFC Forum Well Known Types
    // =========================================================================

    /** 文本记录类型 */
    const val TYPE_TEXT = "T"
    /** URI 记录类型 */
    const val TYPE_URI = "U"
    /** Smart Poster 类型 */
    const val TYPE_SMART_POSTER = "Sp"

    /** Handover Request 记录类型 */
    const val TYPE_HANDOVER_REQUEST = "Hr"
    /** Handover Select 记录类型 */
    const val TYPE_HANDOVER_SELECT = "Hs"

    // =========================================================================
    // URI 前缀缩写（用于 URI 记录压缩）
    // =========================================================================

    /** 无前缀 */
    const val URI_PREFIX_NONE: Byte = 0x00
    /** http://www. */
    const val URI_PREFIX_HTTP_WWW: Byte = 0x01
    /** https://www. */
    const val URI_PREFIX_HTTPS_WWW: Byte = 0x02
    /** http:// */
    const val URI_PREFIX_HTTP: Byte = 0x03
    /** https:// */
    const val URI_PREFIX_HTTPS: Byte = 0x04
    /** tel: */
    const val URI_PREFIX_TEL: Byte = 0x05
    /** mailto: */
    const val URI_PREFIX_MAILTO: Byte = 0x06

    // =========================================================================
    // NTAG 内存布局常量
    // =========================================================================

    /** 能力容器 (CC) 页号 */
    const val CC_PAGE = 3
    /** 用户存储区起始页（Page 4 开始） */
    const val USER_DATA_START_PAGE = 4
    /** 空 NDEF 消息（一条空的 URI 记录） */
    val EMPTY_NDEF_MESSAGE = byteArrayOf(
        0xD1.toByte(), 0x01, 0x00, 0x55
    )

    // =========================================================================
    // Static Lock 常量
    // =========================================================================

    /** Static Lock 所在页号 */
    const val STATIC_LOCK_PAGE = 2
}
