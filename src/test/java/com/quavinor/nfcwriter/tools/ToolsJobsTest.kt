/*
 * Drives the tools features end to end under Robolectric: the app-start, shortcut and music cards
 * on the format tab, dynamic labels stored locally or on the fake ApiServer, the label history
 * screen, and TaskActivity's handling of tags that carry the app's own "nw1/N" MIME records. Each
 * test goes through the real screens by clicking views, then checks the NDEF records that reach a
 * simulated NtagTag, the rows in the dynamic-card DAO, or the activity started next. setUp wipes
 * LocalConfig, the shared ApiServer and the card table, so no test depends on another. Most
 * helpers poll with waitUntil or idle because parsing, database and upload work finish after the
 * click that starts them. closeHistory runs after each test to shut down any history screen that
 * was opened.
 */
package com.quavinor.nfcwriter.tools

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.os.Parcel
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quavinor.core.config.LocalConfig
import com.quavinor.mediapicker.model.Media
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.ui.player.MediaPlayerActivity
import com.quavinor.mediapicker.ui.player.PictureViewerActivity
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.app
import com.quavinor.nfcwriter.clickText
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.findText
import com.quavinor.nfcwriter.help.config.FileConfig
import com.quavinor.nfcwriter.idle
import com.quavinor.nfcwriter.openTab
import com.quavinor.nfcwriter.server.ApiServer
import com.quavinor.nfcwriter.sim.NtagTag
import com.quavinor.nfcwriter.sim.intent
import com.quavinor.nfcwriter.sim.tap
import com.quavinor.nfcwriter.startMain
import com.quavinor.nfcwriter.startedNext
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.MusicCardActivity
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.ParseSchemeRLActivity
import com.quavinor.nfcwriter.ui.main.extension.dynamicScheme.ParseSchemeURLViewModel
import com.quavinor.nfcwriter.ui.main.extension.dynamiclabel.AddDynamicLabelActivity
import com.quavinor.nfcwriter.ui.main.extension.dynamiclabel.DynamicLabelActivity
import com.quavinor.nfcwriter.ui.main.extension.labelhistory.LabelHistoryActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.UtilsActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.startapp.StartAppCardActivity
import com.quavinor.nfcwriter.ui.task.TaskActivity
import com.quavinor.nfcwriter.ui.task.label.LabelViewerActivity
import com.quavinor.nfcwriter.waitUntil
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The tools tab (app-start card, shortcut, music card), dynamic labels with their history, and scanning the app's own tags. */
@RunWith(RobolectricTestRunner::class)
class ToolsJobsTest {
    /**
     * Read through the application instance on every access, so each call reaches the database of
     * the app that is currently running.
     */
    private val dao get() = NfcApplication.instance().database.dynamicCardDao()

    @Before
    fun setUp() {
        // Clearing these three stores gives every test an empty config, no server-side labels and
        // no card rows; the quota test relies on the table being empty before it inserts exactly
        // cloudMaxLabelCount rows.
        LocalConfig.edit().clear().commit()
        ApiServer.shared.reset()
        runBlocking { dao.deleteAll() }
    }

    /**
     * Set only by openHistory, so tests that never open the history screen leave it null and
     * closeHistory skips the shutdown.
     */
    private var history: ActivityController<LabelHistoryActivity>? = null

    /**
     * Keeps the controller for closeHistory and returns the started activity itself.
     */
    private fun openHistory(from: Activity) = from.startedNext(LabelHistoryActivity::class.java).also { history = it }.get()

    /**
     * Closes the label lists so no LiveData post of theirs is pending when Robolectric empties the main
     * queue after the test (a dropped post would leave the app's shared list LiveData stuck).
     */
    @After
    fun closeHistory() {
        // The safe calls make this a no-op when no history screen was opened.
        history?.pause()?.stop()?.destroy()
        // Ten rounds of a 20 ms sleep followed by idle give background work about 200 ms to post,
        // and drain each post on the main looper before teardown.
        repeat(10) { Thread.sleep(20); idle() }
    }

