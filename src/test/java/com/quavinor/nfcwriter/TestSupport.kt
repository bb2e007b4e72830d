package com.quavinor.nfcwriter

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNfcAdapter

/** Shared helpers for the job tests. */
val app: Application get() = RuntimeEnvironment.getApplication()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Lets the main thread and background work run until [done] holds (fails after [timeoutMs]). */
fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(20)
    }
}

/** Starts MainActivity as after the first-run consent, with NFC present and on. */
fun startMain(): ActivityController<MainActivity> {
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    ShadowNfcAdapter.setNfcHardwareExists(true)
    shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
    LocalConfig.isFirstEnterApp = false
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
}

fun MainActivity.openTab(itemId: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId = itemId
    idle()
}

fun View.findText(text: String): TextView? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).findText(text) }
    else -> null
}

/** Clicks the view showing [text] (or its nearest clickable parent). */
fun Activity.clickText(text: String) {
    var v: View = window.decorView.findText(text) ?: error("no \"$text\" on screen")
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    v.performClick()
    idle()
}

/** Builds the activity that [from] started last, which must be [cls]. */
fun <T : Activity> Activity.startedNext(cls: Class<T>): ActivityController<T> {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(cls.name, intent?.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().also { idle() }
}
