/*
 * Drives the app under Robolectric from the main screen through read history, card import, the
 * collections manager, the dump editor and key-file management, and checks the screens, the
 * repository rows and the files on disk against each other. setUp empties local config, both DAO
 * tables and the cards directory before it starts the main activity, so each test sees only the
 * rows and files it makes itself. saveCard writes a two-sector MIFARE Classic dump and inserts a
 * matching row. The helpers chain started activities and dialogs and call idle or waitUntil after
 * each step, because repository and list work finishes asynchronously. RecordRulesTest calls the
 * parsing and key rules of CardImportViewModel, KeyManager and RegexUtils directly, without any
 * screens.
 */
package com.quavinor.nfcwriter.records

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputLayout
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.NumericalUtils
import com.quavinor.core.util.SPUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.app
import com.quavinor.nfcwriter.openedDetail
import com.quavinor.nfcwriter.clickText
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.findText
import com.quavinor.nfcwriter.idle
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.openTab
import com.quavinor.nfcwriter.sim.MifareClassicTag
import com.quavinor.nfcwriter.sim.tap
import com.quavinor.nfcwriter.sim.SimulatedTag.Companion.hex
import com.quavinor.nfcwriter.startMain
import com.quavinor.nfcwriter.startedNext
import com.quavinor.nfcwriter.ui.cardimport.CardImportActivity
import com.quavinor.nfcwriter.ui.cardimport.CardImportViewModel
import com.quavinor.nfcwriter.ui.cardmanage.CardManagerActivity
import com.quavinor.nfcwriter.ui.detail.CardDetailsActivity
import com.quavinor.nfcwriter.ui.dumpeditor.DumpEditorActivity
import com.quavinor.nfcwriter.ui.keyedit.KeyEditActivity
import com.quavinor.nfcwriter.ui.keyedit.select.KeySelectorActivity
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.mine.item.setting.SettingActivity
import com.quavinor.nfcwriter.ui.record.TagRecordActivity
import com.quavinor.nfcwriter.ui.view.SlideRecyclerView
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.RegexUtils
import com.quavinor.nfcwriter.waitUntil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Read history, card import, collections and the dump editor, on files and rows the tests make. */
@RunWith(RobolectricTestRunner::class)
class RecordsTest {
    /**
     * A new controller is made in each setUp, and main always reads the activity of the current
     * one.
     */
    private lateinit var mainController: ActivityController<MainActivity>
    private val main get() = mainController.get()
    /**
     * The double-bang throws at once if the application has no repository set.
     */
    private val repo get() = NfcApplication.instance().repository!!

    @Before
    fun setUp() {
        // Clearing has to come before the flag is set, or the clear would wipe the flag again.
        LocalConfig.edit().clear().commit()
        LocalConfig.isFirstEnterList = false
        // Empties both tables so that getByCardNO(...).single() and the row count of 2 in the
        // import test see only rows made by that test.
        runBlocking { NfcApplication.instance().database.run { cardManageDao().deleteAll(); tagInfoDao().deleteAll() } }
        // Removes the cards directory so the file count at the end of the import test counts only
        // files the imports wrote.
        FileUtils.getFileFromStorage(Constant.CARDS_DIR).deleteRecursively()
        mainController = startMain()
    }

    /**
     * Gives five lines: a sector header, block 0 (32 zero digits unless given), two zero blocks
     * and a fixed trailer, so four blocks of 32 hex digits, or 16 bytes each.
     */
    private fun sector(n: Int, block0: String = "0".repeat(32)) =
        listOf("+Sector: $n", block0, "0".repeat(32), "0".repeat(32), "FFFFFFFFFFFFFF078069FFFFFFFFFFFF")

