/*
 * Receives a backup from another device over TCP port 8899. It connects with retries, sends a JSON
 * handshake holding this device's model and the token, and reads the sender's JSON reply. It then
 * saves the rest of the stream as a cache zip and restores from it. Both callbacks run on the main
 * dispatcher: onDeviceConnected after the handshake, then onResult with the restore outcome or the
 * exception message.
 */
package com.quavinor.nfcwriter.help.storage

import android.os.Build
import com.quavinor.core.common.ctx
import java.io.File
import java.io.FileOutputStream
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun connectToSenderDirect(
    ip: String,
    token: String,
    onDeviceConnected: (String) -> Unit,
    onResult: (Boolean, String?) -> Unit
) {
    var socket: Socket? = null
    try {
        // Up to five connection attempts, one second apart
        for (attempt in 0 until 5) {
            try {
                socket = Socket(ip, 8899)
                break
            } catch (e: Exception) {
                // On the fifth failure the exception goes to the outer catch, so onResult receives
                // false and its message.
                if (attempt == 4) throw e
                Thread.sleep(1000)
            }
        }
        val sock = socket!!
        val outputStream = sock.getOutputStream()
        val inputStream = sock.getInputStream()
        // 握手
        val clientInfo = JSONObject()
        clientInfo.put("deviceName", Build.MODEL)
        clientInfo.put("token", token)
        val clientInfoBytes = clientInfo.toString().toByteArray()
        outputStream.write(clientInfoBytes)
        outputStream.flush()

        val buffer = ByteArray(1024)
        // One read of at most 1024 bytes is taken as the whole reply. If the stream has ended, the
        // -1 count makes the String constructor throw, which also ends in onResult(false, ...).
        val bytesRead = inputStream.read(buffer)
        val senderInfo = JSONObject(String(buffer, 0, bytesRead))
        val senderName = senderInfo.optString("deviceName", "旧设备")

        withContext(Dispatchers.Main) {
            onDeviceConnected(senderName)
        }

        val backupFile = File(ctx.cacheDir, "received_backup.zip")
        if (backupFile.exists()) backupFile.delete()

        // Every byte after the handshake reply, until the sender closes the connection, becomes
        // the zip content.
        FileOutputStream(backupFile).use { output ->
            inputStream.copyTo(output)
        }

        val restoreSuccess = Backup.restoreFromZip(backupFile)

        withContext(Dispatchers.Main) {
            onResult(restoreSuccess, null)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            onResult(false, e.message)
        }
    } finally {
        runCatching { socket?.close() }
    }
}