    /**
     * The card index is the position of the child in rv_content on the format tab: these tests use
     * 0 for the music card, 1 for the app-start card and 2 for the shortcut parser.
     */
    private fun <T : Activity> openTool(card: Int, cls: Class<T>): ActivityController<T> {
        val main = startMain().get()
        main.openTab(R.id.action_format)
        // getChildAt only finds rows that have already been laid out, so the card must be among
        // the first visible children.
        main.findViewById<RecyclerView>(R.id.rv_content).getChildAt(card).performClick()
        return main.startedNext(cls)
    }

    /**
     * The clip label is empty; only the text matters to the screens, which take the link from the
     * clipboard.
     */
    private fun paste(text: String) =
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", text))

    /** The page of the pasted link ends loading (offline: with the link it was given). */
    private fun Activity.pageFinished() {
        val web = findViewById<WebView>(R.id.webView)
        // The shadow WebView never loads anything, so the client's onPageFinished is called by
        // hand with the last URL passed to loadUrl; this runs the screen's after-load code path.
        web.webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
        idle()
    }

    /** Empties the link field, pastes [link], taps [button] and lets the link's page end loading. */
    private fun Activity.parse(link: String, button: Int) {
        // Clears the field so that text from an earlier parse on the same screen cannot stay there
        // next to the pasted link.
        findViewById<EditText>(R.id.url_et).text.clear()
        paste(link)
        findViewById<View>(button).performClick()
        pageFinished()
    }

    private fun written(tag: NtagTag): Array<NdefRecord> {
        // Writing finishes off the main thread, so this polls until the tag holds a message; that
        // makes the !! below non-null.
        waitUntil { tag.readNdef() != null }
        return tag.readNdef()!!.records
    }

    private fun resultShown(text: Int) = waitUntil {
        // Compares against the resource string, so the check follows the app's current translation
        // of the result text.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.result_tv).text.toString() == app.getString(text)
    }

