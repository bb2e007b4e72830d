/*
 * Base type for the NDEF message beans, built on BaseCardInfo, that holds tag metadata fields
 * together with the content each subtype adds. Each subclass sets msgType in its init block and
 * implements wrap() to build the NdefRecord and toShowDetail() to produce label-to-value pairs.
 * The title property turns msgType into a display name.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R

abstract class BaseNdefMsg : BaseCardInfo() {
    /**
     * Open so subclasses can override it; the shown subclasses assign it in init, and that value
     * is the key title matches on.
     */
    open var msgType: String? = null
    var cardId: String? = null
    var cardName: String? = null
    var nfcType: String? = null
    var dataFormat: String? = null
    var seq: String? = null
    var size: String? = null
    var memorySize: Long? = null
    var atqa: String? = null
    var sak: String? = null
    var techList: List<String>? = null
    var signature: String? = null
    var isWritable: Boolean? = null
    var canOnlyRead: Boolean? = null
    var isPswProtection: Boolean? = null

    abstract fun toShowDetail(): Map<String, String>
    abstract fun wrap(): NdefRecord

    /**
     * Computed on each read: known msgType keys resolve to a localized string resource,
     * "type_external" returns a fixed untranslated text, and null or any other key yields an empty
     * string.
     */
    val title: String
        get() = when (msgType) {
            "type_text" -> {
                getString(R.string.text)
            }

            "type_vcard" -> {
                getString(R.string.vcard)
            }

            "type_tel" -> {
                getString(R.string.mobile)
            }

            "type_sms" -> {
                getString(R.string.sms)
            }

            "type_url" -> {
                getString(R.string.url)
            }

            "type_email" -> {
                getString(R.string.email)
            }

            "type_wifi" -> {
                getString(R.string.wifi_title)
            }

            "type_blt" -> {
                getString(R.string.blt)
            }

            "type_bitcoin" -> {
                getString(R.string.bitcoin_title)
            }

            "type_external" -> {
                "external type"
            }

            "type_start_app" -> {
                getString(R.string.start_app)
            }

            else -> {
                ""
            }
        }

}
