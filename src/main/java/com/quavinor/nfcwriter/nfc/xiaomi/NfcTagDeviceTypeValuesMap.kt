/*
 * Lazily maps each NfcTagDeviceRecord.DeviceType value to its entry; for duplicate values, the
 * last entry wins.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

private val NfcTagDeviceTypeValuesMap by lazy {
    NfcTagDeviceRecord.DeviceType.entries.associateBy(NfcTagDeviceRecord.DeviceType::value)
}
