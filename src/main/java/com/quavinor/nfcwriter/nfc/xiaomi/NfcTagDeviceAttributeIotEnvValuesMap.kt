/*
 * Lazily maps values to DeviceAttribute entries flagged isIOTEnv; for any other attribute's value,
 * a lookup returns null.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

private val NfcTagDeviceAttributeIotEnvValuesMap by lazy {
    NfcTagDeviceRecord.DeviceAttribute.entries
        .filter(NfcTagDeviceRecord.DeviceAttribute::isIOTEnv)
        .associateBy(NfcTagDeviceRecord.DeviceAttribute::value)
}
