/*
 * Lazily maps each HandoffAppData.DeviceType value to its entry; for duplicate values, the last
 * entry wins.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

internal val HandoffDeviceTypeValuesMap by lazy {
    HandoffAppData.DeviceType.entries.associateBy(HandoffAppData.DeviceType::value)
}
