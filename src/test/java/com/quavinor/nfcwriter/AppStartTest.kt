/*
 * Robolectric tests of app start and navigation. The launcher intent is followed through
 * SplashActivity's consent dialog into MainActivity. Then every tab and a list of routes are
 * tapped through, and each screen they start is opened as the system would and checked to resume
 * and show content. Companion helpers find shown texts, list them and take a screenshot, which is
 * drawn with native graphics.
 */
package com.quavinor.nfcwriter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.dumpeditor.DumpEditorActivity
import com.quavinor.nfcwriter.ui.keyedit.KeyEditActivity
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.DynamicParseSchemeRLActivity
import com.quavinor.nfcwriter.ui.scan.QRSCanerActivity
import com.quavinor.nfcwriter.ui.splash.SplashActivity
import com.quavinor.nfcwriter.ui.user.userinfo.UserInfoActivity
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import kotlinx.coroutines.runBlocking
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** The start (README): the launcher activity through privacy consent, ad gate and start-up work into MainActivity. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Before
    fun setUp() {
        // Cleared with commit so that no setting from an earlier test carries over.
        LocalConfig.edit().clear().commit()
        nfcPresentAndOn()
    }

    private fun launchSplash(): SplashActivity {
        // The manifest's launcher entry must be SplashActivity.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    /**
     * Polls up to 300 rounds of idle, check and a 20 ms sleep, about 6 s plus idle time, so
     * start-up work on other threads can finish. It returns null early once the screen finishes
     * without starting anything.
     */
    private fun nextStarted(from: Activity): Intent? {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(from).nextStartedActivity?.let { return it }
            if (from.isFinishing) return null
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun launcherStartsThroughConsentIntoMainWithFourTabs() {
        val splash = launchSplash()
        // Taps agree in the latest dialog shown, which is the consent dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree_btn).performClick()
        val intent = nextStarted(splash)!!
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertTrue(splash.isFinishing)
        // By now start-up work has copied the asset key files and filled the bank table.
        assertTrue(FileUtils.getFileFromStorage(Constant.KEYS_DIR + "/std.keys").exists())
        assertTrue(runBlocking { NfcApplication.instance().repository!!.getBankInfoCount() } > 0)
        // MainActivity is built with the intent the splash produced.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = main.findViewById<BottomNavigationView>(R.id.bottom_bar).menu
        // The bottom bar holds exactly these four items, in this order.
        assertEquals(listOf(R.id.action_read, R.id.action_write, R.id.action_format, R.id.action_mine),
            (0 until tabs.size()).map { tabs.getItem(it).itemId })
        println(visibleTexts(main.window.decorView).joinToString("\n", "Visible texts:\n"))
        // The PNG goes to the folder that screenshot chooses.
        println("Screenshot: " + screenshot(main, "app-start.png"))
    }

    @Test
    fun disagreeingClosesTheApp() {
        val splash = launchSplash()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.disagree_btn).performClick()
        // The splash finishes without starting any screen.
        assertNull(nextStarted(splash))
        assertTrue(splash.isFinishing)
    }

    /**
     * Advances the main looper clock by 300 ms, running any delayed tasks due within that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

    /** Opens the screen an intent names, as the system would, and checks it resumed and shows its texts. */
    private fun open(intent: Intent): ActivityController<out AppCompatActivity> {
        // asSubclass throws ClassCastException for a screen that is not an AppCompatActivity.
        val cls = Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java)
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val activity = controller.get()
        idle()
        assertEquals(cls.simpleName, Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        val texts = visibleTexts(activity.window.decorView)
        println("${cls.simpleName}: $texts")
        // a web screen shows its page, not texts of its own
        val page = activity.window.decorView.views().filterIsInstance<WebView>().firstOrNull()?.let { shadowOf(it).lastLoadedUrl }
        // Passes when the screen shows at least one text or its first WebView has loaded a URL.
        assertTrue(cls.simpleName, texts.isNotEmpty() || !page.isNullOrEmpty())
        return controller
    }

    /** Taps the view with this id, text or (list id, row), or its clickable parent,  and returns the screen it starts, if any. */
    private fun tap(activity: Activity, step: Any): Intent? {
        // An Int is a view id. A Pair is a list id with a child index among the list's current
        // children. A String is exact text found among shown views. If nothing is found, the test
        // fails and reports the texts that are shown.
        var v: View = (when (step) {
            is Int -> activity.findViewById(step)
            is Pair<*, *> -> activity.findViewById<ViewGroup>(step.first as Int).getChildAt(step.second as Int)
            else -> findText(activity.window.decorView, step as String)
        })
            ?: throw AssertionError("$step not shown on ${activity.javaClass.simpleName}: ${visibleTexts(activity.window.decorView)}")
        // Climbs to the nearest clickable ancestor, so tapping a label reaches the row or button
        // that holds it.
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
        // Consumes the next start request recorded by the application, or returns null when the
        // tap started nothing.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    @Config(qualifiers = "h1000dp")
    fun everyTabAndScreenOpensTheWayTheAppOpensIt() {
        LocalConfig.useKey = true
        // Saves a one-sector card dump: a header, block 0, two zero blocks and a trailer with key
        // A, access bits FF078069 and key B. reason holds the saved file's path.
        val dump = FileUtils.saveMFCFile(arrayOf("+Sector: 0", "04A1B2C3D4084400C823002000000021",
            "0".repeat(32), "0".repeat(32), "FFFFFFFFFFFF FF078069 FFFFFFFFFFFF".replace(" ", "")), "04A1B2C3").reason
        // A tag record pointing at that dump, so the read tab's list has a "门禁卡" entry to open.
        runBlocking { NfcApplication.instance().repository!!.insert(arrayOf(TagInfo(name = "门禁卡", addTime = 1, cardNO = "04A1B2C3",
            cardType = CardType.TYPE_MIFARE_CLASSIC.type, cardFilePath = dump, sectorsNum = 1, blockNum = 4))) }
        val mainScreen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainScreen.get()
        // Each route is a list of steps tapped in order: the first on MainActivity, and each later
        // one on the screen the previous step opened.
        val routes = listOf(
            listOf(R.id.action_read, "读卡记录"), listOf(R.id.action_read, "卡片管理"), listOf(R.id.action_read, "门禁卡"),
            listOf(R.id.action_write), listOf(R.id.action_write, R.id.iv_activity),
            listOf(R.id.action_format, R.id.rv_content to 0), listOf(R.id.action_format, R.id.rv_content to 1),
            listOf(R.id.action_format, R.id.rv_content to 2),
            listOf(R.id.action_mine, R.id.img_avatar), listOf(R.id.action_mine, app.getString(R.string.setting), R.id.setting_add_batch_key),
            listOf(R.id.action_mine, app.getString(R.string.tv_read_history)), listOf(R.id.action_mine, app.getString(R.string.help)),
            listOf(R.id.action_mine, app.getString(R.string.feedback_online)), listOf(R.id.action_mine, app.getString(R.string.about)),
            listOf(R.id.action_mine, app.getString(R.string.tools), app.getString(R.string.data_transfer)),
            listOf(R.id.action_mine, app.getString(R.string.tools), app.getString(R.string.tv_data_sync)),
            listOf(R.id.action_mine, app.getString(R.string.tools), "动态NFC标签", R.id.tv_more),
            listOf(R.id.action_mine, app.getString(R.string.tools), "动态NFC标签", R.id.fabWriteTag),
        )
        for (route in routes) {
            val opened = mutableListOf<ActivityController<out AppCompatActivity>>()
            // Only a tap that starts a screen adds to opened; a tab tap changes the fragment in
            // place.
            for (step in route) tap(opened.lastOrNull()?.get() ?: main, step)?.let {
                // The first started screen covers MainActivity, so MainActivity is paused and
                // stopped as the system would do.
                if (opened.isEmpty()) mainScreen.pause().stop()
                opened += open(it)
            }
            // A one-step route only switches tabs and prints the tab's texts. Longer routes must
            // have opened one screen for every step after the first.
            if (route.size == 1) println("tab ${main.currFragment!!.javaClass.simpleName}: " + visibleTexts(main.window.decorView))
            else assertEquals(route.toString(), route.size - 1, opened.size)
            // Screens close newest first, and MainActivity then comes back to the foreground.
            opened.reversed().forEach { it.pause().stop().destroy() }
            if (opened.isNotEmpty()) mainScreen.restart().resume()
        }
        // Screens opened directly, with the extras their callers pass.
        val others = listOf(
            Intent(app, KeyEditActivity::class.java).putExtra("load_file_path", FileUtils.getFileFromStorage(Constant.KEYS_DIR + "/std.keys").path),
            Intent(app, DumpEditorActivity::class.java).putExtra("com.quavinor.CHOSEN_FILE", dump),
            Intent(app, QRSCanerActivity::class.java), Intent(app, UserInfoActivity::class.java),
            Intent(app, DynamicParseSchemeRLActivity::class.java),
        )
        others.forEach { open(it) }
    }

    companion object {
        /**
         * Searches depth-first for the first shown TextView whose text equals text exactly; hidden
         * subtrees are skipped.
         */
        fun findText(v: View, text: String): View? = when {
            !v.isShown -> null
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
            else -> null
        }

        /**
         * Collects the non-blank texts of shown views, depth-first in layout order.
         */
        fun visibleTexts(v: View): List<String> = when {
            !v.isShown -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { visibleTexts(v.getChildAt(it)) }
            v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
            else -> emptyList()
        }

        fun screenshot(activity: Activity, name: String): File {
            val root = activity.window.decorView
            // Sized to the decor view's current layout, so the view must already have been laid
            // out.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Saved under the build.dir system property, or else in target under basedir, which
            // defaults to the current folder.
            val dir = File(System.getProperty("build.dir") ?: (System.getProperty("basedir", ".") + "/target"))
            return File(dir, name).also { f -> f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }
    }
}
