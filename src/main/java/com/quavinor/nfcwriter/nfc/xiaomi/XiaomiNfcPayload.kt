package com.quavinor.nfcwriter.nfc.xiaomi

/**
 * A Xiaomi NFC payload: version pair, optional id hash, the protocol and its app data packet.
 */
class XiaomiNfcPayload<T : HandoffAppData>(
    val magicHead: Int,
    val magicTail: Int,
    val dataPacketHeader: ByteArray?,
    val type: XiaomiNfcProtocol,
    val dataPacket: T
)
