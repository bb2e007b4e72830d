/*
 * Pulls NFC data out of intents delivered by the system. processIntent handles only
 * tech-discovered intents; it looks up the Tag and then its NfcA and NfcB technologies.
 * processNdefTag reads the NDEF messages extra and hands back the first message. Both methods use
 * isTPlus to choose between the typed and untyped parcelable getters.
 */
package com.quavinor.nfcwriter.nfc

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.os.Parcelable
import com.quavinor.core.extension.isTPlus

object TagManager {

    private var mRes: Resources? = null

    /**
     * Process an optional intent.
     *
     *
     * The intent will contain the NFC information. Only [NfcAdapter.ACTION_TECH_DISCOVERED] is handled.
     */
    fun processIntent(intent: Intent, context: Context) {

        if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) {
            // On the isTPlus branch the typed getter is used. Otherwise the untyped result is cast
            // with as?, so a missing extra or a non-Tag value gives null.
            val tag: Tag? = if (isTPlus()) intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java) else intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
            // A null tag becomes an empty tech list, so neither technology branch below can run.
            val techList: Array<String> = tag?.techList ?: emptyArray()
            val techs = techList.toList()
            if (techs.contains(NfcA::class.java.name)) {
                NfcA.get(tag).atqa
            }
            if (techs.contains(NfcB::class.java.name)) {
                NfcB.get(tag)
            }
        }
    }

    /**
     * Returns null only when the intent lacks the NDEF messages extra. Otherwise it returns
     * element 0 of the copied array.
     */
    fun processNdefTag(intent: Intent): NdefMessage? {

        if (intent.hasExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)) {
            var ndefMessages: Array<NdefMessage>? = null
            if (isTPlus()) {
                ndefMessages =  intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, NdefMessage::class.java)
            } else {
                val tempNDefMessages: Array<Parcelable>? = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES)
                tempNDefMessages?.let { temps ->
                    val tempsTempsList: ArrayList<NdefMessage> = ArrayList()
                    temps.forEach { temp ->
                        (temp as? NdefMessage)?.let { tempsTempsList.add(it) }
                    }
                    ndefMessages = tempsTempsList.toTypedArray()
                }
            }
            // Sized to the message count, which is zero when the extra reads back as null.
            val msgs = arrayOfNulls<NdefMessage>(ndefMessages?.size ?: 0)
            ndefMessages?.forEachIndexed { index, ndefMessage ->
                msgs[index] = ndefMessage
            }
            // With zero messages msgs is empty, so indexing it throws
            // ArrayIndexOutOfBoundsException instead of returning null.
            return msgs[0]
        }
        return null
    }

}