    /**
     * Only MIFARE Classic cards get a dump file; any other type keeps a null cardFilePath. The uid
     * plus 24 digits makes block 0, so an 8-digit uid such as A1B2C3D4 yields a full 32-digit
     * block.
     */
    private fun saveCard(name: String, uid: String, type: CardType = CardType.TYPE_MIFARE_CLASSIC, json: String? = null): TagInfo {
        val path = if (type == CardType.TYPE_MIFARE_CLASSIC)
            FileUtils.saveMFCFile((sector(0, uid + "880804006263646566676869") + sector(1)).toTypedArray(), uid).reason else null
        // sectorsNum 2 and blockNum 8 match the two four-block sectors that were written above.
        val info = TagInfo(name = name, addTime = System.currentTimeMillis(), cardNO = uid, cardType = type.type,
            cardFilePath = path, sectorsNum = 2, blockNum = 8, cardJson = json)
        // Stores the first id returned by insert on the info, so tests can look the row up again
        // with repo.get.
        return info.apply { id = runBlocking { repo.insert(arrayOf(info)) }[0].toInt() }
    }

    /**
     * Each TextView adds its text and a newline, groups recurse into their children, and other
     * views add nothing. Tests can then search a whole screen for a block string.
     */
    private fun View.allText(): String = when (this) {
        is TextView -> text.toString() + "\n"
        is ViewGroup -> (0 until childCount).joinToString("") { getChildAt(it).allText() }
        else -> ""
    }

    /**
     * Expects a dialog layout with context_et and ok_btn. idle lets the work started by the click
     * run before the caller checks anything.
     */
    private fun Dialog.enter(text: String) {
        findViewById<EditText>(R.id.context_et).setText(text)
        findViewById<View>(R.id.ok_btn).performClick()
        idle()
    }

    /** Drags the first row of a slide list to the left, as a finger opening its menu. */
    private fun SlideRecyclerView.swipeFirstRow() {
        // Touches at the vertical middle of the first row and drags from 5 px inside the right
        // edge to x = 5, which is a near full-width leftward swipe. Every event uses time 0.
        val y = getChildAt(0).let { it.top + it.height / 2f }
        listOf(MotionEvent.ACTION_DOWN to width - 5f, MotionEvent.ACTION_MOVE to width - 60f,
            MotionEvent.ACTION_MOVE to 5f, MotionEvent.ACTION_UP to 5f).forEach { (action, x) ->
            dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        }
        idle()
    }

    /** Mine tab, read history row, then the card's row: its detail screen. */
    private fun openDetailFromHistory(name: String): Pair<TagRecordActivity, CardDetailsActivity> {
        // Both the Mine tab and the Read tab lead to the history list; this path goes through
        // Mine.
        main.openTab(R.id.action_mine)
        main.clickText(app.getString(R.string.tv_read_history))
        val history = main.startedNext(TagRecordActivity::class.java).get()
        // The list fills in asynchronously, so the row is clicked only after its text appears.
        waitUntil { history.window.decorView.findText(name) != null }
        history.clickText(name)
        // Returns the history screen as well, because tests keep using its list after the detail
        // screen opens.
        return history to history.startedNext(CardDetailsActivity::class.java).get()
    }

    @Test
    fun historyListsOpensRenamesAndDeletesWithTheCardFile() {
        val card = saveCard("门禁卡", "A1B2C3D4")
        val (history, detail) = openDetailFromHistory("门禁卡")
        // The detail screen has to show block 0, the uid plus the rest of the line, as read back
        // from the saved file.
        waitUntil { detail.window.decorView.allText().contains("A1B2C3D4880804006263646566676869") }

        val list = history.findViewById<SlideRecyclerView>(R.id.record_rv)
        list.swipeFirstRow()
        // Opening the swipe menu is what makes the rename and delete items clickable.
        assertTrue(list.isOpenMenu)
        history.clickText(app.getString(R.string.rename))
        ShadowDialog.getLatestDialog().enter("办公室")
        waitUntil { history.window.decorView.findText("办公室") != null }
        assertEquals("办公室", runBlocking { repo.get(card.id!!) }!!.name)
        // A finished rename closes the open menu, so the next step has to swipe again before it
        // can delete.
        assertFalse(list.isOpenMenu)

        list.swipeFirstRow()
        history.clickText(app.getString(R.string.delete))
        // Delete removes the row, then the card's dump file, and then swaps the empty list for the
        // empty-state tips.
        waitUntil { runBlocking { repo.get(card.id!!) } == null }
        waitUntil { !File(card.cardFilePath!!).exists() }
        waitUntil { history.findViewById<View>(R.id.tv_empty_tips)?.isShown == true && !list.isShown }
    }

