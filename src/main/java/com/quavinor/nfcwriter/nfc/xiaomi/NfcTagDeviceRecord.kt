/*
 * Holds two enums: device types, and device attributes with IOT flags.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

class NfcTagDeviceRecord {
    enum class DeviceType(val value: Int)

    enum class DeviceAttribute(val value: Int, val isIOT: Boolean, val isIOTEnv: Boolean)
}
