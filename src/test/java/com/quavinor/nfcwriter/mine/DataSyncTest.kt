/*
 * Drives the data sync screen through its real UI, reached from the main activity's Mine tab.
 * setUp clears the config, signs out and wipes the three tables, the three folders under filesDir
 * and one preference. seed fills them and snapshot reads them back, so tests compare the data
 * before a backup with the data after a restore. The tests cover importing and exporting through a
 * picked document, phone-to-phone transfer over loopback on port 8899 with the code read from a
 * picture, the Wi-Fi and code checks, and the cloud restore that follows sign-in or the sync
 * switch, served from ApiServer.shared.
 */
package com.quavinor.nfcwriter.mine

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.net.wifi.WifiManager
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.SPUtils
import com.quavinor.core.util.ZipUtils
import com.quavinor.mediapicker.model.Media
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.app
import com.quavinor.nfcwriter.bean.TokenInfo
import com.quavinor.nfcwriter.clickText
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.db.cardmanage.CardManage
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.findText
import com.quavinor.nfcwriter.help.storage.Backup
import com.quavinor.nfcwriter.help.storage.performLocalBackup
import com.quavinor.nfcwriter.idle
import com.quavinor.nfcwriter.openTab
import com.quavinor.nfcwriter.server.ApiServer
import com.quavinor.nfcwriter.startMain
import com.quavinor.nfcwriter.startedNext
import com.quavinor.nfcwriter.ui.login.LoginStatus
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.mine.item.datasync.DataSyncActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.UtilsActivity
import com.quavinor.nfcwriter.ui.scan.QRSCanerActivity
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.waitUntil
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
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
import org.robolectric.shadows.ShadowWifiInfo

