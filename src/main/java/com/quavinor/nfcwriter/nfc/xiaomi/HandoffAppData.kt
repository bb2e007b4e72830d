/*
 * Serializes handoff app data in a fixed order: the two version bytes, the device type as two
 * big-endian bytes, the reserved map, the action string and the payload map. Each map and the
 * action start with a single count or length byte. Instances are built through newInstance.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

import java.io.ByteArrayOutputStream

/**
 * App data of a handoff tag: versions, target device type, reserved attributes, the action and
 * its payloads, each entry written as key, length and value.
 */
class HandoffAppData private constructor(
    private val majorVersion: Byte,
    private val minorVersion: Byte,
    private val deviceType: DeviceType,
    private val reserved: Map<Byte, ByteArray>,
    private val actionType: String,
    private val payloadsMap: Map<PayloadKey, ByteArray>
) {
    enum class DeviceType(val value: Int) {
        TV(1), PAD(2), PC(3), CAR(4);

        companion object {
            /**
             * Returns whatever HandoffDeviceTypeValuesMap holds for the number, or null if it
             * holds nothing for it.
             */
            fun parse(value: Int): DeviceType? = HandoffDeviceTypeValuesMap[value]
        }
    }

    enum class PayloadKey(val value: Byte) {
        ACTION_SUFFIX(1), BLUETOOTH_MAC(2), EXT_ABILITY(3)
    }

    /**
     * write(Int) keeps only the low 8 bits. For PC (3), the device type goes out as 00 03. A
     * 5-byte action is written as 05 followed by its bytes.
     */
    fun toByteArray(): ByteArray = ByteArrayOutputStream().apply {
        write(majorVersion.toInt())
        write(minorVersion.toInt())
        write(deviceType.value shr 8)
        write(deviceType.value)
        write(reserved.size)
        // Each reserved entry is a key byte, a value length byte and the value. Entries follow the
        // map's iteration order, and the payload map below uses the same layout.
        reserved.forEach { (key, value) -> write(key.toInt()); write(value.size); write(value) }
        val action = actionType.toByteArray()
        write(action.size)
        write(action)
        write(payloadsMap.size)
        payloadsMap.forEach { (key, value) -> write(key.value.toInt()); write(value.size); write(value) }
    }.toByteArray()

    companion object {
        fun newInstance(
            majorVersion: Byte,
            minorVersion: Byte,
            deviceType: DeviceType,
            reserved: Map<Byte, ByteArray>,
            actionType: String,
            payloadsMap: Map<PayloadKey, ByteArray>
        ) = HandoffAppData(majorVersion, minorVersion, deviceType, reserved, actionType, payloadsMap)
    }
}
