/*
 * Runs the Read tab end to end. Each test starts MainActivity with LocalConfig cleared and the key
 * dictionary on, after the splash setup has made the folders, keys and bank tables and the tag
 * history has been emptied. A test then taps simulated tags on the main controller and checks the
 * detail screen or dialog the read opens. Reads run in the background, so every check polls
 * through runUntil. shows waits for texts in a view, dialog returns the newest dialog, and
 * openNewestFromHistory clicks the first cell of the history grid.
 */
package com.quavinor.nfcwriter.read

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.AppStartTest.Companion.visibleTexts
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.app
import com.quavinor.nfcwriter.openedDetail
import com.quavinor.nfcwriter.clickPopupItem
import com.quavinor.nfcwriter.clickText
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.openTab
import com.quavinor.nfcwriter.sim.IsoDepCard
import com.quavinor.nfcwriter.sim.MifareClassicTag
import com.quavinor.nfcwriter.sim.NtagTag
import com.quavinor.nfcwriter.sim.SimulatedTag.Companion.hex
import com.quavinor.nfcwriter.sim.addPassport
import com.quavinor.nfcwriter.sim.addPaymentApp
import com.quavinor.nfcwriter.sim.tap
import com.quavinor.nfcwriter.startMain
import com.quavinor.nfcwriter.startedNext
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.mine.item.setting.SettingActivity
import com.quavinor.nfcwriter.ui.main.read.ReadFragment
import com.quavinor.nfcwriter.ui.splash.SplashViewModel
import com.quavinor.nfcwriter.ui.widget.PassportInputDialog
import com.quavinor.nfcwriter.ui.widget.ShowUIDDialog
import com.quavinor.nfcwriter.utils.DBUtils
import com.quavinor.nfcwriter.waitUntil
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Read tab's jobs: a simulated tag is tapped on the started app and the screen the read opens is checked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReadJobsTest {
    private lateinit var main: ActivityController<MainActivity>
    /**
     * This is read on each use, since the tab's fragment is only known once the activity is
     * running.
     */
    private val read get() = main.get().currFragment as ReadFragment
    private val repository get() = NfcApplication.instance().repository!!
    /**
     * The transit card is shared by the auto-mode test and the transit-mode test.
     */
    private val transit = IsoDepCard().apply {
        apps["A000000632010105"] = IsoDepCard.App(ByteArray(0)).apply {
            binaries[0x15] = hex("0000000000000000 0203 31044000000012345678 20200101 20301231 0000")
            balance = 1234
            records[0x18 to 1] = hex("0001 000000 000000C8 06 000000000001 20240102030405")
        }
    }

    @Before
    fun setUp() {
        LocalConfig.edit().clear().commit()
        LocalConfig.useKey = true // the key dictionary switched on in Settings
        // What the splash does at start: folders, key files and dictionary, bank tables.
        SplashViewModel().run { initFolder(app); initKeys() }
        // The bank tables let payment cards show their bank. Emptying the history makes grid
        // position 0 the card read in the current test.
        runBlocking { DBUtils.initBankInfo(); DBUtils.initBankMapInfo(); NfcApplication.instance().database.tagInfoDao().deleteAll() }
        main = startMain()
    }

    /** Runs the main thread, timers and animations included, and background work until [done] holds. */
    private fun runUntil(done: () -> Boolean) = waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /**
     * If the wait fails with an IllegalStateException, it is rethrown as an AssertionError that
     * lists the expected texts next to the visible ones.
     */
    private fun View.shows(vararg expected: String) = try {
        runUntil { visibleTexts(this).joinToString("\n").let { texts -> expected.all { it in texts } } }
    } catch (e: IllegalStateException) {
        throw AssertionError("${expected.toList()} not in ${visibleTexts(this)}")
    }

    /**
     * This is a getter, so every use returns the newest dialog, which may be null.
     */
    private val dialog get() = ShadowDialog.getLatestDialog()


    /**
     * Returns null when there is no dialog or it has no result_tv.
     */
    private fun resultText() = dialog?.findViewById<TextView>(R.id.result_tv)?.text?.toString()

    /** Opens the newest card of the Read tab's history grid. */
    private fun openNewestFromHistory(name: String) {
        val history = main.get().findViewById<RecyclerView>(R.id.rv_read_history)
        // Waiting for the name first makes sure the grid holds the saved card before position 0 is
        // clicked.
        history.shows(name)
        history.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    @Test
    fun ndefTagIsShownSavedRenamedAndReopenedFromTheHistoryGrid() {
        main.tap(NtagTag().apply { ndefWrite(0, NdefMessage(NdefRecord.createTextRecord("en", "hello tag"), NdefRecord.createUri("https://example.com/x"))) })
        val detail = openedDetail()
        // The detail shows both records and the tag's UID.
        detail.window.decorView.shows("hello tag", "https://example.com/x", "ID: 04:A1:B2:C3:D4:E5:80")
        // The no_name label opens the rename dialog.
        detail.clickText(app.getString(R.string.no_name))
        dialog.findViewById<EditText>(R.id.context_et).setText("Office")
        dialog.findViewById<View>(R.id.ok_btn).performClick()
        // card_id identifies the saved row, and the repository lookup shows the new name was
        // stored, not just displayed.
        val id = detail.intent.getIntExtra("card_id", 0)
        runUntil { runBlocking { repository.get(id) }?.name == "Office" }

        openNewestFromHistory("Office")
        openedDetail().window.decorView.shows("Office", "hello tag")
    }

    @Test
    fun mifareClassicDumpIsColourCodedSavedExportedAndCollected() {
        main.tap(MifareClassicTag().apply {
            // Sector 5's key is not in the dictionary, so that sector cannot be read.
            setSector(1, hex("4D3A99C351DD"), hex("4D3A99C351DD"))
            blocks[4] = hex("00112233445566778899AABBCCDDEEFF")
            setSector(5, hex("123456789ABC"), hex("123456789ABC"))
        })
        val detail = openedDetail()
        val dump = detail.findViewById<TextView>(R.id.card_detail_content)
        runUntil { "00112233445566778899AABBCCDDEEFF" in dump.text }
        // The text after sector 5's header starts with no_data_tips.
        assertTrue(dump.text.toString().substringAfter("5\n").startsWith(app.getString(R.string.no_data_tips)))
        // Comparing sets checks which five colours appear, not how often or in what order.
        val colours = (dump.text as Spanned).getSpans(0, dump.length(), ForegroundColorSpan::class.java).map { it.foregroundColor }.toSet()
        assertEquals(listOf(R.color.card_color_6, R.color.card_color_1, R.color.card_color_9, R.color.card_color_3, R.color.card_color_7)
            .map { app.getColor(it) }.toSet(), colours)
        // The dump was written to the file path held by the detail screen.
        val file = File(detail.mSelectCardIndo!!.filePath!!)
        assertTrue(file.readText().contains("+Sector: 5\n*No keys found or dead sector"))

        val target = Uri.parse("content://documents/dump.mct")
        val exported = ByteArrayOutputStream().also { shadowOf(app.contentResolver).registerOutputStream(target, it) }
        detail.findViewById<View>(R.id.default_toolBar_right_ic1).performClick()
        // The export icon asks for a document with ACTION_CREATE_DOCUMENT, and the test answers
        // with the URI whose output it captures.
        val picker = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        shadowOf(detail).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(target))
        // The export must equal the saved dump exactly.
        runUntil { exported.toString() == file.readText() }

        val id = detail.intent.getIntExtra("card_id", 0)
        // The collect button only appears once the detail has finished loading.
        runUntil { detail.findViewById<View>(R.id.add_collection).isShown }
        detail.findViewById<View>(R.id.add_collection).performClick()
        // The job ends when the button hides and its tip shows; the test ends no earlier, so no work of it is left running.
        runUntil { !detail.findViewById<View>(R.id.add_collection).isShown && ShadowToast.getTextOfLatestToast() == app.getString(R.string.collect_success) }
        assertTrue(runBlocking { repository.hasCollection(id) })
    }

    @Test
    fun autoModeFindsPassportTransitAndBankCard() {
        // In auto mode a passport is not read straight away; it brings up the input dialog for its
        // BAC data.
        main.tap(IsoDepCard().addPassport("E12345678", "900101", "300101", "ZHANG", "SAN"))
        runUntil { dialog is PassportInputDialog && dialog.isShowing }
        dialog.dismiss()

        main.tap(transit)
        openedDetail().window.decorView.shows("卡号：31044000000012345678", "余额：12.34")

        main.tap(IsoDepCard().addPaymentApp("A000000333010101", "UnionPay Debit", "6222020200112233445", "3012"))
        // The number is grouped in fours, the expiry 3012 is shown as VALID 12/30, and the bank
        // name comes from the tables loaded in setUp.
        openedDetail().window.decorView.shows("6222 0202 0011 2233 445", "VALID 12/30", "中国工商银行", "UnionPay")

        main.tap(IsoDepCard().addPaymentApp("A0000000041010", "Mastercard Credit", "5413330089020011", "2812"))
        val mastercard = openedDetail().apply { window.decorView.shows("5413 3300 8902 0011", "Master card") }
        val logo = mastercard.findViewById<ImageView>(R.id.iv_bank_organization)
        // The logo must be visible and made from the Mastercard drawable.
        assertEquals(View.VISIBLE to R.drawable.img_mastercard, logo.visibility to shadowOf(logo.drawable).createdFromResId)
    }

    @Test
    fun transitCardReadInTheModeChosenFromThePopup() {
        // The mode chosen in the popup is stored in LocalConfig.readCardType before any tag is
        // read.
        main.get().findViewById<View>(R.id.tv_mode).performClick()
        clickPopupItem("交通卡")
        assertEquals(CardType.TYPE_TRANSPORT.type, LocalConfig.readCardType)
        main.tap(transit)
        openedDetail().window.decorView.shows("卡号：31044000000012345678", "余额：12.34", "有效期：2020.01.01-2030.12.31", "消费", "-2.00", "2024-01-02 03:04:05")
    }

    /** Fills the passport dialog: number typed, both dates picked in the date picker's text input, then OK. */
    private fun enterPassport(number: String, birth: String, expiry: String) {
        // The last shown PassportInputDialog is used, because a test may have opened and closed
        // earlier ones.
        val input = ShadowDialog.getShownDialogs().filterIsInstance<PassportInputDialog>().last()
        input.findViewById<EditText>(R.id.et_passport_no)!!.setText(number)
        for ((field, date) in listOf(R.id.et_birthday to birth, R.id.et_expired_date to expiry)) {
            input.findViewById<View>(field)!!.performClick()
            // The date picker is a child fragment of ReadFragment, which is why the test waits on
            // that fragment manager.
            runUntil { read.childFragmentManager.fragments.lastOrNull() is MaterialDatePicker<*> }
            val picker = (read.childFragmentManager.fragments.last() as MaterialDatePicker<*>).requireDialog()
            // The header toggle switches the picker to text input, so the date is typed instead of
            // picked on a calendar.
            picker.findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            runUntil { picker.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date) != null }
            picker.findViewById<TextInputLayout>(com.google.android.material.R.id.mtrl_picker_text_input_date).editText!!.setText(date)
            picker.findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
            // The picker must be gone before the next field's picker is opened.
            runUntil { read.childFragmentManager.fragments.isEmpty() }
        }
        input.findViewById<View>(R.id.ok_btn)!!.performClick()
        runUntil { dialog !== input }
    }

    @Test
    fun passportIsReadWithBacAfterTheInputDialogAndAWrongKeyIsRefused() {
        // The picker gives UTC midnights; west of UTC they must still give the picked day.
        val zone = TimeZone.getDefault()
        // The default time zone is JVM-wide, so it is restored in finally.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        try {
            // born 1940: the two-digit year 40 must not read as 2040
            val passport = IsoDepCard().addPassport("E12345678", "400101", "300101", "ZHANG", "SAN")
            main.get().findViewById<View>(R.id.tv_mode).performClick()
            clickPopupItem("护照")
            // The number differs from the card's in its last digit, so BAC fails and result_tv
            // shows read_passport_error.
            enterPassport("E12345679", "01/01/1940", "01/01/2030")
            main.tap(passport)
            runUntil { resultText() == app.getString(R.string.read_passport_error) }

            // The error dialog must close before the input dialog is filled again.
            runUntil { !dialog.isShowing }
            enterPassport("E12345678", "01/01/1940", "01/01/2030")
            main.tap(passport)
            // The birth date must show in the right century, and passive authentication succeeds.
            openedDetail().window.decorView.shows("E12345678", "ZHANG SAN", "1940-01-01", "2030-01-01", "CHN", app.getString(R.string.vertify_success))
            // A read passport is saved to the history under the pass_port name.
            openNewestFromHistory(app.getString(R.string.pass_port))
            openedDetail().window.decorView.shows("E12345678", "ZHANG SAN")

            // a security object not signed by its own certificate fails passive authentication
            runUntil { !dialog.isShowing }
            enterPassport("E12345678", "01/01/1940", "01/01/2030")
            main.tap(IsoDepCard().addPassport("E12345678", "400101", "300101", "ZHANG", "SAN", forgedSod = true))
            openedDetail().window.decorView.shows("E12345678", app.getString(R.string.vertify_failure))
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun settingsModesShowBasicInfoOrOnlyTheUid() {
        main.get().openTab(R.id.action_mine)
        main.get().clickText(app.getString(R.string.setting))
        val settings = main.get().startedNext(SettingActivity::class.java).get()
        // read_simple_info is switched on while main keeps running behind the settings screen.
        settings.findViewById<View>(R.id.read_simple_info).performClick()
        main.get().openTab(R.id.action_read)
        main.tap(MifareClassicTag())
        // The basic-info screen shows the UID in hex plus two decimal numbers.
        val basicInfo = openedDetail().window.decorView.apply { shows("A1B2C3D4", "12825249", "45729") }
        assertTrue("物理卡号" in visibleTexts(basicInfo))

        // With UID-only reading on, an NTAG opens ShowUIDDialog instead of a detail screen.
        settings.findViewById<View>(R.id.only_read_cardNO).performClick()
        main.tap(NtagTag())
        runUntil { dialog is ShowUIDDialog }
        dialog.window!!.decorView.shows("04:A1:B2:C3:D4:E5:80", "11706628", "41220")
    }

    @Test
    fun emptyTagAndTagLostMidReadShowTheirErrors() {
        // An NTAG with no records opens a detail that shows tag_empty_record.
        main.tap(NtagTag())
        openedDetail().window.decorView.shows(app.getString(R.string.tag_empty_record))

        // leavesAfter makes the tag go away partway through the read, which ends in
        // tag_removed_keymap_invalid.
        main.tap(MifareClassicTag().apply { leavesAfter = 3 })
        runUntil { resultText() == app.getString(R.string.tag_removed_keymap_invalid) }
    }
}