    private fun Activity.answerPicker(file: File) {
        // Takes the pending for-result launch of the picker, and the next line drops the next
        // entry from the plain started-activity queue.
        val request = shadowOf(this).nextStartedActivityForResult
        shadowOf(this).nextStartedActivity
        // Answers RESULT_OK with the file's Uri as data, as a document picker would.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        idle()
    }

    /**
     * Files go to the cache directory, away from the cards directory that the imports write to.
     */
    private fun file(name: String, bytes: ByteArray) = File(app.cacheDir, name).apply { writeBytes(bytes) }

    /**
     * Waits until the latest toast equals the given string resource.
     */
    private fun awaitToast(res: Int) = waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(res) }

    @Test
    fun importsADumpAndANwCardFileAndRefusesMalformedOnes() {
        main.openTab(R.id.action_read)
        main.findViewById<View>(R.id.card_history_layout).performClick()
        val history = main.startedNext(TagRecordActivity::class.java).get()
        // Opens the toolbar menu dialog, chooses the import kind, answers the picker on
        // CardImportActivity and waits for it to finish.
        fun import(menu: Int, file: File) {
            history.findViewById<View>(R.id.default_toolBar_right_ic).performClick()
            idle()
            ShadowDialog.getLatestDialog().window!!.decorView.clickText(app.getString(menu))
            history.startedNext(CardImportActivity::class.java).get().apply { answerPicker(file); waitUntil { isFinishing } }
        }
        val data = "00112233445566778899AABBCCDDEEFF"
        // drop(1) removes each header, so 16 sectors give 64 blocks. Joined and converted, that
        // makes 64 × 16 = 1024 raw bytes, and block 0 starts with C1C2C3C4.
        val dump = (0 until 16).flatMap { sector(it, if (it == 0) "C1C2C3C4" + "0".repeat(24) else data).drop(1) }
        import(R.string.dump_file_read, file("card.mfd", NumericalUtils.hex2Bytes(dump.joinToString(""))))
        val dumpDetail = history.startedNext(CardDetailsActivity::class.java).get()
        waitUntil { dumpDetail.window.decorView.allText().contains("C1C2C3C4" + "0".repeat(24)) }
        // The row's cardNO is the first four bytes of block 0.
        val row = runBlocking { repo.getByCardNO("C1C2C3C4") }.single()
        assertEquals(listOf<Any>(16, 64, 1024L), listOf(row.sectorsNum, row.blockNum, row.memorySize))
        assertEquals(FileUtils.getFileFromStorage(Constant.CARDS_DIR), File(row.cardFilePath!!).parentFile)
        assertEquals(listOf("+Sector: 1", data), File(row.cardFilePath!!).readLines().slice(5..6))

        // Unlike the .mfd dump, this keeps the headers and is imported as text lines.
        val nw = (0 until 16).flatMap { sector(it, if (it == 0) "D1D2D3D4" + "0".repeat(24) else data) }
        import(R.string.load_m1_file, file("card.nw", nw.joinToString("\n").toByteArray()))
        val nwDetail = history.startedNext(CardDetailsActivity::class.java).get()
        waitUntil { nwDetail.window.decorView.allText().contains("D1D2D3D4" + "0".repeat(24)) }
        val nwRow = runBlocking { repo.getByCardNO("D1D2D3D4") }.single()
        // A .nw import is stored line for line, exactly as it was given.
        assertEquals(nw, File(nwRow.cardFilePath!!).readLines())

        import(R.string.dump_file_read, file("short.mfd", ByteArray(100)))
        awaitToast(R.string.parse_dump_data_error)
        // Both bad imports show the same text, so without the reset the next awaitToast would pass
        // on the old toast.
        ShadowToast.reset()
        import(R.string.load_m1_file, file("bad.nw", "+Sector: 0\n00112233\n".toByteArray()))
        awaitToast(R.string.parse_dump_data_error)
        // Two rows and two files remain, one from each good import, so the refused files added
        // neither a row nor a file.
        assertEquals(2, runBlocking(Dispatchers.IO) { NfcApplication.instance().database.tagInfoDao().getAll() }.size)
        assertEquals(2, FileUtils.getFileFromStorage(Constant.CARDS_DIR).list()!!.size)
    }

    /**
     * Climbs the parents to the first view that has a long-click listener, taken to be the list
     * row.
     */
    private fun View.row(): View = if (hasOnLongClickListeners()) this else (parent as View).row()

    @Test
    fun collectionsShowByPageAndBatchDeleteOrUncollect() {
        val access = saveCard("门禁卡甲", "A1A2A3A4")
        // Page 1 shows the bank name from cardJson, 测试银行, not the row name, so the test searches
        // for that text.
        val bank = saveCard("银行卡", "6222020200112233", CardType.TYPE_BANK_CARD,
            """{"bankName":"测试银行","bankCarNumber":"6222020200112233"}""")
        val passport = saveCard("我的护照", "E12345678", CardType.TYPE_PASSPORT, "{}")
        // All three cards are collected, so each one shows on its own pager page.
        runBlocking { listOf(access, bank, passport).forEach { repo.addCollection(it.id!!) } }
        main.openTab(R.id.action_read)
        main.findViewById<View>(R.id.card_manager_layout).performClick()
        val manager = main.startedNext(CardManagerActivity::class.java).get()
        val pager = manager.findViewById<ViewPager2>(R.id.view_pager)
        fun shown(text: String) = manager.window.decorView.findText(text)?.isShown == true
        fun batch(text: String, action: Int) {
            // The long-click enters batch mode and the click then selects the row, so the title
            // must report one selected.
            manager.window.decorView.findText(text)!!.row().apply { performLongClick(); idle(); performClick(); idle() }
            assertTrue(manager.findViewById<View>(R.id.delete_mode).isShown)
            assertEquals(app.getString(R.string.select_record_tips, 1), manager.findViewById<TextView>(R.id.tv_batch_title).text.toString())
            manager.findViewById<View>(action).performClick()
            idle()
        }
        waitUntil { shown("门禁卡甲") }

        batch("门禁卡甲", R.id.tv_delete)
        // Batch delete asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        waitUntil { !shown("门禁卡甲") && shown(app.getString(R.string.empty_collect_data_tips)) }
        // Deleting from collections removes the card row itself, not only the collection mark.
        assertNull(runBlocking { repo.get(access.id!!) })
        assertFalse(manager.findViewById<View>(R.id.delete_mode).isShown)

        // Page 1 holds bank cards. false switches the page without smooth scrolling.
        pager.setCurrentItem(1, false)
        waitUntil { shown("测试银行") }
        batch("测试银行", R.id.tv_cancel_collect)
        waitUntil { !shown("测试银行") }
        // Uncollecting drops only the collection mark, and the card row keeps its name.
        assertFalse(runBlocking { repo.hasCollection(bank.id!!) })
        assertEquals("银行卡", runBlocking { repo.get(bank.id!!) }!!.name)

        pager.setCurrentItem(2, false)
        waitUntil { shown("我的护照") }
    }

    @Test
    fun dumpEditorShowsColoursRefusesBadEditsAndSavesBackToTheDetail() {
        val card = saveCard("门禁卡", "A1B2C3D4")
        val detail = openDetailFromHistory("门禁卡").second
        // The toolbar icon is clicked only once it is shown.
        waitUntil { detail.findViewById<View>(R.id.default_toolBar_right_ic).isShown }
        detail.findViewById<View>(R.id.default_toolBar_right_ic).performClick()
        // Robolectric does not start the requested activity by itself, so the editor is built from
        // the intent that the detail screen asked to start for a result.
        val request = shadowOf(detail).nextStartedActivityForResult
        val editor = Robolectric.buildActivity(DumpEditorActivity::class.java, request.intent).setup().get()
        // The first child EditText holds the whole dump as a single text.
        val text = editor.findViewById<ViewGroup>(R.id.linearLayoutDumpEditor).getChildAt(0) as EditText
        val original = File(card.cardFilePath!!).readText()
        // The editor shows the file text with trailing whitespace removed.
        assertEquals(original.trimEnd(), text.text.toString())
        // Sorts the colour spans by start and pairs the text each span covers with its colour.
        val colours = text.text.getSpans(0, text.length(), ForegroundColorSpan::class.java)
            .sortedBy { text.text.getSpanStart(it) }.map { text.text.substring(text.text.getSpanStart(it), text.text.getSpanEnd(it)) to it.foregroundColor }
        // The first four spans are sector 0's block 0, then its trailer split into 12, 6 and 12
        // hex digits, with the two digits between the last two parts left without a span.
        assertEquals(listOf("A1B2C3D4880804006263646566676869" to R.color.card_color_6, "FFFFFFFFFFFF" to R.color.card_color_1,
            "FF0780" to R.color.card_color_9, "FFFFFFFFFFFF" to R.color.card_color_3).map { (s, c) -> s to app.getColor(c) }, colours.take(4))

        fun save(content: String) {
            text.setText(content)
            editor.findViewById<View>(R.id.default_toolBar_right_ic).performClick()
            idle()
        }
        val block = "0".repeat(32)
        // Block 0 holds no run of 32 zeros, so replaceFirst changes sector 0's block 1.
        save(original.replaceFirst(block, "G".repeat(32)))
        assertEquals(app.getString(R.string.info_valid_dump_not_hex), ShadowToast.getTextOfLatestToast())
        // "00" is a single byte, far short of a 16-byte block.
        save(original.replaceFirst(block, "00"))
        assertEquals(app.getString(R.string.info_valid_dump_not_16_bytes), ShadowToast.getTextOfLatestToast())
        assertFalse(editor.isFinishing)
        // A refused save keeps the editor open and leaves the file untouched.
        assertEquals(original, File(card.cardFilePath!!).readText())

        save(original.replaceFirst(block, "00112233445566778899AABBCCDDEEFF"))
        assertTrue(editor.isFinishing)
        assertTrue(File(card.cardFilePath!!).readText().contains("00112233445566778899AABBCCDDEEFF"))
        // Hands the editor's result to the detail screen by hand, and the detail screen must then
        // show the new block.
        shadowOf(detail).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        waitUntil { detail.window.decorView.allText().contains("00112233445566778899AABBCCDDEEFF") }
    }

    @Test
    fun keyFilesAreChosenImportedRenamedDeletedAndEdited() {
        // Starts from an empty keys directory, adds the standard key files and selects
        // dictionary.keys, so that choosing office.keys later can be seen as a change.
        val keys = FileUtils.getFileFromStorage(Constant.KEYS_DIR).apply { deleteRecursively(); mkdirs() }
        FileUtils.copyStdKeysFilesIfNecessary()
        SPUtils.put("selected_key_file", "dictionary.keys")
        File(keys, "office.keys").writeText("A1A2A3A4A5A6\n")
        val card = MifareClassicTag().apply {
            setSector(1, hex("A1A2A3A4A5A6"), hex("A1A2A3A4A5A6"))
            setSector(2, hex("B0B1B2B3B4B5"), hex("B0B1B2B3B4B5"))
        }
        /** Reads the card on the Read tab and returns the dump the read saved. */
        fun readDump(): String {
            main.openTab(R.id.action_read)
            mainController.tap(card)
            return File(openedDetail().mSelectCardIndo!!.filePath!!).readText()
        }

        main.openTab(R.id.action_mine)
        main.clickText(app.getString(R.string.setting))
        val setting = main.startedNext(SettingActivity::class.java).get()
        setting.findViewById<View>(R.id.setting_use_key).performClick()
        setting.clickText(app.getString(R.string.add_batch_key))
        val selector = setting.startedNext(KeySelectorActivity::class.java).get()
        waitUntil { selector.window.decorView.findText("office.keys") != null }
        selector.clickText("office.keys")
        // Picking a key file stores its name under selected_key_file.
        waitUntil { SPUtils.get("selected_key_file", "") == "office.keys" }
        val dump = readDump()
        // With office.keys selected, only sector 1, whose keys match it, is read in full. Sector 2
        // gets a "*No keys found" line instead.
        assertTrue(dump, dump.contains(Regex("\\+Sector: 1\n[0-9A-F]{32}\n")))
        assertTrue(dump, dump.contains("+Sector: 2\n*No keys found"))

        fun option(name: String, item: Int) {
            waitUntil { selector.window.decorView.findText(name) != null }
            (selector.window.decorView.findText(name)!!.parent as View).findViewById<View>(R.id.iv_option).performClick()
            idle()
            ShadowDialog.getLatestDialog().window!!.decorView.clickText(app.getString(item))
        }
        selector.findViewById<View>(R.id.btn_import_key).performClick()
        // One of the three lines is not a key. The tip has to be the one formatted with 1 and 2.
        selector.answerPicker(file("more.txt", "C0C1C2C3C4C5\nnot a key\nC6C7C8C9CACB\n".toByteArray()))
        waitUntil { ShadowDialog.getLatestDialog().window!!.decorView.findText(app.getString(R.string.no_illegal_key_count_tip_without_redunt, 1, 2)) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ok_btn).performClick()
        // The imported file gets a name made of eight digits, an underscore, six digits and .keys,
        // and only the two valid lines are kept.
        waitUntil { keys.list()!!.any { it.matches(Regex("\\d{8}_\\d{6}\\.keys")) } }
        val imported = keys.listFiles()!!.single { it.name.matches(Regex("\\d{8}_\\d{6}\\.keys")) }
        assertEquals(listOf("C0C1C2C3C4C5", "C6C7C8C9CACB"), imported.readLines())

        option(imported.name, R.string.rename)
        ShadowDialog.getLatestDialog().enter("hotel.keys")
        waitUntil { selector.window.decorView.findText("hotel.keys") != null }
        // Renaming moves the file, so the old name no longer exists.
        assertTrue(File(keys, "hotel.keys").exists() && !imported.exists())
        option("hotel.keys", R.string.delete)
        waitUntil { selector.window.decorView.findText("hotel.keys") == null }
        assertFalse(File(keys, "hotel.keys").exists())
        // office.keys is the selected file, so deleting it is refused with this literal toast.
        option("office.keys", R.string.delete)
        assertEquals("该密钥文件正在使用，无法删除", ShadowToast.getTextOfLatestToast())

        option("office.keys", R.string.edit_key)
        val edit = selector.startedNext(KeyEditActivity::class.java).get()
        waitUntil { edit.window.decorView.findText("A1A2A3A4A5A6") != null }
        edit.findViewById<View>(R.id.default_toolBar_right_ic1).performClick()
        val add = ShadowDialog.getLatestDialog()
        // "12345" is too short and only sets an error on the input layout.
        add.enter("12345")
        assertEquals(app.getString(R.string.save_failure_check_format), add.findViewById<TextInputLayout>(R.id.text_input_label).error)
        // The lowercase key is accepted and kept in lowercase, as the file contents checked below
        // show.
        add.enter("b0b1b2b3b4b5")
        // Clicking a listed key opens an edit dialog, and the new text replaces the old key.
        edit.clickText("A1A2A3A4A5A6")
        ShadowDialog.getLatestDialog().enter("D0D1D2D3D4D5")
        waitUntil { edit.window.decorView.findText("D0D1D2D3D4D5") != null && edit.window.decorView.findText("b0b1b2b3b4b5") != null }
        (edit.window.decorView.findText("D0D1D2D3D4D5")!!.parent as View).findViewById<View>(R.id.delete_iv).performClick()
        idle()
        // Going back with unsaved changes opens a dialog, and its positive button saves the file
        // and finishes.
        edit.onBackPressedDispatcher.onBackPressed()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { edit.isFinishing }
        assertEquals(listOf("b0b1b2b3b4b5"), File(keys, "office.keys").readLines())
        // The lowercase key still reads sector 2, while sector 1 has lost its key.
        readDump().let { assertTrue(it, it.contains(Regex("\\+Sector: 2\n[0-9A-F]{32}\n")) && it.contains("+Sector: 1\n*No keys found")) }
    }
}

