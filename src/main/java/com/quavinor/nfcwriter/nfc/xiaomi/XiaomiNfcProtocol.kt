package com.quavinor.nfcwriter.nfc.xiaomi

/**
 * The app a Xiaomi NFC payload is meant for, sent as the payload's flags byte.
 */
enum class XiaomiNfcProtocol(val flags: Byte) {
    HandOff(0x03)
}
