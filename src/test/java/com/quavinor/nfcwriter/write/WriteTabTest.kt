/*
 * Drives each Write tab job through the real UI onto simulated tags, then checks the outcome by
 * reading the tag back on the Read tab or by looking at its raw memory and blocks. setUp prepares
 * a fake media store, the needed permissions and the standard MIFARE Classic key files before
 * MainActivity opens on the Write tab. A job starts from a tile's input dialog, the copy page or
 * the format page; each one leads to a ReadWriteDialog, and the write helper taps the tag and
 * waits for SUCCESS or FAILURE. readBack switches to the Read tab and back, so the next tile click
 * still lands on the Write tab. The failure tests check that a tag's memory is left exactly as it
 * was.
 */
package com.quavinor.nfcwriter.write

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.ContentValues
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ListView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.quavinor.core.config.LocalConfig
import com.quavinor.mediapicker.MediaPickerTest.FakeMediaStore
import com.quavinor.mediapicker.ui.audio.AudioPickerActivity
import com.quavinor.nfcwriter.AppStartTest.Companion.visibleTexts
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
import com.quavinor.nfcwriter.sim.NtagTag
import com.quavinor.nfcwriter.sim.SimulatedTag
import com.quavinor.nfcwriter.sim.SimulatedTag.Companion.hex
import com.quavinor.nfcwriter.sim.tap
import com.quavinor.nfcwriter.startMain
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.scan.QRSCanerActivity
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.ui.widget.ReadWriteStatus
import com.quavinor.nfcwriter.ui.widget.TipsDialog
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.views
import com.quavinor.nfcwriter.waitUntil
import java.io.ByteArrayOutputStream
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowToast

