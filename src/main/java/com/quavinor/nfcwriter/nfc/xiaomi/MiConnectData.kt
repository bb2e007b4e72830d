/*
 * Wraps a Xiaomi NFC payload in the MiConnect protobuf. from copies the version pair, the
 * protocol's flags byte and the serialized handoff app data into a Payload, and toByteArray nests
 * that Payload in a Container.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

import com.google.protobuf.ByteString

/**
 * A [XiaomiNfcPayload] as the MiConnect service reads it: a protobuf Container holding one Payload.
 */
class MiConnectData private constructor(private val payload: MiConnectProtocol.Payload) {

    fun toByteArray(): ByteArray = MiConnectProtocol.Container.newBuilder().setData(payload).build().toByteArray()

    companion object {
        fun from(nfcPayload: XiaomiNfcPayload<*>): MiConnectData {
            val builder = MiConnectProtocol.Payload.newBuilder()
                .setVersionMajor(nfcPayload.magicHead)
                .setVersionMinor(nfcPayload.magicTail)
                .setFlags(ByteString.copyFrom(byteArrayOf(nfcPayload.type.flags)))
                .addAppsData(ByteString.copyFrom(nfcPayload.dataPacket.toByteArray()))
            // The id hash is set only when the payload has a header; otherwise the field stays
            // unset.
            nfcPayload.dataPacketHeader?.let { builder.setIdHash(ByteString.copyFrom(it)) }
            return MiConnectData(builder.build())
        }
    }
}
