// Hands a simulated tag to the app the way Android's NFC service does (foreground dispatch or NDEF_DISCOVERED).
package com.quavinor.nfcwriter.sim

import android.app.Activity
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

fun SimulatedTag.intent(action: String = NfcAdapter.ACTION_TECH_DISCOVERED): Intent {
    val tag = tag()
    return Intent(action).apply {
        putExtra(NfcAdapter.EXTRA_TAG, tag)
        putExtra(NfcAdapter.EXTRA_ID, uid)
        (this@intent as? NtagTag)?.readNdef()?.let { putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, arrayOf<NdefMessage>(it)) }
        if (action == NfcAdapter.ACTION_NDEF_DISCOVERED) type = (this@intent as? NtagTag)?.readNdef()?.records?.firstOrNull()?.toMimeType()
    }
}

/** Taps the tag on the running activity (foreground dispatch delivers it to onNewIntent), then lets the main thread run. */
fun <T : Activity> ActivityController<T>.tap(tag: SimulatedTag): ActivityController<T> {
    newIntent(tag.intent())
    shadowOf(Looper.getMainLooper()).idle()
    return this
}