/** The Write tab: each job from its page onto a simulated tag, read back with the Read tab. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h2000dp")
class WriteTabTest {
    /**
     * Started in setUp; each test reaches the activity through the activity getter.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val activity get() = main.get()
    /**
     * Looked up again on every access, so it always gives the newest dialog, such as the one a
     * click just opened.
     */
    private val latest: Dialog get() = ShadowDialog.getLatestDialog()

    @Before
    fun setUp() {
        LocalConfig.edit().clear().commit()
        // Registers FakeMediaStore under the "media" authority, so the MediaStore inserts and
        // queries in these tests go to it.
        Robolectric.buildContentProvider(FakeMediaStore::class.java).create("media")
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.BLUETOOTH_CONNECT)
        // The keys directory must exist before the standard key files are copied into it;
        // reloading KeyManager then makes those keys available to Classic jobs.
        FileUtils.getFileFromStorage(Constant.KEYS_DIR).mkdirs()
        FileUtils.copyStdKeysFilesIfNecessary()
        KeyManager.reloadKeyMap()
        main = startMain()
        activity.openTab(R.id.action_write)
    }

    private fun View.tapText(text: String) {
        waitUntil { findText(text) != null }
        // Row labels are often non-clickable TextViews, so the walk climbs to the nearest
        // clickable ancestor; it throws if none is clickable up to the root.
        var v: View = findText(text)!!
        while (!v.isClickable) v = v.parent as View
        v.performClick()
        idle()
    }

    private fun Dialog.tapText(text: String) = window!!.decorView.tapText(text)
    private fun Dialog.set(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Dialog.tap(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun Dialog.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()
    /**
     * Clicking a tile opens its input dialog, which becomes the newest dialog returned here.
     */
    private fun tile(name: Int): Dialog = activity.clickText(app.getString(name)).let { latest }

    /** Taps [tag] on the waiting ReadWriteDialog and waits for the result it shows. */
    private fun write(tag: SimulatedTag): ReadWriteDialog = (latest as ReadWriteDialog).also { main.tap(tag) }.let(::result)

    /**
     * Polls until the dialog reaches one of its two final states.
     */
    private fun result(rw: ReadWriteDialog) = rw.also { waitUntil { it.mStatus == ReadWriteStatus.SUCCESS || it.mStatus == ReadWriteStatus.FAILURE } }

    /** Reads [tag] on the Read tab and returns the texts its detail screen shows. */
    private fun readBack(tag: SimulatedTag): List<String> {
        // The Read tab must be showing for the tap to be read rather than written.
        activity.openTab(R.id.action_read)
        main.tap(tag)
        val texts = visibleTexts(openedDetail().window.decorView)
        // Switching back keeps the following tile clicks and writes on the Write tab.
        activity.openTab(R.id.action_write)
        return texts
    }

    /** Answers the media picker [caller] opened with its first item (first folder for pictures and videos). */
    private fun pickFirst(caller: Activity) {
        val request = shadowOf(caller).nextStartedActivityForResult
        // Builds whatever picker class the caller asked for, using the request's own intent.
        val picker = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup().get()
        // The audio picker shows songs directly, so one click picks one; the picture and video
        // pickers first list folders, so the second click picks the first item inside the first
        // folder.
        repeat(if (picker is AudioPickerActivity) 1 else 2) {
            val list = picker.findViewById<RecyclerView>(if (picker is AudioPickerActivity) R.id.rv_audio else R.id.recyclerView)
            waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
            // Measures and lays out at 1080×1920 so that position 0 has a bound view holder to
            // click.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            idle()
        }
        // Hands the picker's result code and intent back to the caller as if the picker had
        // finished.
        shadowOf(caller).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        idle()
    }

    /**
     * Bucket id 7 and the name "Camera" put every added item in one folder, the one pickFirst
     * opens.
     */
    private fun addMedia(table: android.net.Uri, name: String) = app.contentResolver.insert(table, ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name); put(MediaStore.MediaColumns.TITLE, name)
        put(MediaStore.MediaColumns.BUCKET_ID, 7L); put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, "Camera")
    })!!

    private fun qrPng(text: String): ByteArray {
        // Encodes the text into a 200×200 module matrix, which is then painted pixel by pixel onto
        // a bitmap.
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        val bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)
        for (x in 0 until 200) for (y in 0 until 200) bitmap.setPixel(x, y, if (bits[x, y]) Color.BLACK else Color.WHITE)
        // The quality argument has no effect on PNG, which is lossless, so the scanner decodes
        // exactly the painted pixels.
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /**
     * ok names the button that arms the write after fill has run; null means the dialog arms it by
     * itself.
     */
    private class Kind(val tile: Int, val expected: List<String>, val ok: Int? = R.id.ok_btn, val fill: Dialog.() -> Unit)

    @Test
    fun eachRecordKindWrittenFromItsDialogReadsBack() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes" }
        })
        val bt = BluetoothAdapter.getDefaultAdapter()
        /**
         * The bonded device is listed as "Speaker (AA:BB:CC:DD:EE:FF)", the row text the Bluetooth
         * kind clicks.
         */
        val speaker = bt.getRemoteDevice("AA:BB:CC:DD:EE:FF").also { shadowOf(it).setName("Speaker") }
        shadowOf(bt).setBondedDevices(setOf(speaker))
        val qr = "https://qr.alipay.com/fkx12345"
        val picture = addMedia(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), "qr.png")
        /**
         * Opening the picture's URI yields the QR PNG, so the picture tile and the QR scanner both
         * read an image that encodes qr.
         */
        shadowOf(app.contentResolver).registerInputStreamSupplier(picture) { qrPng(qr).inputStream() }
        val video = addMedia(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), "clip.mp4")
        val audio = addMedia(MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL), "song.mp3")
        val kinds = listOf(
            Kind(R.string.ndef_type_text, listOf("你好 NFC")) { set(R.id.context_et, "你好 NFC") },
            Kind(R.string.ndef_type_uri, listOf("https://example.com/a")) { set(R.id.context_et, "https://example.com/a") },
            Kind(R.string.ndef_type_phone, listOf("13800138000")) { set(R.id.context_et, "13800138000") },
            Kind(R.string.ndef_type_email, listOf("a@b.com", "Hi & bye", "Body")) {
                set(R.id.email_et, "a@b.com"); set(R.id.subject_tv, "Hi & bye"); set(R.id.content_et, "Body")
            },
            Kind(R.string.ndef_type_sms, listOf("13800138000", "CXLL")) { set(R.id.sms_address_et, "13800138000"); set(R.id.sms_body_et, "CXLL") },
            Kind(R.string.ndef_type_vcard, listOf("张三", "Quavinor", "13800138000", "a@b.com")) {
                set(R.id.name_et, "张三"); set(R.id.company_et, "Quavinor"); set(R.id.phone_tv, "13800138000"); set(R.id.email_et, "a@b.com")
            },
            Kind(R.string.ndef_type_wifi, listOf("HomeNet", "secret123", "WEP")) { set(R.id.ssid_et, "HomeNet"); set(R.id.psw_et, "secret123"); tapText("WEP") },
            Kind(R.string.ndef_type_app, listOf("com.example.notes")) { tap(R.id.select_app); latest.tapText("com.example.notes") },
            Kind(R.string.ndef_type_blt, listOf("AA:BB:CC:DD:EE:FF")) { tap(R.id.select_app); latest.tapText("Speaker (AA:BB:CC:DD:EE:FF)") },
            Kind(R.string.ndef_type_app_scheme, listOf("qqmusic://qq.com/song?id=1", "com.tencent.qqmusic")) { set(R.id.context_et, "qqmusic://qq.com/song?id=1") },
            Kind(R.string.ndef_type_picture, listOf("$picture")) { tap(R.id.select_app); pickFirst(activity) },
            Kind(R.string.ndef_type_video, listOf("$video")) { tap(R.id.select_app); pickFirst(activity) },
            Kind(R.string.ndef_type_audio, listOf("$audio")) { tap(R.id.select_app); pickFirst(activity) },
            Kind(R.string.connect_to_xiaomi, listOf("com.xiaomi.mi_connect_service"), R.id.submit_btn) {
                // This dialog's confirm button is submit_btn, given as the Kind's ok argument.
                tapText("电脑"); set(R.id.mac_et, "AA:BB:CC:DD:EE:FF")
            },
            Kind(R.string.alipay_nfc_pay_card, listOf("com.eg.android.AlipayGphone"), ok = null) {
                // The scanner is opened for a result; importing an image makes it pick the first
                // picture, which is the QR PNG.
                tap(R.id.btn_recognise_qr)
                val request = shadowOf(activity).nextStartedActivityForResult
                val scanner = Robolectric.buildActivity(QRSCanerActivity::class.java, request.intent).setup().get()
                scanner.findViewById<View>(R.id.iv_import_img).performClick()
                pickFirst(scanner)
                // The scanner finishes once it has decoded the image; forwarding its result fills
                // the pay-card dialog, which then arms the write without an ok tap.
                waitUntil { scanner.isFinishing }
                shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
                idle()
            },
        )
        for (kind in kinds) {
            val input = tile(kind.tile)
            kind.fill(input)
            kind.ok?.let { input.tap(it) }
            // A fresh tag for each kind, so what is read back comes only from that kind.
            val tag = NtagTag(215)
            assertEquals(ReadWriteStatus.SUCCESS, write(tag).mStatus)
            val texts = readBack(tag)
            // The message names the tile and lists every text that was read, so a missing value is
            // easy to spot.
            assertTrue("${app.getString(kind.tile)}: $texts", texts.containsAll(kind.expected))
        }
    }

    @Test
    fun dialogInputChecksShowTheirErrorAndWriteNothing() {
        // An empty text dialog shows input_empty on the layout and does not arm a write.
        tile(R.string.ndef_type_text).apply { tap(R.id.ok_btn); assertEquals(app.getString(R.string.input_empty), error(R.id.text_input_label)) }
        tile(R.string.ndef_type_sms).apply {
            set(R.id.sms_address_et, "12ab"); set(R.id.sms_body_et, "hi"); tap(R.id.ok_btn)
            assertEquals(app.getString(R.string.input_vaild_phone), error(R.id.sms_address_layout))
        }
        // "AA:BB:CC" is too short for a MAC address; the dialog shows mac_error.
        tile(R.string.ndef_type_blt).apply { set(R.id.context_et, "AA:BB:CC"); tap(R.id.ok_btn); assertEquals(app.getString(R.string.mac_error), error(R.id.text_input_label)) }
        tile(R.string.connect_to_xiaomi).apply { set(R.id.mac_et, "AA:BB:"); tap(R.id.submit_btn); assertEquals(app.getString(R.string.mac_error), error(R.id.layout_blt_mac)) }
        // None of the four invalid inputs got as far as a ReadWriteDialog.
        assertTrue(ShadowDialog.getShownDialogs().none { it is ReadWriteDialog })
        val tag = NtagTag()
        val before = tag.memory.copyOf()
        // With nothing prepared, a tap only shows data_prepare_first and leaves every byte of the
        // tag unchanged.
        main.tap(tag)
        assertEquals(app.getString(R.string.data_prepare_first), ShadowToast.getTextOfLatestToast())
        assertArrayEquals(before, tag.memory)
    }

    private fun drag(list: RecyclerView, from: Int, to: Int) {
        fun center(pos: Int, child: Int? = null) = Rect().also { r ->
            val v = list.findViewHolderForAdapterPosition(pos)!!.itemView.let { if (child == null) it else it.findViewById(child) }
            v.getDrawingRect(r); list.offsetDescendantRectToMyCoords(v, r)
        }
        // Lets the list settle for 100 ms so the rows have their final positions before any
        // coordinates are taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val start = center(from, R.id.iv_drag_handle)
        // The finger ends 10 px short of the target row's top; for example, rows whose tops are
        // 150 px apart give dy = 140.
        val dy = center(to).top - center(from).top - 10f
        val t = SystemClock.uptimeMillis()
        // Every event shares t as down and event time and starts from the centre of the source
        // row's drag handle.
        fun send(action: Int, y: Float) = list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, start.exactCenterX(), start.exactCenterY() + y, 0))
        send(MotionEvent.ACTION_DOWN, 0f)
        // The move is sent in two halves so the drag passes the touch slop before it reaches the
        // target.
        send(MotionEvent.ACTION_MOVE, dy / 2)
        send(MotionEvent.ACTION_MOVE, dy)
        send(MotionEvent.ACTION_UP, dy)
        idle()
    }

    @Test
    fun queuedRecordsAreReorderedDeletedAndWrittenAsOneMessage() {
        // The queue button stays hidden until at least one record has been queued.
        assertFalse(activity.findViewById<View>(R.id.card_list).isShown)
        // add_record_btn queues the record instead of writing it, so these three lines queue text,
        // URI and phone in that order.
        tile(R.string.ndef_type_text).apply { set(R.id.context_et, "first"); tap(R.id.add_record_btn) }
        tile(R.string.ndef_type_uri).apply { set(R.id.context_et, "https://example.com/b"); tap(R.id.add_record_btn) }
        tile(R.string.ndef_type_phone).apply { set(R.id.context_et, "10086"); tap(R.id.add_record_btn) }
        activity.findViewById<View>(R.id.card_list).also { assertTrue(it.isShown) }.performClick()
        idle()
        val manager = latest
        val list = manager.findViewById<RecyclerView>(R.id.rv_write_list)
        // Removes position 1, the URI, which leaves [first, 10086]; the drag from 1 to 0 then
        // gives [10086, first].
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_delete).performClick()
        idle()
        drag(list, 1, 0)
        manager.tap(R.id.ok_btn)
        val tag = NtagTag(215)
        assertEquals(ReadWriteStatus.SUCCESS, write(tag).mStatus)
        val texts = readBack(tag)
        assertFalse(texts.contains("https://example.com/b"))
        // indexOf returns -1 when a text is missing, so the range check requires both texts to be
        // present and the phone number to come first.
        assertTrue(texts.toString(), texts.indexOf("10086") in 0 until texts.indexOf("first"))
    }

    private fun copyRow(text: String) = activity.findViewById<RecyclerView>(R.id.read_record).tapText(text)

    @Test
    fun copyPageWritesASavedNdefCardToAnotherTag() {
        // The seven-byte UID is what the copy page lists for this card after it has been read.
        val source = NtagTag(215, hex("04123456789012")).apply {
            ndefWrite(0, NdefMessage(NdefRecord.createTextRecord("zh", "门禁"), NdefRecord.createUri("https://example.com/c")))
        }
        // Reading the tag saves it as a card for the copy page; dropping every text before "记录1"
        // removes the lines that differ between tags, so only the records are compared.
        val shown = readBack(source).dropWhile { !it.startsWith("记录1") }
        activity.window.decorView.tapText(app.getString(R.string.copy_card))
        copyRow("04123456789012")
        val copy = NtagTag(215, hex("04112233445566"))
        assertEquals(ReadWriteStatus.SUCCESS, write(copy).mStatus)
        // The copy goes to a tag with a different UID, yet its records must read back the same.
        assertEquals(shown, readBack(copy).dropWhile { !it.startsWith("记录1") })
    }

    @Test
    fun copyPageWritesSavedClassicBlocksAndBlock0OnlyWhenSettingsAllow() {
        // Each sector has a header line followed by four 32-digit blocks; block 0 begins with UID
        // 11223344, and dump[6] is the first block of sector 1, which is card block 4.
        val dump = arrayOf("+Sector: 0", "11223344440804006263646566676869", "0".repeat(32), "0".repeat(32), "FFFFFFFFFFFFFF078069FFFFFFFFFFFF",
            "+Sector: 1", "00112233445566778899AABBCCDDEEFF", "0".repeat(32), "0".repeat(32), "FFFFFFFFFFFFFF078069FFFFFFFFFFFF")
        // The returned reason is used as the saved file's path, which the TagInfo row below points
        // to.
        val path = FileUtils.saveMFCFile(dump, "11223344").reason
        runBlocking { NfcApplication.instance().repository!!.insert(arrayOf(TagInfo(name = "门禁卡", addTime = System.currentTimeMillis(), cardNO = "11223344",
            cardType = CardType.TYPE_MIFARE_CLASSIC.type, cardFilePath = path, sectorsNum = 2, blockNum = 8))) }
        activity.window.decorView.tapText(app.getString(R.string.copy_card))
        val card = MifareClassicTag(block0Writable = true)
        val uidBlock = card.blocks[0].copyOf()
        // The false pass comes first, so block 0 still holds the card's own UID block when it is
        // compared.
        for (allowBlock0 in listOf(false, true)) {
            LocalConfig.isWriteBlock0 = allowBlock0
            copyRow("门禁卡")
            assertEquals(ReadWriteStatus.SUCCESS, write(card).mStatus)
            assertArrayEquals(hex(dump[6]), card.blocks[4])
            // Block 4 is written on both passes; block 0 only becomes dump[1] when isWriteBlock0
            // is on.
            assertArrayEquals(if (allowBlock0) hex(dump[1]) else uidBlock, card.blocks[0])
        }
    }

    private fun formatMode(name: String) {
        activity.currFragment!!.requireView().findViewById<View>(R.id.tv_mode).performClick()
        idle()
        // The popup content may be the ListView itself or a container whose first child is the
        // ListView.
        val list = shadowOf(app).latestPopupWindow.contentView.let { it as? ListView ?: (it as android.view.ViewGroup).getChildAt(0) as ListView }
        // Throws NoSuchElementException if no item has exactly this text.
        val pos = (0 until list.adapter.count).first { list.adapter.getItem(it) == name }
        list.performItemClick(list.getChildAt(pos), pos, pos.toLong())
        idle()
    }

    private fun formatTap(tag: SimulatedTag): ReadWriteDialog {
        main.tap(tag)
        // A tap on the format page first shows a confirmation TipsDialog; the format runs only
        // after its ok button.
        waitUntil { ShadowDialog.getLatestDialog() is TipsDialog }
        latest.tap(R.id.ok_btn)
        // After the confirmation the newest dialog is the ReadWriteDialog that reports the format.
        return result(latest as ReadWriteDialog)
    }

    @Test
    fun formatPageEmptiesAnNdefTagAndFactoryResetsAClassicCardAfterConfirming() {
        activity.window.decorView.tapText(app.getString(R.string.format_card))
        // The format page shows exactly one visible mode selector.
        assertEquals(1, activity.window.decorView.views().count { it.id == R.id.tv_mode && it.isShown })
        val ntag = NtagTag().apply { ndefWrite(0, NdefMessage(NdefRecord.createTextRecord("en", "old"))) }
        assertEquals(ReadWriteStatus.SUCCESS, formatTap(ntag).mStatus)
        // A formatted NTAG holds one record whose TNF is empty, which the Read tab shows as
        // tag_empty_record.
        assertEquals(NdefRecord.TNF_EMPTY, ntag.readNdef()!!.records.single().tnf)
        assertTrue(readBack(ntag).contains(app.getString(R.string.tag_empty_record)))

        activity.window.decorView.tapText(app.getString(R.string.format_card))
        formatMode(app.getString(R.string.format_type_m1))
        assertEquals(CardType.TYPE_MIFARE_CLASSIC.type, LocalConfig.formatCardType)
        // Sector 2 gets the same test key as both key A and key B, and its first block (card block
        // 8) is filled with data, so the format has to authenticate with that key.
        val card = MifareClassicTag().apply { setSector(2, hex("A0A1A2A3A4A5"), hex("A0A1A2A3A4A5")); blocks[8] = hex("AB".repeat(16)) }
        val uidBlock = card.blocks[0].copyOf()
        assertEquals(ReadWriteStatus.SUCCESS, formatTap(card).mStatus)
        assertArrayEquals(ByteArray(16), card.blocks[8])
        // Block 11 is sector 2's trailer; after the reset it holds the same trailer value as in
        // the copy test's dump.
        assertArrayEquals(hex("FFFFFFFFFFFF FF078069 FFFFFFFFFFFF"), card.blocks[11])
        // The UID block is never touched by a format.
        assertArrayEquals(uidBlock, card.blocks[0])
    }

    @Test
    fun formattingAClassicCardWithUnknownKeysReportsFailure() {
        activity.window.decorView.tapText(app.getString(R.string.format_card))
        formatMode(app.getString(R.string.format_type_m1))
        // Every one of the 16 sectors gets the same test key, and block 4 is filled so that any
        // write would show.
        val card = MifareClassicTag().apply { for (s in 0 until 16) setSector(s, hex("123456789ABC"), hex("123456789ABC")); blocks[4] = hex("CD".repeat(16)) }
        val before = card.blocks.map { it.copyOf() }
        val dialog = formatTap(card)
        assertEquals(ReadWriteStatus.FAILURE, dialog.mStatus)
        // The message lists the dialog's visible texts if the failure view is not shown.
        assertTrue(visibleTexts(dialog.window!!.decorView).toString(), dialog.findViewById<View>(R.id.failure_view)!!.isShown)
        // Compares every block with the copy taken before the tap, so a partial format would fail
        // the check.
        assertTrue(before.indices.all { before[it].contentEquals(card.blocks[it]) })
    }

    @Test
    fun failedWritesShowTheFailureAndLeaveTheTagAsItWas() {
        // Sixty CJK characters are given to the 213 tag; that text is expected not to fit on it.
        val tooSmall = NtagTag(213) to "长".repeat(60)
        // The tag keeps "kept" and is then made read-only, so the new text cannot be written over
        // it.
        val readOnly = NtagTag(215).apply { ndefWrite(0, NdefMessage(NdefRecord.createTextRecord("en", "kept"))); ndefMakeReadOnly(0) } to "new"
        // A tag that is not present makes the write fail because it is lost.
        val lost = NtagTag(215).apply { present = false } to "new"
        for ((tag, text) in listOf(tooSmall, readOnly, lost)) {
            // Copied before the attempt so any byte the failed write changed would show up.
            val before = tag.memory.copyOf()
            tile(R.string.ndef_type_text).apply { set(R.id.context_et, text); tap(R.id.ok_btn) }
            val dialog = write(tag)
            assertEquals(ReadWriteStatus.FAILURE, dialog.mStatus)
            assertTrue(dialog.findViewById<View>(R.id.failure_view)!!.isShown)
            assertArrayEquals(before, tag.memory)
            // Advancing the main looper by 3 seconds lets the failure dialog close itself before
            // the next case opens a tile.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            assertFalse(dialog.isShowing)
        }
    }
}
