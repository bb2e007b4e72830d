/*
 * Drives the Mine tab's rows under Robolectric. Each test opens a row by its label and takes the
 * activity that row started with startedNext. It then checks that screen, its dialogs and its
 * toasts. setUp clears LocalConfig, prepares the key folder and its key files, and reloads
 * KeyManager before starting MainActivity, so every test begins with the same settings and key
 * map. The settings test then goes back to the same running main activity and taps simulated tags,
 * so the switches it flipped act on writing and reading through LocalConfig and KeyManager.
 */
package com.quavinor.nfcwriter.mine

import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.button.MaterialButtonToggleGroup
import com.quavinor.core.config.LocalConfig
import com.quavinor.mediapicker.MediaPickerTest.FakeMediaStore
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.app
import com.quavinor.nfcwriter.clickText
import com.quavinor.nfcwriter.findText
import com.quavinor.nfcwriter.idle
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.nfc.mifareclassic.WriteMCCard
import com.quavinor.nfcwriter.openTab
import com.quavinor.nfcwriter.sim.MifareClassicTag
import com.quavinor.nfcwriter.sim.NtagTag
import com.quavinor.nfcwriter.sim.SimulatedTag.Companion.hex
import com.quavinor.nfcwriter.sim.tap
import com.quavinor.nfcwriter.startMain
import com.quavinor.nfcwriter.startedNext
import com.quavinor.nfcwriter.ui.keyedit.select.KeySelectorActivity
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.mine.item.about.AboutActivity
import com.quavinor.nfcwriter.ui.main.mine.item.help.HelpActivity
import com.quavinor.nfcwriter.ui.main.mine.item.setting.SettingActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.UtilsActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.datatransfer.DataConversionActivity
import com.quavinor.nfcwriter.ui.web.DefaultWebViewActivity
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.views
import com.quavinor.nfcwriter.waitUntil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.ByteArrayOutputStream
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Mine tab's rows: settings, the conversion tool, web pages, help and about. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class MineScreensTest {
    /**
     * The controller is kept so that tap can deliver tags to the running activity; main always
     * returns the controller's current instance.
     */
    private lateinit var mainController: ActivityController<MainActivity>
    private val main get() = mainController.get()

    @Before
    fun setUp() {
        // Clearing before the start means each switch shows its default, which the before list in
        // the settings test depends on.
        LocalConfig.edit().clear().commit()
        // The folder must exist before the key files are copied into it, and the key map is
        // reloaded afterwards so KeyManager sees those files.
        FileUtils.getFileFromStorage(Constant.KEYS_DIR).mkdirs()
        FileUtils.copyStdKeysFilesIfNecessary()
        KeyManager.reloadKeyMap()
        mainController = startMain()
        // Every test begins on the Mine tab, because open finds its rows by their visible labels.
        main.openTab(R.id.action_mine)
    }

    @After
    fun tearDown() {
        // Clearing again stops the switches this class persists from reaching other tests that
        // read LocalConfig.
        LocalConfig.edit().clear().commit()
    }

    /**
     * The row is a string resource id, and clickText clicks the view showing that text.
     */
    private fun open(row: Int) = main.clickText(app.getString(row))

    @Test
    fun settingsPersistAndSteerKeysBlock0AndUidOnlyReading() {
        open(R.string.setting)
        val setting = main.startedNext(SettingActivity::class.java).get()
        assertTrue(setting.window.decorView.findText(app.getString(R.string.use_key))!!.isShown)
        // While the key-dictionary switch is off, the batch-key row only shows the enable_use_key
        // toast; the same click after setting_use_key is on starts KeySelectorActivity instead.
        setting.clickText(app.getString(R.string.add_batch_key))
        assertEquals(app.getString(R.string.enable_use_key), ShadowToast.getTextOfLatestToast())

        val switches = listOf(R.id.setting_use_key, R.id.switch_write_block_0, R.id.switch_only_read_card_NO,
            R.id.switch_read_simple_info, R.id.switch_simple_ndef_mode, R.id.switch_play_media_bac)
        // These values are recorded before any click, so the check on the reopened screen can
        // demand that all six switches were flipped.
        val before = switches.map { setting.findViewById<CompoundButton>(it).isChecked }
        // Some switches are toggled by clicking their id and others by clicking their label text,
        // so both routes must flip the switch.
        setting.findViewById<View>(R.id.setting_use_key).performClick()
        listOf(R.string.write_block_0, R.string.only_read_NO, R.string.read_basic_info).forEach { setting.clickText(app.getString(it)) }
        setting.findViewById<View>(R.id.switch_simple_ndef_mode).performClick()
        setting.findViewById<View>(R.id.switch_play_media_bac).performClick()
        setting.clickText(app.getString(R.string.add_batch_key))
        assertEquals(KeySelectorActivity::class.java.name, shadowOf(setting).nextStartedActivity.component?.className)

        // A freshly built SettingActivity only knows the stored values, so matching the negated
        // before list proves each toggle was saved and not merely shown.
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertEquals(before.map { !it }, switches.map { again.findViewById<CompoundButton>(it).isChecked })

        // Key dictionary on: its keys open a card that std.keys cannot; block 0 gets written
        val card = MifareClassicTag(block0Writable = true).apply { for (s in 0 until 16) setSector(s, hex("B0B1B2B3B4B5"), hex("B0B1B2B3B4B5")) }
        // Building WriteMCCard with the tag is the only connect step here; the key map is created
        // against the card it opened.
        val writer = WriteMCCard(card.tag())
        // runCatching turns a throw into false, so waitUntil keeps polling until createKeyMap
        // returns 0 for this card.
        waitUntil { runCatching { KeyManager.createKeyMap(null) == 0 }.getOrDefault(false) }
        val block0 = "A1B2C3D4C40804000102030405060708"
        // A dump is a "+Sector: N" header line followed by that sector's block lines, and code 0
        // means success. Block 0 is only reached because switch_write_block_0 is now on.
        assertEquals(0, writer.writeDump(arrayOf("+Sector: 0", block0)).code)
        // The card's block 0, printed as uppercase hex, must equal the line that was written.
        assertEquals(block0, card.blocks[0].joinToString("") { "%02X".format(it) })

        // UID only: a tapped tag shows just its number
        main.openTab(R.id.action_read)
        // With only_read_NO switched on, tapping a tag gives a dialog whose tv_no shows the UID
        // and nothing else.
        mainController.tap(NtagTag())
        assertEquals("04:A1:B2:C3:D4:E5:80", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_no).text.toString())
    }

    @Test
    fun dataConversionConvertsBothWaysAndFlagsBadInput() {
        open(R.string.tools)
        val tools = main.startedNext(UtilsActivity::class.java).get()
        tools.clickText(app.getString(R.string.data_transfer))
        // The conversion screen is two steps deep: the Tools row opens UtilsActivity, and its
        // data_transfer row opens DataConversionActivity.
        val conv = tools.startedNext(DataConversionActivity::class.java).get()
        val (hexEt, binEt, asciiEt) = listOf(R.id.hex_et, R.id.binary_et, R.id.ascii_et).map { conv.findViewById<EditText>(it) }
        // Focus is set before the text so the field being typed into has focus when it changes.
        // idle then runs the queued main-thread work before anything is asserted.
        fun type(et: EditText, text: String) { et.requestFocus(); et.setText(text); idle() }

        // Worked example: hex 4E 46 43 is three bytes, written as 24 binary digits (8 per byte)
        // and as the ASCII text NFC.
        type(hexEt, "4E4643")
        assertEquals(listOf("010011100100011001000011", "NFC"), listOf(binEt.text.toString(), asciiEt.text.toString()))
        // Sixteen binary digits make two bytes, 0x48 0x69, which read back as the hex 4869 and the
        // text Hi.
        type(binEt, "0100100001101001")
        assertEquals(listOf("4869", "Hi"), listOf(hexEt.text.toString(), asciiEt.text.toString()))
        type(asciiEt, "Ok")
        assertEquals(listOf("4F6B", "0100111101101011"), listOf(hexEt.text.toString(), binEt.text.toString()))
        // Input that is not hex fills both other fields with the tv_input_error text instead of
        // leaving their earlier values.
        type(hexEt, "XYZ")
        val error = app.getString(R.string.tv_input_error)
        assertEquals(listOf(error, error), listOf(binEt.text.toString(), asciiEt.text.toString()))
    }

    @Test
    fun feedbackHelpAndAboutRowsOpenTheirPages() {
        open(R.string.feedback_online)
        val web = main.startedNext(DefaultWebViewActivity::class.java).get()
        // The feedback row loads a fixed page into the first WebView found in the activity's view
        // tree.
        assertEquals("https://support.qq.com/embed/phone/YOUR_PRODUCT_ID", shadowOf(web.window.decorView.views().filterIsInstance<WebView>().first()).lastLoadedUrl)
        // a page's location request waits for the user, and cancel denies it
        val allowed = mutableListOf<Boolean>()
        // The WebChromeClient installed on that WebView gets the location prompt, and its callback
        // records the allow flag it is given.
        shadowOf(web.window.decorView.views().filterIsInstance<WebView>().first()).webChromeClient!!
            .onGeolocationPermissionsShowPrompt("https://support.qq.com") { _, allow, _ -> allowed += allow }
        // Nothing has been answered yet, which shows the prompt waits for a choice in the dialog.
        assertEquals(emptyList<Boolean>(), allowed)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        // Exactly one answer, and it denies.
        assertEquals(listOf(false), allowed)

        open(R.string.help)
        val help = main.startedNext(HelpActivity::class.java).get()
        val helpWeb = help.findViewById<WebView>(R.id.help_webView)
        assertEquals("http://m.helpsite.example/help/v2/read/read_help.html", shadowOf(helpWeb).lastLoadedUrl)
        // Checking help_format in the toggle group reloads the same WebView with the format page.
        help.findViewById<MaterialButtonToggleGroup>(R.id.help_selector).check(R.id.help_format)
        assertEquals("http://m.helpsite.example/help/v2/format/format_help.html", shadowOf(helpWeb).lastLoadedUrl)

        open(R.string.about)
        val about = main.startedNext(AboutActivity::class.java).get()
        assertTrue(about.window.decorView.findText(app.getString(R.string.version_name)) != null)
        assertTrue(about.window.decorView.findText(app.getString(R.string.email_address)) != null)
        about.clickText(app.getString(R.string.rate))
        val market = shadowOf(about).nextStartedActivity
        // The rate row opens an ACTION_VIEW intent whose market URI carries the app's own package
        // name.
        assertEquals(Intent.ACTION_VIEW to "market://details?id=${app.packageName}", market.action to market.dataString)
        about.clickText(app.getString(R.string.legal_notice))
        // The legal-notice row shows a dialog containing the disclaimer text.
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.findText(app.getString(R.string.disclaimer_clause_text)) != null)

        // reward: Alipay missing is told; WeChat's code is shown and saved to the album
        about.clickText(app.getString(R.string.reward_author))
        val pay = ShadowDialog.getLatestDialog()
        // checkActivities(true) makes Robolectric throw when no installed activity resolves an
        // intent. The payment button's launch therefore fails as it would on a phone without that
        // app.
        shadowOf(app).checkActivities(true)
        pay.findViewById<View>(R.id.donate_alipay).performClick()
        idle()
        assertEquals(app.getString(R.string.alipay_is_not_install), ShadowToast.getTextOfLatestToast())
        pay.findViewById<View>(R.id.donate_wechat_btn).performClick()
        // The WeChat button only reveals the code image; saving it is a separate click.
        assertTrue(pay.findViewById<View>(R.id.donate_wechat_qc).isShown)
        // FakeMediaStore is registered under the media authority so that inserting into MediaStore
        // has a provider. The output stream registered for image id 1 then captures what the save
        // writes.
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create("media")
        val album = ByteArrayOutputStream().also { shadowOf(app.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), it) }
        pay.findViewById<View>(R.id.donate_wechat).performClick()
        idle()
        assertEquals(app.getString(R.string.save_abulm_success), ShadowToast.getTextOfLatestToast())
        // The saved bytes must be the raw drawable exactly, not a re-encoded copy.
        assertArrayEquals(app.resources.openRawResource(R.drawable.donate_wechat_qc).readBytes(), album.toByteArray())
    }
}
