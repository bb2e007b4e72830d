package com.quavinor.nfcwriter

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.ListView
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.ui.detail.CardDetailsActivity
import com.quavinor.nfcwriter.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNfcAdapter
import java.time.Duration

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

/** Waits, with the main thread's clock running, for the card detail screen a read opens, and shows it. */
fun openedDetail(): CardDetailsActivity {
    var intent: Intent? = null
    waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        intent = shadowOf(app).nextStartedActivity
        intent?.component?.className == CardDetailsActivity::class.java.name
    }
    return Robolectric.buildActivity(CardDetailsActivity::class.java, intent).setup().get()
}

/** Gives the device NFC hardware, switched on. */
fun nfcPresentAndOn() {
    shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
    ShadowNfcAdapter.setNfcHardwareExists(true)
    shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
}

/** Starts MainActivity as after the first-run consent, with NFC present and on. */
fun startMain(): ActivityController<MainActivity> {
    nfcPresentAndOn()
    LocalConfig.isFirstEnterApp = false
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
}

fun MainActivity.openTab(itemId: Int) {
    findViewById<BottomNavigationView>(R.id.bottom_bar).selectedItemId = itemId
    idle()
}

/** This view and all views under it. */
fun View.views(): Sequence<View> = sequenceOf(this) +
    ((this as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { g.getChildAt(it).views() } } ?: emptySequence())

fun View.findText(text: String): TextView? = views().filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

/** Clicks the view under this one showing [text] (or its nearest clickable parent). */
fun View.clickText(text: String) {
    var v: View = findText(text) ?: error("no \"$text\" on screen")
    while (!v.hasOnClickListeners() && v.parent is View) v = v.parent as View
    v.performClick()
    idle()
}

fun Activity.clickText(text: String) = window.decorView.clickText(text)

/** Builds the next activity started (the oldest not yet taken), which must be [cls]. */
fun <T : Activity> Activity.startedNext(cls: Class<T>): ActivityController<T> {
    val intent = shadowOf(this).nextStartedActivity
    assertEquals(cls.name, intent?.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().also { idle() }
}

/** Clicks the entry showing [text] in the open drop-down list (a ListPopupWindow). */
fun clickPopupItem(text: String) {
    fun View.list(): ListView? = this as? ListView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }
    val list = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOf { it.list() }
    val position = (0 until list.adapter.count).first { list.adapter.getItem(it) == text }
    list.performItemClick(list.getChildAt(position), position, position.toLong())
    idle()
}
