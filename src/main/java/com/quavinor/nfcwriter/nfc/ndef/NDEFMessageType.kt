package com.quavinor.nfcwriter.nfc.ndef

/**
 * Several MSG_TYPE_ and TYPE_ constants hold identical strings: MSG_TYPE_TEXT and TYPE_TEXT are
 * both "type_text", and MSG_TYPE_BLT and TYPE_BLUETOOTH are both "type_blt". Comparing by value
 * cannot tell the two groups apart. TYPE_DYNAMIC_AUDIO holds "type_dynamic_label", which does not
 * follow its name. Changing a value breaks anything that stored or matched the old string.
 */
object NDEFMessageType {
     // ==================== 类型常量定义 ====================

     /** 类型：文本记录 */
     const val MSG_TYPE_TEXT = "type_text"

     /** 类型：URL 记录 */
     const val MSG_TYPE_URL = "type_url"

     /** 类型：电子邮件记录 */
     const val MSG_TYPE_EMAIL = "type_email"

     /** 类型：短信记录 */
     const val MSG_TYPE_SMS = "type_sms"

     /** 类型：电话记录 */
     const val MSG_TYPE_TEL = "type_tel"

     /** 类型：Wi-Fi 连接配置记录 */
     const val MSG_TYPE_WIFI = "type_wifi"

     /** 类型：蓝牙配对记录 */
     const val MSG_TYPE_BLT = "type_blt"

     /** 类型：比特币地址记录 */
     const val MSG_TYPE_BITCOIN = "type_bitcoin"

     /** 类型：vCard 联系人记录 */
     const val MSG_TYPE_VCARD = "type_vcard"

     /** 类型：其他 MIME 类型记录 */
     const val MSG_TYPE_MIME_OTHER = "other_mime_type"

     /** 类型：外部类型记录 */
     const val MSG_TYPE_EXTERNAL = "type_external"

     /** 类型：启动应用记录 */
     const val MSG_TYPE_START_APP = "type_start_app"


    // ==================== 标签类型 ====================

    /** 空标签 */
     const val TYPE_EMPTY = "type_empty"

    /** 全部类型 */
     const val TYPE_ALL = "type_all"

    /** 文本记录类型 */
     const val TYPE_TEXT = "type_text"

    /** URL 记录类型 */
     const val TYPE_URL = "type_url"

    /** App Scheme 链接 */
     const val TYPE_APP_SCHEME = "type_app_scheme"

    /** 电话记录类型 */
     const val TYPE_TEL = "type_tel"

    /** 电子邮件记录类型 */
     const val TYPE_EMAIL = "type_email"

    /** Wi-Fi 网络配置记录类型 */
     const val TYPE_WIFI = "type_wifi"

    /** 短信记录类型 */
     const val TYPE_SMS = "type_sms"

    /** 蓝牙配对记录类型 */
     const val TYPE_BLUETOOTH = "type_blt"

    /** 外部类型 */
     const val TYPE_EXTERNAL = "type_external"

    /** 其他 MIME 类型记录 */
     const val TYPE_MIME_OTHER = "other_mime_type"

    /** 比特币地址记录类型 */
     const val TYPE_BITCOIN = "type_bitcoin"

    /** 消息类型 */
     const val TYPE_MESSAGE = "type_message"

    /** 音频文件类型 */
     const val TYPE_AUDIO = "type_audio"

    /** 图片文件类型 */
     const val TYPE_PICTURE = "type_picture"

    /** 视频文件类型 */
     const val TYPE_VIDEO = "type_video"

    /** 动态音频标签类型 */
     const val TYPE_DYNAMIC_AUDIO = "type_dynamic_label"

    /** 启动应用记录类型 */
     const val TYPE_START_APP = "type_start_app"

    /** vCard 联系人记录类型 */
     const val TYPE_VCARD = "type_vcard"

    /** 支付宝收款码类型 */
     const val TYPE_ALIPAY_COLLECTION_CODE = "type_alipay_collection_code"

    /** 连接小米手机标签类型 */
     const val TYPE_CONNECT_TO_XIAOMI = "type_connect_to_xiaomi"

}