    /** Waits for a list to show [text], letting display frames run (lists lay out new rows in a frame). */
    private fun View.waitForText(text: String) =
        waitUntil { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); findText(text) != null }

    /** The list row showing [text]. */
    private fun Activity.row(text: String): View {
        // Fails with the missing text in the message instead of a bare null-pointer error.
        var v: View = window.decorView.findText(text) ?: error("no \"$text\"")
        // Walks up from the matching TextView to the direct child of the RecyclerView; a later
        // clickText on that row then only finds that row's own delete button, not one in another
        // row.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    @Test
    fun appStartCardWritesLaunchRecordOfPresetOrInstalledApp() {
        // The fake installed package gives the "more" app list an entry whose package name the
        // test can click and then expect as the record payload.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes"; nonLocalizedLabel = "便签" }
        })
        val card = openTool(1, StartAppCardActivity::class.java)
        // The preset chip alone prepares the write; the tag must then hold a single record whose
        // payload is the preset's package name.
        card.get().clickText("微信")
        val first = NtagTag()
        card.tap(first)
        assertEquals("com.tencent.mm", String(written(first).single().payload))
        resultShown(R.string.write_success)

        card.get().findViewById<View>(R.id.more_btn).performClick()
        // The dialog opened by more_btn fills its list after the click, so the next line waits for
        // the package row before clicking it.
        idle()
        ShadowDialog.getLatestDialog().window!!.decorView.apply { waitForText("com.example.notes") }.clickText("com.example.notes")
        val second = NtagTag()
        card.tap(second)
        assertEquals("com.example.notes", String(written(second).single().payload))
    }

    @Test
    fun shortcutFromShareLinkWritesDeepLinkWithLaunchRecord() {
        val parse = openTool(2, ParseSchemeRLActivity::class.java)
        val a = parse.get()
        // Text without any link is refused at once, with the tip shown in tv_tips and nothing
        // parsed.
        paste("没有链接的文字")
        a.findViewById<View>(R.id.submit_btn).performClick()
        assertEquals(app.getString(R.string.link_with_url), a.findViewById<TextView>(R.id.tv_tips).text.toString())

        a.parse("https://example.com/page", R.id.submit_btn)
        // The example link never turns into a scheme, so advancing the main looper by 12 seconds
        // goes past the screen's parse wait and shows parse_timeout in place of a result.
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS)
        assertEquals(app.getString(R.string.parse_timeout), a.findViewById<TextView>(R.id.result_url_tv).text.toString())

        // The link sits in the middle of share text; the screen pulls it out and reduces it to the
        // scheme with the video id, dropping the share query parameter.
        a.parse("看这个视频 https://m.bilibili.com/video/BV1GJ411x7h7?share_source=copy 快来", R.id.submit_btn)
        assertEquals("bilibili://video/BV1GJ411x7h7", a.findViewById<TextView>(R.id.result_url_tv).text.toString())
        // The chip picks writing the app scheme before btn_write_now arms the write for the next
        // tap.
        a.findViewById<View>(R.id.write_app_scheme_chip).performClick()
        a.findViewById<View>(R.id.btn_write_now).performClick()
        val tag = NtagTag()
        parse.tap(tag)
        val records = written(tag)
        // Record 0 is the app's own "nw1/1" MIME record that holds the scheme; record 1 carries
        // this app's package name, which lets a later scan route back here (see
        // scannedOwnTagsOpenDeepLinkPictureAndPlayer).
        assertEquals("nw1/1", records[0].toMimeType())
        assertEquals("bilibili://video/BV1GJ411x7h7", String(records[0].payload))
        assertEquals(app.packageName, String(records[1].payload))
        resultShown(R.string.write_success)
    }

    @Test
    fun musicCardWritesMusicLinkWithPlayerLaunchRecord() {
        val music = openTool(0, MusicCardActivity::class.java)
        val a = music.get()
        a.parse("分享歌曲 https://y.music.163.com/m/song?id=186016&userid=7", R.id.paste_btn)
        // The id query value 186016 becomes the path segment of the scheme, autoplay=1 is added
        // and the userid parameter is dropped.
        assertEquals("orpheus://song/186016/?autoplay=1", a.findViewById<TextView>(R.id.result_url_tv).text.toString())
        // the page's markup comes back JSON-encoded from the WebView and still names the song
        shadowOf(a.findViewById<WebView>(R.id.webView)).lastEvaluatedJavascriptCallback
            .onReceiveValue("\"\\u003Chtml>\\u003Cbody>\\u003Ch1 id=\\\"m-songInfo-song-name-text\\\">晴天\\u003C/h1>\\u003C/body>\\u003C/html>\"")
        // Polls until the name taken from the returned markup's h1 is shown in music_name.
        waitUntil { a.findViewById<TextView>(R.id.music_name).text.toString() == "晴天" }
        a.findViewById<View>(R.id.write_btn).performClick()
        val tag = NtagTag()
        music.tap(tag)
        val records = written(tag)
        // Unlike the shortcut, the music card writes record 0 as a URI record; record 1 names the
        // player's package instead of this app's.
        assertEquals(Uri.parse("orpheus://song/186016/?autoplay=1"), records[0].toUri())
        assertEquals("com.netease.cloudmusic", String(records[1].payload))
        resultShown(R.string.write_success)

        // a link that no parser takes times out: the notice shows but is never written to a tag
        a.parse("https://example.com/song", R.id.paste_btn)
        ShadowLooper.idleMainLooper(12, TimeUnit.SECONDS)
        // The notice is set as the hint of result_url_tv, not as its text.
        assertEquals(app.getString(R.string.share_link_not_support), a.findViewById<TextView>(R.id.result_url_tv).hint.toString())
        val blank = NtagTag()
        // Tapping a blank tag after the failed parse only shows the write_after_parse toast; the
        // tag stays without an NDEF message.
        music.tap(blank)
        assertEquals(app.getString(R.string.write_after_parse), ShadowToast.getTextOfLatestToast())
        assertNull(blank.readNdef())
    }

    /** Mine tab > tools > dynamic labels. */
    private fun openLabels(): DynamicLabelActivity {
        // Mine tab, then the tools entry, then the dynamic-label entry; each step waits for the
        // next activity with startedNext.
        val main = startMain().get()
        main.openTab(R.id.action_mine)
        main.clickText(app.getString(R.string.tools))
        val utils = main.startedNext(UtilsActivity::class.java).get()
        utils.clickText("动态NFC标签")
        return utils.startedNext(DynamicLabelActivity::class.java).get()
    }

    /** Dynamic labels > add: title, text and a picture (if any), then the storage choice. */
    private fun newLabel(title: String, content: String, picture: File?): ActivityController<AddDynamicLabelActivity> {
        val labels = openLabels()
        labels.findViewById<View>(R.id.fabWriteTag).performClick()
        val add = labels.startedNext(AddDynamicLabelActivity::class.java)
        val a = add.get()
        a.findViewById<EditText>(R.id.et_title).setText(title)
        a.findViewById<EditText>(R.id.et_content).setText(content)
        if (picture != null) {
            // With the image permission already granted, the toolbar icon opens the picker
            // directly, so the next started-for-result intent is the picker.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
            a.findViewById<View>(R.id.default_toolBar_right_ic).performClick()
            val pick = shadowOf(a).nextStartedActivityForResult
            // Answers the picker with a one-item list under the "ImagePickerImages" extra, built
            // from the file's URI and name.
            shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().putParcelableArrayListExtra("ImagePickerImages", arrayListOf(Media(Uri.fromFile(picture), picture.name))))
            idle()
        }
        // Creating the label opens the storage dialog with the select_local and select_cloud
        // choices; the caller picks one of them.
        a.findViewById<View>(R.id.btn_create_and_write).performClick()
        idle()
        return add
    }

    /**
     * A 300-byte pattern made from each index cast to a byte, so 128 becomes -128; it is not a
     * real JPEG and only serves to compare copies byte for byte.
     */
    private fun picture() = File(app.cacheDir, "pic.jpg").apply { writeBytes(ByteArray(300) { it.toByte() }) }

    /** Scans the tag with the app in the background: Android hands its NDEF message to TaskActivity. */
    private fun scan(tag: NtagTag): ActivityController<TaskActivity> {
        val intent = tag.intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
        // Checks that the manifest resolves NDEF_DISCOVERED for this tag to TaskActivity before
        // starting that activity directly.
        assertEquals(TaskActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        return Robolectric.buildActivity(TaskActivity::class.java, intent).setup().also { idle() }
    }

    /**
     * Polls because the viewer fills its title and content from a load that finishes after start.
     */
    private fun LabelViewerActivity.shows(title: String, content: String) = waitUntil {
        findViewById<TextView>(R.id.tv_title).text.toString() == title && findViewById<TextView>(R.id.tv_content).text.toString() == content
    }

    /** Makes a label, chooses where it is kept ([choice]) and writes it to a new tag. */
    private fun writeLabel(title: String, content: String, pic: File?, choice: Int): Pair<ActivityController<AddDynamicLabelActivity>, NtagTag> {
        val add = newLabel(title, content, pic)
        // The storage dialog is the latest dialog; the choice starts saving and, for the cloud
        // choice, uploading.
        ShadowDialog.getLatestDialog().findViewById<View>(choice).performClick()
        // The write tips appear once the label is ready, and only then is the new tag tapped on
        // the add screen.
        waitUntil { ShadowDialog.getLatestDialog().findViewById<View>(R.id.write_tips_layout)?.isShown == true }
        return add to NtagTag().also { add.tap(it) }
    }

    @Test
    fun localLabelIsStoredWrittenAndShownWhenScanned() {
        val pic = picture()
        val (add, tag) = writeLabel("会议室", "下午三点开会", pic, R.id.select_local)
        val records = written(tag)
        assertEquals("nw1/5", records[0].toMimeType())
        // The first record's payload is "uid|kind"; kind "0" marks a label kept on the device.
        val (uid, kind) = String(records[0].payload).split("|")
        assertEquals("0", kind)
        assertEquals(app.packageName, String(records[1].payload))
        val row = runBlocking { dao.getByUid(uid) }.single()
        // The picture is copied into localCacheImgDir, and the byte comparison below shows the
        // copy matches the source file.
        assertTrue(row.imagePath!!.startsWith(FileConfig.localCacheImgDir))
        assertArrayEquals(pic.readBytes(), File(row.imagePath!!).readBytes())

        val task = scan(tag)
        // TaskActivity finishes itself once it has handed the label to LabelViewerActivity.
        assertTrue(task.get().isFinishing)
        task.get().startedNext(LabelViewerActivity::class.java).get().shows("会议室", "下午三点开会")
    }

    @Test
    fun localLabelWithoutAPictureIsStoredAndWritten() {
        val (_, tag) = writeLabel("便签", "记得带钥匙", null, R.id.select_local)
        val uid = String(written(tag)[0].payload).substringBefore("|")
        // With no picture picked, the stored row keeps a null imagePath.
        assertNull(runBlocking { dao.getByUid(uid) }.single().imagePath)
    }

    @Test
    fun cloudLabelIsUploadedListedAndFetchedFromServerWhenScanned() {
        val pic = picture()
        val (add, tag) = writeLabel("失物招领", "请联系前台", pic, R.id.select_cloud)
        val (id, kind) = String(written(tag)[0].payload).split("|")
        // Kind "1" marks a cloud label; the id before the bar is the key of the label on the fake
        // server.
        assertEquals("1", kind)
        val label = ApiServer.shared.labels[id]!!
        assertTrue(label["dataJson"]!!.contains("失物招领"))
        // The server label's imgUrl ends in a path after "/oss/" that keys the uploaded bytes,
        // which must equal the picked file.
        assertArrayEquals(pic.readBytes(), ApiServer.shared.files[label["imgUrl"]!!.substringAfter("/oss/")])

        add.get().findViewById<View>(R.id.default_toolBar_right_ic1).performClick()
        val history = openHistory(add.get())
        // Moves to the second page without animation; in this test the cloud label is listed
        // there.
        history.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)
        history.window.decorView.waitForText("失物招领")
        history.row("失物招领").clickText(app.getString(R.string.delete))
        // Deleting from the history removes the device row for that id, while the server copy
        // stays.
        waitUntil { runBlocking { dao.getByUid(id) }.isEmpty() }

        // With no device row left, the scan must fetch the label from the server to show it.
        scan(tag).get().startedNext(LabelViewerActivity::class.java).get().shows("失物招领", "请联系前台")
        // After the fetch the label is saved on the device again as a cloud row, and its picture
        // is downloaded to a file that exists.
        waitUntil { runBlocking { dao.getByUid(id) }.singleOrNull()?.let { it.isLocal == false && File(it.imagePath!!).exists() } == true }
    }

    @Test
    fun cloudChoiceIsRefusedOnceTheQuotaIsUsed() {
        // Fills the cloud quota exactly with cloudMaxLabelCount non-local rows whose uuids run c0,
        // c1 and onward.
        runBlocking { dao.insert(Array(LocalConfig.cloudMaxLabelCount) { DynamicCard(contentJson = "{}", uuid = "c$it", isLocal = false) }) }
        newLabel("标题", "内容", picture())
        val dialog = ShadowDialog.getLatestDialog()
        // Waits until the dialog has counted the rows and shows the quota as used up.
        waitUntil { dialog.findViewById<TextView>(R.id.tv_left_storage).text.toString() == "已用完" }
        dialog.findViewById<View>(R.id.select_cloud).performClick()
        idle()
        assertEquals("您的可用额度已用完", ShadowToast.getTextOfLatestToast())
        // The refused choice leaves the storage dialog open after the toast, so another choice can
        // still be made.
        assertTrue(dialog.isShowing)
    }

    @Test
    fun labelHistoryEditsAndDeletesLocalLabels() {
        // A local label stored as JSON with title and content; the history list shows its title.
        runBlocking { dao.insert(arrayOf(DynamicCard(contentJson = """{"title":"旧标题","content":"正文"}""", uuid = "u1", isLocal = true))) }
        val labels = openLabels()
        labels.clickText(app.getString(R.string.more))
        val history = openHistory(labels)
        history.window.decorView.waitForText("旧标题")
        history.clickText("旧标题")
        // The label goes to the edit screen as a parcel (Robolectric would hand over the list's own object)
        val sent = Parcel.obtain().apply { shadowOf(history).nextStartedActivity.writeToParcel(this, 0); setDataPosition(0) }
        // The edit screen is built from the unparcelled copy, so its changes reach the list only
        // through the database.
        val edit = Robolectric.buildActivity(AddDynamicLabelActivity::class.java, Intent.CREATOR.createFromParcel(sent)).setup().get()
        edit.findViewById<EditText>(R.id.et_title).setText("新标题")
        edit.clickText("保存")
        // Saving rewrites contentJson of the same uuid rather than adding a new row.
        waitUntil { runBlocking { dao.getByUid("u1") }.single().contentJson!!.contains("新标题") }
        history.window.decorView.waitForText("新标题")
        history.row("新标题").clickText(app.getString(R.string.delete))
        waitUntil { runBlocking { dao.getByUid("u1") }.isEmpty() }
    }

    @Test
    fun scannedOwnTagsOpenDeepLinkPictureAndPlayer() {
        // Each helper tag holds exactly the records passed to it, written at offset 0.
        fun tagWith(vararg r: NdefRecord) = NtagTag().apply { ndefWrite(0, NdefMessage(r)) }
        fun mime(type: String, data: String) = NdefRecord.createMime(type, data.toByteArray())

        // A "nw1/1" record plus this app's application record opens the stored scheme as the data
        // of a started activity, and TaskActivity finishes.
        val link = scan(tagWith(mime("nw1/1", "bilibili://video/BV1GJ411x7h7"), NdefRecord.createApplicationRecord(app.packageName)))
        assertEquals(Uri.parse("bilibili://video/BV1GJ411x7h7"), shadowOf(app).nextStartedActivity.data)
        assertTrue(link.get().isFinishing)

        // "nw1/2" opens PictureViewerActivity with the record's text in the url_string extra.
        val picture = scan(tagWith(mime("nw1/2", "https://img.example/a.jpg"))).get()
        val shown = shadowOf(picture).nextStartedActivity
        assertEquals(PictureViewerActivity::class.java.name, shown.component!!.className)
        assertEquals("https://img.example/a.jpg", shown.getStringExtra("url_string"))

        // "nw1/3" and "nw1/4" both open MediaPlayerActivity, told apart only by the media_type
        // extra holding MediaType.value.
        for ((type, media) in listOf("nw1/3" to MediaType.VIDEO, "nw1/4" to MediaType.AUDIO)) {
            val task = scan(tagWith(mime(type, "https://media.example/m")))
            val player = shadowOf(task.get()).nextStartedActivity
            assertEquals(MediaPlayerActivity::class.java.name, player.component!!.className)
            assertEquals(media.value, player.getIntExtra("media_type", -1))
            assertTrue(task.get().isFinishing)
        }

        // A "nw1/5" payload without the "|" separator cannot be split into uid and kind, so the
        // screen finishes after a toast.
        assertTrue(scan(tagWith(mime("nw1/5", "no-separator"))).get().isFinishing)
        assertEquals("不支持解析的数据", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyOrUnknownMessageEndsTheTaskScreen() {
        // An empty record and an unknown "nw1/9" type both end the task screen without starting
        // any activity.
        for (msg in listOf(NdefMessage(NdefRecord(NdefRecord.TNF_EMPTY, null, null, null)), NdefMessage(NdefRecord.createMime("nw1/9", byteArrayOf(1))))) {
            val intent = NtagTag().apply { ndefWrite(0, msg) }.intent(NfcAdapter.ACTION_NDEF_DISCOVERED)
            val task = Robolectric.buildActivity(TaskActivity::class.java, intent).setup().get()
            idle()
            assertTrue(task.isFinishing)
            assertEquals(null, shadowOf(task).nextStartedActivity)
        }
    }

    @Test
    fun offlineLinkKindsParseToAppSchemes() {
        val vm = ParseSchemeURLViewModel()
        val rules = mapOf(
            "https://space.bilibili.com/12345?spm=1" to "bilibili://space/12345",
            "https://music.163.com/#/playlist?id=2438161" to "orpheus://playlist/2438161",
            "https://music.163.com/m/album/34720827" to "orpheus://album/34720827?autoplay=1",
            "https://www.iesdouyin.com/share/video/7123456789/?region=CN" to "snssdk1128://aweme/detail/7123456789",
            "https://www.xiaohongshu.com/discovery/item/64f1a2b3?type=video" to "xhsdiscover://video_feed/64f1a2b3",
            "https://music.douyin.com/qishui/share/track?track_id=7301" to "luna://luna.com/playing?track_id=7301",
            "https://m.ximalaya.com/selfshare/sound/123456?x=1" to "iting://open?msg_type=11&track_id=123456&start_play_time=0",
            "https://www.zhihu.com/question/20123?utm=1" to "zhihu://questions/20123",
            "https://v.m.chenzhongtech.com/fw/photo/3x?shareObjectId%3D5555" to "kwai://work/5555",
            "https://item.taobao.com/item.htm?id=6789" to "taobao://h5.m.taobao.com/awp/core/detail.htm?id=6789",
            "https://i.y.qq.com/v8/playsong.html?songmid=003abc" to "qqmusic://qq.com/media/playSonglist?p={\"song\":[{\"type\":\"0\",\"songmid\":\"003abc\"}]}",
            "https://m.kugou.com/mv/?u=55&hash=AbC1" to "kugou://start.weixin?{\"cmd\":\"308\",\"jsonStr\":{\"hash\":\"AbC1\",\"sruserid\":\"55\"}}",
            "https://music.apple.com/cn/album/x/123?i=456" to "music://music.apple.com/cn/album/x/123?i=456&autoplay=true",
            "hwmediacenter://com.android.mediacenter/playmusic?from=a&id=123" to "hwmediacenter://com.android.mediacenter/playmusic?id=123",
            "amapuri://route/plan?dlat=39.9&shareParam=xyz" to "amapuri://route/plan?dlat=39.9",
            "https://example.com/page" to "",
        )
        for ((url, scheme) in rules) {
            // Resetting the result before each case keeps a value left from the previous link from
            // passing this one.
            vm.mParseResult.value = ""
            vm.parseSchemeByURL(null, url)
            idle()
            // The URL is the assertion message, so a failure names the link that parsed wrongly.
            assertEquals(url, scheme, vm.mParseResult.value)
        }
        // A scheme the view model knows maps to its app's package; the video scheme here falls
        // back to this app's own package name.
        assertEquals("com.tencent.qqmusic", vm.getJumpPkgName("qqmusic://qq.com/x", app))
        assertEquals(app.packageName, vm.getJumpPkgName("bilibili://video/1", app))
    }
}
