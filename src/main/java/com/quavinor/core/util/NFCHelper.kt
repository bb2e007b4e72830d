package com.quavinor.core.util

/**
 * Wi-Fi Simple Configuration (WSC) attribute ids and values for `application/vnd.wfa.wsc` records.
 * The auth and crypt values carry their two-byte length (2) in front, as callers append them
 * straight after the attribute id.
 */
object NFCHelper {
    val CREDENTIAL = byteArrayOf(0x10, 0x0E)
    val NETWORK_IDX = byteArrayOf(0x10, 0x26)
    val NETWORK_NAME = byteArrayOf(0x10, 0x45)
    val AUTH_TYPE = byteArrayOf(0x10, 0x03)
    val CRYPT_TYPE = byteArrayOf(0x10, 0x0F)
    val NETWORK_KEY = byteArrayOf(0x10, 0x27)
    val MAC_ADDRESS = byteArrayOf(0x10, 0x20)

    val WPS_AUTH_OPEN = byteArrayOf(0, 2, 0x00, 0x01)
    val WPS_AUTH_WPA_PERSONAL = byteArrayOf(0, 2, 0x00, 0x02)
    val WPS_AUTH_SHARED = byteArrayOf(0, 2, 0x00, 0x04)
    val WPS_AUTH_WPA_ENTERPRISE = byteArrayOf(0, 2, 0x00, 0x08)
    val WPS_AUTH_WPA2_ENTERPRISE = byteArrayOf(0, 2, 0x00, 0x10)
    val WPS_AUTH_WPA2_PERSONAL = byteArrayOf(0, 2, 0x00, 0x20)
    val WPS_AUTH_WPA_WPA2_PERSONAL = byteArrayOf(0, 2, 0x00, 0x22)

    val WPS_CRYPT_NONE = byteArrayOf(0, 2, 0x00, 0x01)
    val WPS_CRYPT_WEP = byteArrayOf(0, 2, 0x00, 0x02)
    val WPS_CRYPT_TKIP = byteArrayOf(0, 2, 0x00, 0x04)
    val WPS_CRYPT_AES = byteArrayOf(0, 2, 0x00, 0x08)
    val WPS_CRYPT_AES_TKIP = byteArrayOf(0, 2, 0x00, 0x0C)
}
