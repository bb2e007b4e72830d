package com.quavinor.nfcwriter.read

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.*
import com.quavinor.nfcwriter.sim.NtagTag
import com.quavinor.nfcwriter.sim.tap
import com.quavinor.nfcwriter.ui.detail.CardDetailsActivity
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReadJobsTest {
    @Before
    fun setUp() {
        LocalConfig.edit().clear().commit()
    }

    @Test
    fun ndef() {
        val ntag = NtagTag().apply { ndefWrite(0, NdefMessage(NdefRecord.createTextRecord("en", "hello tag"))) }
        val main = startMain()
        main.tap(ntag)
        var next: android.content.Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.also { next = it } != null }
        println("NEXT: $next ${next?.extras?.keySet()?.map { it to next!!.extras!!.get(it) }}")
    }
}