/** The rules imports and key files rest on: dump lines, `.nw` content and key lines. */
@RunWith(RobolectricTestRunner::class)
class RecordRulesTest {
    private val block = "00112233445566778899AABBCCDDEEFF"

    @Test
    fun dumpLinesAreNormalisedAndOnlyWholeCardsParse() {
        val vm = CardImportViewModel()
        // Puts a space between each pair of hex digits.
        val spaced = block.chunked(2).joinToString(" ")
        // The spaced line loses its spaces, a line of 16 '-' and 16 '_' becomes 32 zeros, and the
        // header and "xyz" are dropped.
        assertEquals(arrayListOf(block, "0".repeat(32)), vm.formatDumpFile(arrayListOf(spaced, "-".repeat(16) + "_".repeat(16), "+Sector: 0", "xyz")))
        // 20 blocks make 5 sectors of 4, that is 20 × 16 = 320 bytes. The id is the first 8 hex
        // digits.
        val mini = vm.parseDumpFile(ArrayList(List(20) { block }))!!
        assertEquals(listOf("00112233", 5, 320L), listOf(mini.id, mini.sectorsNum, mini.memorySize))
        // Headers are added in front of every four blocks.
        assertEquals(listOf("+Sector: 0", block, block, block, block, "+Sector: 1"), mini.content.take(6))
        // 256 blocks split as 32 sectors of 4 plus 8 sectors of 16, giving 40 sectors. The id then
        // takes 14 hex digits.
        val k4 = vm.parseDumpFile(ArrayList(List(256) { block }))!!
        assertEquals(listOf("00112233445566", 40), listOf(k4.id, k4.sectorsNum))
        // Each of the 32 small sectors takes 5 lines, so sector 32's header sits at 160, and its
        // 16 blocks move sector 33's header to 160 + 17.
        assertEquals("+Sector: 32", k4.content[32 * 5])
        assertEquals("+Sector: 33", k4.content[32 * 5 + 17])
        // 63 blocks do not form a whole card, so parsing gives null.
        assertNull(vm.parseDumpFile(ArrayList(List(63) { block })))
    }

