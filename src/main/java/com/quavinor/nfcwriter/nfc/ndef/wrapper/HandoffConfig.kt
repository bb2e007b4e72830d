/*
 * Holds a device type, a Bluetooth MAC string and the enableLyra flag as read-only values.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import com.quavinor.nfcwriter.nfc.xiaomi.HandoffAppData

class HandoffConfig(val deviceType:HandoffAppData.DeviceType, val bluetoothMac:String, val enableLyra:Boolean) {
}
