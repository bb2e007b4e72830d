/*
 * Lazily maps values to DeviceAttribute entries that have neither isIOT nor isIOTEnv set.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

private val NfcTagDeviceAttributeValuesMap by lazy {
    NfcTagDeviceRecord.DeviceAttribute.entries
        .filter { !it.isIOT && !it.isIOTEnv }
        .associateBy(NfcTagDeviceRecord.DeviceAttribute::value)
}
