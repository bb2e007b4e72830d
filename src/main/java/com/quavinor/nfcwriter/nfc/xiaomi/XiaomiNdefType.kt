package com.quavinor.nfcwriter.nfc.xiaomi

/**
 * External type names (domain:type) of Xiaomi's NFC records.
 */
enum class XiaomiNdefType(type: String) {
    MI_CONNECT_SERVICE("com.xiaomi.mi_connect_service:external");

    val bytes: ByteArray = type.toByteArray()
}
