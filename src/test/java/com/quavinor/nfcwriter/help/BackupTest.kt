/*
 * Runs backup and restore end to end against the app's own database and card folder. Each test
 * seeds a tag row, a collection entry, a dynamic card and a saved card dump, takes a snapshot,
 * backs up to a zip, empties everything, restores, and expects an equal snapshot. One test carries
 * the zip from the sender server to the remote client over loopback. Another builds a zip whose
 * table file is not valid JSON and expects the restore to throw. The tests run in runBlocking on
 * Dispatchers.IO, so the DAO calls and socket waits are kept off the main thread.
 */
package com.quavinor.nfcwriter.help

import android.net.Uri
import com.quavinor.core.common.ctx
import com.quavinor.core.util.ZipUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.db.cardmanage.CardManage
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.help.storage.Backup
import com.quavinor.nfcwriter.help.storage.Restore
import com.quavinor.nfcwriter.help.storage.performLocalBackup
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import java.io.File
import java.net.ServerSocket
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackupTest {

    /**
     * A getter, so each use reads the database of the application Robolectric started for this
     * test.
     */
    private val db get() = NfcApplication.instance().database
    private val cardsDir get() = FileUtils.getFileFromStorage(Constant.CARDS_DIR)

    private suspend fun seed() {
        // The reason of the save result is stored as the card's file path, so the restore has to
        // bring back both the row and that file.
        val cardFile = FileUtils.saveMFCFile(arrayOf("+Sector: 0", "04A1B2C3D4084400"), "04A1B2C3").reason
        db.tagInfoDao().insert(listOf(TagInfo(id = 1, name = "门禁卡", addTime = 100, cardNO = "04A1B2C3", cardType = 1, cardFilePath = cardFile)))
        db.cardManageDao().insert(listOf(CardManage(cardId = 1, addTime = 200)))
        db.dynamicCardDao().insert(listOf(DynamicCard(dCardId = 7, contentJson = "{\"title\":\"hi\"}", uuid = "u1")))
    }

    /**
     * Compares the rows of the three tables and each card file's name and text. listFiles gives
     * null once the folder is gone, and orEmpty turns that into an empty map.
     */
    private fun snapshot() = listOf(
        db.tagInfoDao().getAll(), db.cardManageDao().getAll(), db.dynamicCardDao().getAll(),
        cardsDir.listFiles().orEmpty().associate { it.name to it.readText() }
    )

    private suspend fun emptyAll() {
        db.tagInfoDao().deleteAll()
        db.cardManageDao().deleteAll()
        db.dynamicCardDao().deleteAll()
        // The folder itself is deleted, so the restore must create it again.
        cardsDir.deleteRecursively()
    }

    @Test
    fun localBackupZipRestoresIntoAnEmptyDatabase() = runBlocking(Dispatchers.IO) {
        seed()
        val before = snapshot()
        // performLocalBackup gives the zip file, or null, which fails the test here.
        val zip = Backup.performLocalBackup()!!
        emptyAll()

        Restore.restoreNow(Uri.fromFile(zip))

        assertEquals(before, snapshot())
    }

    @Test
    fun loopbackTransferRestoresTheSendersBackup() = runBlocking(Dispatchers.IO) {
        seed()
        val before = snapshot()
        val zip = Backup.performLocalBackup()!!
        emptyAll()
        val sent = CompletableDeferred<Boolean>()
        val received = CompletableDeferred<Pair<Boolean, String?>>()

        // A socket bound to port 0 gets a free port from the system, and the number is read before
        // the socket closes.
        val port = ServerSocket(0).use { it.localPort } // a free port, as the app's 8899 may be taken on this machine
        Backup.startSenderServer(port, "code", zip, {}) { sent.complete(it) }
        // Waits up to 10 s for the sender to publish its server socket, so the client does not
        // connect before anything listens.
        withTimeout(10_000) { while (Backup.senderServerSocket == null) delay(10) }
        // Both sides use the same code, "code", which the sender expects before it sends the zip.
        Backup.connectToRemoteServer("127.0.0.1", port, "code", {}) { ok, msg -> received.complete(ok to msg) }

        // The receiver reports success with no message, and the sender's callback must also report
        // true.
        assertEquals(true to null, withTimeout(10_000) { received.await() })
        assertTrue(withTimeout(10_000) { sent.await() })
        assertEquals(before, snapshot())
    }

    @Test
    fun brokenBackupFailsTheRestore() = runBlocking(Dispatchers.IO) {
        // A tagInfo.json that is not a JSON list, zipped to the sibling file "bad.zip".
        val src = File(ctx.cacheDir, "bad").apply { mkdirs() }
        File(src, "tagInfo.json").writeText("{not a list")
        ZipUtils.zipFile(src.path, "$src.zip")

        // runCatching turns the expected exception from restoreNow into a failed result.
        assertTrue(runCatching { Restore.restoreNow(Uri.fromFile(File("$src.zip"))) }.isFailure)
    }
}
