/*
 * Sends a local backup to one receiving device over TCP port 8899. It accepts a single connection,
 * checks the token in the peer's JSON handshake, replies with this device's model, then streams
 * the file from Backup.performLocalBackup. Connection, progress and result are reported through
 * callbacks on the main dispatcher. The listening socket is stored in Backup.serverSocket, and the
 * finally block calls Backup.stopReceiver whether the send succeeds or fails.
 */
package com.quavinor.nfcwriter.help.storage

import android.os.Build
import java.net.ServerSocket
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun runSenderServer(
    token: String,
    onDeviceConnected: (deviceName: String) -> Unit,
    onResult: (Boolean) -> Unit,
    onProgress: (Double) -> Unit
) {
    var client: java.net.Socket? = null
    var backupStream: java.io.FileInputStream? = null
    try {
        // Closing any earlier listener frees port 8899 so the new ServerSocket can bind.
        Backup.serverSocket?.close()
        val serverSocket = ServerSocket(8899).apply { Backup.serverSocket = this }
        // accept blocks until a peer connects, and only that one client is served.
        val socket = serverSocket.accept().also { client = it }

        val input = socket.getInputStream()
        val output = socket.getOutputStream()

        // Handshake: read the receiver's device name, then reply with this device's model
        val buffer = ByteArray(1024)
        val bytesRead = input.read(buffer)
        // One read of up to 1024 bytes is taken as the whole request; if the stream is already
        // closed, read returns -1, the String constructor throws, and the catch reports failure.
        val request = JSONObject(String(buffer, 0, bytesRead))
        // 只把备份交给出示了连接码口令的一方
        if (!MessageDigest.isEqual(request.optString("token").toByteArray(), token.toByteArray())) {
            withContext(Dispatchers.Main) { onResult(false) }
            return
        }
        val receiverName = request.optString("deviceName", "新设备")

        val senderDeviceInfo = JSONObject().apply { put("deviceName", Build.MODEL) }
        output.write(senderDeviceInfo.toString().toByteArray())
        output.flush()

        withContext(Dispatchers.Main) { onDeviceConnected(receiverName) }

        val backupFile = Backup.performLocalBackup()
        if (backupFile == null) {
            withContext(Dispatchers.Main) { onResult(false) }
            return
        }

        val fis = java.io.FileInputStream(backupFile).also { backupStream = it }
        val total = backupFile.length()
        var sent = 0L
        var read: Int
        val transferBuf = ByteArray(8192)
        while (fis.read(transferBuf).also { read = it } != -1) {
            output.write(transferBuf, 0, read)
            sent += read
            withContext(Dispatchers.Main) {
                reportSenderProgress(onProgress, sent, total)
            }
        }
        output.flush()
        fis.close()
        // Half-closing the output sends end-of-stream, so the peer can tell the file is complete.
        socket.shutdownOutput()
        withContext(Dispatchers.Main) { onResult(true) }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) { onResult(false) }
    } finally {
        try { backupStream?.close() } catch (_: Exception) { }
        try { client?.close() } catch (_: Exception) { }
        Backup.stopReceiver()
    }
}

private fun reportSenderProgress(
    onProgress: (Double) -> Unit,
    sent: Long,
    total: Long
) {
    // Progress is sent/total, e.g. 8192 of 32768 bytes gives 0.25; an empty file reports 0.0
    // instead of dividing by zero.
    onProgress(if (total > 0) sent.toDouble() / total else 0.0)
}
