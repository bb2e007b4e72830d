package com.quavinor.nfcwriter.nfc.ndef.decode

import com.quavinor.nfcwriter.bean.BaseNdefMsg
import com.quavinor.nfcwriter.nfc.ndef.MimeRecord
import java.nio.charset.StandardCharsets

/**
 * Picks the decoder for a record key: a MIME type, an external type, or "U" for URIs, which are
 * told apart by their scheme. Unknown MIME types become [OtherMimeTypeDecoder] results.
 */
class NdefDecoderProcessor private constructor() {
    companion object {
        val instance by lazy { NdefDecoderProcessor() }
    }

    private val decoders: Map<String, NdefDecoder> =
        listOf(TextDecoder(), VCardDecoder(), StartAppDecoder(), WifiDecoder()).associateBy { it.getMineType() } +
            mapOf(
                BluetoothDecoder.MIME_TYPE_BLUETOOTH to BluetoothDecoder(),
                ExternalTypeDecoder.TNF_EXTERNAL_TYPE to ExternalTypeDecoder()
            )

    fun decode(key: String, payload: ByteArray, record: Any? = null): BaseNdefMsg? {
        if (key == URLDecoder.MINE_TYPE_U) {
            val uri = String(payload, StandardCharsets.UTF_8)
            val decoder = when {
                uri.startsWith("mailto:") -> EmailDecoder()
                uri.startsWith("sms:") -> SmsDecoder()
                uri.startsWith("tel:") -> TelDecoder()
                uri.startsWith("bitcoin:") -> BitCoinDecoder()
                else -> URLDecoder()
            }
            return decoder.decode(payload)
        }
        return (decoders[key] ?: OtherMimeTypeDecoder(key, (record as? MimeRecord)?.id)).decode(payload)
    }
}