    @Test
    fun nwContentGivesIdAndSizeFromItsLastSector() {
        val vm = CardImportViewModel()
        // Sectors below 32 get 4 blocks and later sectors get the given count.
        fun card(sectors: Int, blocks: Int) = (0 until sectors).flatMap { s -> listOf("+Sector: $s") + List(if (s < 32) 4 else blocks) { block } }
        val k1 = vm.getNWCardInfo(card(16, 4))
        assertEquals(listOf("00112233", 16, 64, 1024L), listOf(k1.id, k1.sectorsNum, k1.blockNum, k1.memorySize))
        val k4 = vm.getNWCardInfo(card(40, 16))
        // 32 × 4 + 8 × 16 = 256 blocks, and 256 × 16 = 4096 bytes.
        assertEquals(listOf("00112233445566", 40, 256, 4096L), listOf(k4.id, k4.sectorsNum, k4.blockNum, k4.memorySize))
        assertTrue(vm.checkNWFileIsValid(ArrayList(card(40, 16)), app))
        // 34 sectors of 4 blocks are refused, and so is a lone sector numbered 40.
        assertFalse(vm.checkNWFileIsValid(ArrayList(card(34, 4)), app))
        assertFalse(vm.checkNWFileIsValid(ArrayList(listOf("+Sector: 40") + List(4) { block }), app))
    }

