/*
 * Lazily maps values to DeviceAttribute entries flagged isIOT; for attributes without that flag, a
 * lookup returns null.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

private val NfcTagDeviceAttributeIotValuesMap by lazy {
    NfcTagDeviceRecord.DeviceAttribute.entries
        .filter(NfcTagDeviceRecord.DeviceAttribute::isIOT)
        .associateBy(NfcTagDeviceRecord.DeviceAttribute::value)
}
