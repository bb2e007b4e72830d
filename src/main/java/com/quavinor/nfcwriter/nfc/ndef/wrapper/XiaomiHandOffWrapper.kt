/*
 * Encodes a Bluetooth address, device type and a feature flag into an NFC external-type record for
 * the HandOff protocol. wrap fills a HandoffConfig, build wraps encodeAppsData's result in the
 * outer XiaomiNfcPayload, encodeAppsData adds onBuildPayloadsMap's entries, and MiConnectData
 * serialises the whole. The lowercase version pair fills the outer payload's head and tail; the
 * uppercase pair goes into the app data.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord
import com.quavinor.nfcwriter.nfc.xiaomi.HandoffAppData
import com.quavinor.nfcwriter.nfc.xiaomi.HandoffAppData.PayloadKey
import com.quavinor.nfcwriter.nfc.xiaomi.MiConnectData
import com.quavinor.nfcwriter.nfc.xiaomi.XiaomiNdefType
import com.quavinor.nfcwriter.nfc.xiaomi.XiaomiNfcPayload
import com.quavinor.nfcwriter.nfc.xiaomi.XiaomiNfcProtocol

class XiaomiHandOffWrapper : NdefWrapper {
    private var majorVersion = 0x01
    private var minorVersion = 0x0D
    private val ACTION_TAG_DISCOVERED = "TAG_DISCOVERED"
    private val MAJOR_VERSION = 0x27.toByte()
    private val MINOR_VERSION = 0x17.toByte()
    private val ACTION_SUFFIX_MIRROR = "MIRROR"
    private val FLAG_ABILITY_LYRA: Byte = 0x01

    override fun wrap(msg: Array<String>): NdefRecord {
        // Only exactly three entries are parsed; any other size gives a TV device, the all-zero
        // address and the flag on. msg[0] must be an integer or toInt throws, and toBoolean is
        // true only for "true" in any case.
        val (deviceType, bt, enableLyra) = if (msg.size == 3) {
            Triple(
                HandoffAppData.DeviceType.parse(msg[0].toInt()),
                msg[1],
                msg[2].toBoolean()
            )
        } else {
            Triple(null, null, true)
        }
        val config = HandoffConfig(
            deviceType = deviceType ?: HandoffAppData.DeviceType.TV,
            bluetoothMac = bt ?: "00:00:00:00:00:00",
            enableLyra = enableLyra
        )
        return NdefRecord(
            NdefRecord.TNF_EXTERNAL_TYPE,
            XiaomiNdefType.MI_CONNECT_SERVICE.bytes,
            null,
            MiConnectData.from(build(config)).toByteArray()
        )
    }

    /**
     * Builds the complete payload for the HandOff protocol
     */
    fun build(config: HandoffConfig): XiaomiNfcPayload<HandoffAppData> {
        return XiaomiNfcPayload(
            magicHead = majorVersion,
            magicTail = minorVersion,
            dataPacketHeader = null,
            type = XiaomiNfcProtocol.HandOff,
            dataPacket = encodeAppsData(config),
        )
    }

    fun encodeAppsData(config: HandoffConfig): HandoffAppData {
        return HandoffAppData.newInstance(
            majorVersion = MAJOR_VERSION,
            minorVersion = MINOR_VERSION,
            deviceType = config.deviceType,
            reserved = emptyMap(),
            actionType = ACTION_TAG_DISCOVERED,
            payloadsMap = onBuildPayloadsMap(config)
        )
    }

    fun onBuildPayloadsMap(config: HandoffConfig): Map<PayloadKey, ByteArray> {
        val payloadsMap = mutableMapOf(
            PayloadKey.ACTION_SUFFIX to ACTION_SUFFIX_MIRROR.toByteArray(),
            PayloadKey.BLUETOOTH_MAC to config.bluetoothMac.toByteArray()
        )

        // When disabled, EXT_ABILITY is left out of the map rather than written as zero.
        if (config.enableLyra) {
            payloadsMap[PayloadKey.EXT_ABILITY] = byteArrayOf(FLAG_ABILITY_LYRA)
        }
        return payloadsMap
    }
}