    @Test
    fun keyLinesAreTwelveHexDigits() {
        // The padded lowercase line comes back trimmed and in uppercase. The comment line, the
        // 10-digit line, the blank line and the non-hex line are dropped.
        val file = File(app.cacheDir, "k.keys").apply { writeText(" a1a2a3a4a5a6 \n# note\nA1A2A3A4A5\nFFFFFFFFFFFF\n\nGGGGGGGGGGGG\n") }
        assertEquals(listOf("A1A2A3A4A5A6", "FFFFFFFFFFFF"), KeyManager.loadKeyFromFile(file.path))
        // The regex accepts exactly 12 hex digits in either case, and refuses a trailing space or
        // a 13th digit.
        assertEquals(listOf(true, false, false), listOf("a1A2a3A4a5A6", "A1A2A3A4A5A6 ", "A1A2A3A4A5A6A").map { RegexUtils.CARD_KEY_REGEX.matches(it) })
        // After saving, the file holds exactly the saved list, replacing what was in it before.
        assertTrue(KeyManager.saveKeys(listOf("A1A2A3A4A5A6", "B1B2B3B4B5B6"), file.path))
        assertEquals(listOf("A1A2A3A4A5A6", "B1B2B3B4B5B6"), KeyManager.loadKeyFromFile(file.path))
    }
}
