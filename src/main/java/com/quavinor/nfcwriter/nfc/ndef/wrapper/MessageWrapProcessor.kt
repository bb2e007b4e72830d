/*
 * Dispatches a type key to the NdefWrapper that turns the caller's strings into one NdefRecord.
 * Callers go through the shared instance and call wrap with a key and its positional arguments.
 */
package com.quavinor.nfcwriter.nfc.ndef.wrapper

import android.nfc.NdefRecord

open class MessageWrapProcessor {
    companion object{
        val instance = MessageWrapProcessor()
    }
    /**
     * Built on first use. Each wrapper is created once and reused for every call, so wrappers hold
     * no per-call state; keys that share a class still get separate instances.
     */
    private val processorMap by lazy {
        mapOf(
                "type_email" to EmailNdefWrapper(),
                "type_empty" to EmptyNdefWrapper(),
                "type_sms" to SmsWrapper(),
                "type_start_app" to StartAppNdefWrapper(),
                "type_tel" to TelNdefWrapper(),
                "type_text" to TextNdefWrapper(),
                "type_url" to UriNdefWrapper(),
                "type_vcard" to VCardNdefWrapper(),
                "type_wifi" to WIFINdefWrapper(),
                "type_app_scheme" to OtherMimeTypeWrapper(),
                "type_blt" to BluetoothNdefWrapper(),
                "type_picture" to OtherMimeTypeWrapper(),
                "type_video" to OtherMimeTypeWrapper(),
                "type_audio" to OtherMimeTypeWrapper(),
                "type_dynamic_label" to OtherMimeTypeWrapper(),
                "type_connect_to_xiaomi" to XiaomiHandOffWrapper(),
                "type_alipay_collection_code" to UriNdefWrapper(),
        )
    }


    /**
     * Unknown keys throw IllegalAccessException; exceptions from a wrapper, such as those from too
     * few arguments, pass through unchanged.
     */
    @Throws(Exception::class)
    fun wrap(type: String, info: Array<String>):NdefRecord {
        return processorMap.get(type)?.wrap(info)?:
                throw IllegalAccessException("unSupport ndef type")
    }
}