/** Data sync screen (Mine > tools): local backup file, phone-to-phone transfer, and cloud restore. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class DataSyncTest {
    private val db get() = NfcApplication.instance().database
    /**
     * Folders under filesDir that the backup is expected to carry and that snapshot and wipe
     * cover.
     */
    private val folders = listOf("cards", "keys", "images")

    @Before
    fun setUp() {
        // commit writes the cleared config at once, before the test opens any screen.
        LocalConfig.edit().clear().commit()
        LoginStatus.logout()
        wipe()
    }

    @After
    fun tearDown() {
        LoginStatus.logout()
        Backup.stopSenderServer() // a failed transfer test must not keep port 8899 from the next test
    }

    private fun seed() = runBlocking(Dispatchers.IO) {
        val card = FileUtils.saveMFCFile(arrayOf("+Sector: 0", "A1B2C3D4C4080400"), "A1B2C3D4").reason
        db.tagInfoDao().insert(listOf(TagInfo(id = 1, name = "门禁卡", addTime = 100, cardNO = "A1B2C3D4", cardType = 1, cardFilePath = card)))
        db.cardManageDao().insert(listOf(CardManage(cardId = 1, addTime = 200)))
        db.dynamicCardDao().insert(listOf(DynamicCard(dCardId = 7, contentJson = "{\"title\":\"hi\"}", uuid = "u1")))
        // Key and image files and the write_block_0 preference are seeded so that a restore must
        // bring back more than the card folder and the tables.
        File(app.filesDir, "keys/mine.keys").apply { parentFile!!.mkdirs() }.writeText("A1A2A3A4A5A6")
        File(app.filesDir, "images/label.jpg").apply { parentFile!!.mkdirs() }.writeText("jpeg")
        SPUtils.getDefaultPreference().edit().putBoolean("write_block_0", true).commit()
    }

    /**
     * Three table lists followed by one name-to-text map per folder; the preference is checked on
     * its own.
     */
    private fun snapshot() = runBlocking(Dispatchers.IO) { listOf(db.tagInfoDao().getAll(), db.cardManageDao().getAll(), db.dynamicCardDao().getAll()) +
        folders.map { f -> File(app.filesDir, f).listFiles().orEmpty().associate { it.name to it.readText() } } }

    private fun wipe() = runBlocking(Dispatchers.IO) {
        db.tagInfoDao().deleteAll(); db.cardManageDao().deleteAll(); db.dynamicCardDao().deleteAll()
        folders.forEach { File(app.filesDir, it).deleteRecursively() }
        SPUtils.getDefaultPreference().edit().remove("write_block_0").commit()
    }

    /**
     * The cloud test passes in its own controller so that it can pause and resume the main
     * activity later.
     */
    private fun openDataSync(started: ActivityController<MainActivity> = startMain()): DataSyncActivity {
        // The Mine tab shows the tools entry, which opens UtilsActivity; its data sync entry then
        // opens DataSyncActivity.
        val main = started.get().apply { openTab(R.id.action_mine); clickText(app.getString(R.string.tools)) }
        val tools = main.startedNext(UtilsActivity::class.java).get()
        tools.clickText(app.getString(R.string.tv_data_sync))
        return tools.startedNext(DataSyncActivity::class.java).get()
    }

    /** Answers the last picker the screen opened (as [action] or activity class) with [data]. */
    private fun Activity.answerNext(action: String, data: Intent) {
        var request: Intent? = null
        waitUntil {
            // generateSequence takes every pending for-result request, oldest first, and keeps the
            // last whose action, or else class name, matches, so earlier requests are dropped. The
            // wait retries until one is found.
            request = generateSequence { shadowOf(this).nextStartedActivityForResult?.intent }.lastOrNull { (it.action ?: it.component?.className) == action }
            request != null
        }
        // Delivers RESULT_OK with data for that request, as the picker would.
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, data)
        idle()
    }

    /**
     * A dialog counts only while it is showing and has the text somewhere in its view tree.
     */
    private fun dialogShows(text: String) = ShadowDialog.getShownDialogs().any { it.isShowing && it.window!!.decorView.findText(text) != null }

    @Test
    fun exportedBackupImportsBackTablesFilesAndSettings() {
        val sync = openDataSync()
        // The document starts out as a zip whose tagInfo.json is not a list, so the first import
        // must fail.
        val broken = File(app.cacheDir, "broken").apply { mkdirs(); resolve("tagInfo.json").writeText("{not a list") }
        val document = File("$broken.zip").also { ZipUtils.zipFile(broken.path, it.path) }
        // One content URI serves both the save picker and the open picker, and both streams go to
        // the same file, so the import reads exactly the bytes the export wrote.
        val picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3Abackup.zip")
        shadowOf(app.contentResolver).registerInputStreamSupplier(picked) { document.inputStream() }
        shadowOf(app.contentResolver).registerOutputStreamSupplier(picked) { document.outputStream() }
        fun import() {
            sync.clickText("从本地备份导入")
            sync.answerNext(Intent.ACTION_GET_CONTENT, Intent().setData(picked))
            // The restore waits for this confirmation in a dialog before overwriting data.
            ShadowDialog.getLatestDialog().window!!.decorView.findText("确认恢复")!!.performClick()
        }
        import()
        waitUntil { ShadowToast.getTextOfLatestToast() == "恢复失败，请校验备份包合法性" }

        // After the failed import, the seeded data is exported over the broken zip in the
        // document.
        seed()
        val before = snapshot()
        sync.clickText("导出备份到本地")
        sync.answerNext(Intent.ACTION_CREATE_DOCUMENT, Intent().setData(picked))
        waitUntil { ShadowToast.getTextOfLatestToast() == "备份导出成功！" }
        wipe()
        import()
        waitUntil { dialogShows("全量本地备份数据已覆盖还原成功！") }
        assertEquals(before, snapshot())
        // The preference also comes back from the backup.
        assertEquals(true, SPUtils.getDefaultPreference().getBoolean("write_block_0", false))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real PNG coding for the picked picture
    fun newPhoneScansTheOldPhonesCodeFromAPictureAndReceivesItsData() {
        seed()
        val before = snapshot()
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setInetAddress(InetAddress.getByName("127.0.0.1")) })
        val oldPhone = openDataSync()
        oldPhone.clickText("一键换机")
        oldPhone.clickText("我是旧手机（发送数据）")
        waitUntil { Backup.senderServerSocket != null }
        // A peer on the network that has not scanned the code gets no data; the old phone then starts again.
        Socket("127.0.0.1", 8899).use { peer ->
            DataOutputStream(peer.getOutputStream()).writeUTF("guess")
            assertEquals(-1, peer.getInputStream().read())
        }
        waitUntil { ShadowToast.getTextOfLatestToast() == "传输意外中断，请检查网络后重试" && Backup.senderServerSocket == null }
        oldPhone.clickText("我是旧手机（发送数据）")
        waitUntil { Backup.senderServerSocket != null }
        // The code shown on screen is written as a PNG so the scanner can read it back from a
        // picked picture.
        val qr = (oldPhone.findViewById<ImageView>(R.id.iv_transfer_qrcode).drawable as BitmapDrawable).bitmap
        val picture = File(app.cacheDir, "qr.png").apply { outputStream().use { qr.compress(Bitmap.CompressFormat.PNG, 100, it) } }

        wipe()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        // The new phone is a second DataSyncActivity over the same database, wiped first, so the
        // data it shows afterwards can only come from the transfer.
        val newPhone = Robolectric.buildActivity(DataSyncActivity::class.java).setup().get()
        newPhone.clickText("一键换机")
        newPhone.clickText("我是新手机（接收数据）")
        val scanner = newPhone.startedNext(QRSCanerActivity::class.java).get()
        scanner.findViewById<View>(R.id.iv_import_img).performClick()
        // The media picker is answered with the picture as a one-item Media list under
        // ImagePickerImages.
        scanner.answerNext("com.quavinor.mediapicker.ui.mediapicker.MediaPickerActivity",
            Intent().putParcelableArrayListExtra("ImagePickerImages", arrayListOf(Media(Uri.fromFile(picture), "qr.png"))))
        waitUntil { scanner.isFinishing }
        // The code holds the sender's host and port and then 36 hex digits and dashes, the length
        // of a UUID string.
        assertTrue(shadowOf(scanner).resultIntent.getStringExtra(QRSCanerActivity.EXTRA_SCAN_RESULT)!!.matches(Regex("nfcbackup://127\\.0\\.0\\.1:8899:[0-9a-f-]{36}")))

        // The scanner's result is handed to the new phone's request by hand, as it would be on a
        // device.
        shadowOf(newPhone).receiveResult(scanner.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        waitUntil { dialogShows("一键换机克隆恢复成功！") && dialogShows("一键换机数据已成功迁移至新手机！") }
        assertEquals(before, snapshot())
        // The sender's progress shows 100% once the transfer is done.
        assertEquals("100%", oldPhone.findViewById<TextView>(R.id.tv_transfer_percentage).text.toString())
    }

    @Test
    fun transferNeedsWifiAndItsOwnCodeAndTheSyncSwitchNeedsSignIn() {
        val sync = openDataSync()
        sync.clickText("一键换机")
        sync.clickText("我是旧手机（发送数据）")
        // No Wi-Fi connection is set in this test, so the sender role is refused with a toast.
        waitUntil { ShadowToast.getTextOfLatestToast() == "未检测到有效的Wi-Fi连接，请确保两台手机处于同一网络" }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        sync.clickText("我是新手机（接收数据）")
        // A scanned text that is not a transfer code is rejected.
        sync.answerNext(QRSCanerActivity::class.java.name, Intent().putExtra(QRSCanerActivity.EXTRA_SCAN_RESULT, "https://example.com"))
        assertEquals("无效的换机二维码，请扫描旧手机生成的专属换机码", ShadowToast.getTextOfLatestToast())
        // The switch is marked pressed before the click, as a touch would leave it.
        val switch = sync.findViewById<CompoundButton>(R.id.switch_auto_sync).apply { isPressed = true; performClick() }
        idle()
        // While signed out, the click shows a sign-in toast and the switch stays off.
        assertEquals("请先登录" to false, ShadowToast.getTextOfLatestToast() to switch.isChecked)
    }

    @Test
    fun signedInStartAndTheSyncSwitchRestoreTheCloudBackup() {
        seed()
        val before = snapshot()
        val zip = runBlocking { Backup.performLocalBackup()!! }
        // The server holds the backup zip as b.zip, and backupUrl points at it.
        ApiServer.shared.apply { reset(); files["b.zip"] = zip.readBytes(); backupUrl = "${baseUrl}oss/b.zip" }
        wipe()
        LoginStatus.login(JsonUtil.beanToJson(TokenInfo("t1", "r1")), "{\"name\":\"小明\"}")

        val main = startMain()
        val sync = openDataSync(main)
        // Signing in and opening the screens alone brings back the cloud backup, with no switch
        // touched.
        waitUntil { snapshot() == before }
        wipe()
        main.pause().stop() // behind the data sync screen, as on a device: the switch's event waits for its return
        // Two clicks while pressed; after the main activity returns, the cloud backup must still
        // be restored.
        sync.findViewById<CompoundButton>(R.id.switch_auto_sync).apply { isPressed = true; performClick(); performClick() }
        main.restart().resume()
        waitUntil { snapshot() == before }
    }
}
