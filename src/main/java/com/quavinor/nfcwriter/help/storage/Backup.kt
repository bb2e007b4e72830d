/*
 * Handles backup and restore of app data: it copies folders into and out of backup locations,
 * reloads JSON table dumps through a caller-supplied insert action, and moves a backup zip between
 * devices over a plain TCP socket. On the receiving side, connectToRemoteServer sends the token,
 * reads a long size header, streams the rest into a cache file, then passes it to restoreFromZip
 * and reports through onFinished. The sending side starts through startSenderServer and is shut
 * down by stopSenderServer, which closes whatever socket is held in senderServerSocket.
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.core.common.ctx
import com.quavinor.core.util.Coroutine
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.extension.createFolderIfNotExist
import com.quavinor.nfcwriter.utils.extension.getFile

import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.ServerSocket
import java.net.Socket

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex

object Backup {

    private const val TAG = "Backup"

    const val backupFileName = "backup.zip"
    const val sharedPreferenceName = "config_bak"

    internal val mutex = Mutex()

    /**
     * Each read of this getter creates the folder if it is missing, so callers get a path that
     * exists.
     */
    val backupFolderPath get() = ctx.filesDir.getFile("backup").createFolderIfNotExist().absolutePath

    val backupZipFilePath get() = ctx.filesDir.absolutePath + File.separator + backupFileName
    val rootFolder get() = ctx.filesDir.absolutePath
    val backupZipFolderPath get() = ctx.filesDir.absolutePath

    /**
     * Only a true argument launches performLocalBackup; false returns without doing anything.
     */
    fun backUpNow(needUploadCloud: Boolean) {
        if (needUploadCloud) {
            Coroutine.async {
                performLocalBackup()
            }
        }
    }

    /**
     * Only direct children are copied, and File.copyTo on a subdirectory creates it empty without
     * its contents, unlike the recursive restoreFolder below. Existing targets are overwritten.
     */
    internal suspend fun backupFolder(from: String, to: String) {
        val file = File(from)
        if (file.exists()) {

            File(to).createFolderIfNotExist()
            file.listFiles()?.forEach {
                val targetFile = File(to + File.separator + it.name)
                it.copyTo(targetFile, true)
            }
        }
    }

    /**
     * Recurses into subdirectories so the whole tree is rebuilt under to, overwriting files with
     * the same name.
     */
    internal fun restoreFolder(from: File, to: File) {
        if (from.exists()) {
            if (!to.exists()) to.mkdirs()

            from.listFiles()?.forEach {
                if (it.isDirectory) {
                    restoreFolder(it, File(to, it.name))
                } else {
                    it.copyTo(File(to, it.name), true)
                }
            }
        }
    }

    internal suspend fun <T> restoreTable(
        file: File,
        clazz: Class<T>,
        insertAction: suspend (list: MutableList<T>) -> Unit
    ) {
        if (file.exists()) {
            val list = JsonUtil.jsonToArrayList(file.readText(), clazz)
            // An empty JSON array skips insertAction, so the table is never touched with nothing
            // to insert.
            if (list.isNotEmpty()) {
                insertAction.invoke(list)
            }
        }
    }

    internal var serverSocket: ServerSocket? = null

    fun startSenderServer(port: Int, token: String, backupFile: File, onProgress: (Float) -> Unit, onFinished: (Boolean) -> Unit) {
        Coroutine.async { StartSenderServerLambda(port, token, onFinished, backupFile, onProgress)() }
    }

    fun connectToRemoteServer(targetHost: String, port: Int, token: String, onProgress: (Float) -> Unit, onFinished: (Boolean, String?) -> Unit) {
        Coroutine.async(context = Dispatchers.IO) {
            try {
                Socket(targetHost, port).use { socket ->
                    // 先出示二维码里的口令，发送端核对后才发送备份
                    DataOutputStream(socket.getOutputStream()).writeUTF(token)
                    val inputStream = socket.getInputStream()
                    val dataInputStream = DataInputStream(inputStream)
                    // The sender must write this long before the file bytes; a value of zero or
                    // less disables progress reporting below.
                    val totalBytes = dataInputStream.readLong() // 收到大小头帧

                    val tempFile = File(ctx.cacheDir, "received_backup.zip")
                    // Removes any file left from an earlier transfer, so the new data does not mix
                    // with old content.
                    if (tempFile.exists()) tempFile.delete()
                    FileOutputStream(tempFile).use { fos ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        var totalReceived = 0L

                        // Reads until the sender closes the stream, not until totalBytes is
                        // reached, so the loop ends only on end of stream.
                        while (dataInputStream.read(buffer).also { bytesRead = it } != -1) {
                            fos.write(buffer, 0, bytesRead)
                            totalReceived += bytesRead.toLong()
                            if (totalBytes > 0) {
                                // For example, 4096 bytes received of 8192 reports 0.5.
                                onProgress(totalReceived.toFloat() / totalBytes.toFloat())
                            }
                        }
                        fos.flush()
                    }

                    // 开始将压缩包全量逆向入库合并
                    val restoreOk = restoreFromZip(tempFile)
                    if (restoreOk) {
                        onFinished(true, null)
                    } else {
                        onFinished(false, "本地数据库逆向重组失败")
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "Direct Receiver connection error", e)
                // The message may be null, and the callback receives it as is.
                onFinished(false, e.message)
            }
        }
    }

    // 解除发送端端口占用
    internal var senderServerSocket: ServerSocket? = null
    
    fun stopSenderServer() {
        // Errors on close are ignored, and the field is cleared so a second call does nothing.
        try { senderServerSocket?.close() } catch (e: Exception) {}
        senderServerSocket = null
    }

}
