/*
 * Serves one prepared backup file to a single client. It replaces the server socket stored on
 * Backup, accepts one connection and checks the token the client sends before sending anything.
 * The reply is an 8-byte length from writeLong followed by the raw file bytes, so the client knows
 * how much to read. Success, token mismatch and error all end in Backup.stopSenderServer().
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.nfcwriter.utils.LogUtils
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.net.ServerSocket
import java.security.MessageDigest

class StartSenderServerLambda (
    private val port: Int,
    private val token: String,
    private val onResult: (Boolean) -> Unit,
    private val backupFile: File,
    private val onProgress: (Float) -> Unit,
): suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // Any earlier server is closed before a new one is bound and stored in the shared
            // field.
            Backup.senderServerSocket?.close()
            Backup.senderServerSocket = ServerSocket(port)

            Backup.senderServerSocket?.accept()?.use { socket ->
                // 只把备份交给出示了二维码口令的一方
                val presented = DataInputStream(socket.getInputStream()).readUTF()
                // On mismatch, the client gets no data and use closes the socket.
                if (!MessageDigest.isEqual(presented.toByteArray(), token.toByteArray())) {
                    onResult(false)
                    return@use
                }
                val out = DataOutputStream(socket.getOutputStream())
                val totalSize = backupFile.length()

                out.writeLong(totalSize)

                val fileInput = FileInputStream(backupFile)
                try {
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    var totalSent = 0L

                    while (fileInput.read(buffer).also { bytesRead = it } != -1) {
                        out.write(buffer, 0, bytesRead)
                        totalSent += bytesRead
                        // This guard skips the division for an empty file; otherwise 4096 of 8192
                        // bytes reports 0.5.
                        if (totalSize > 0) {
                            onProgress(totalSent.toFloat() / totalSize)
                        }
                    }

                    out.flush()
                } finally {
                    fileInput.close()
                }
                onResult(true)
            }
        } catch (e: Exception) {
            LogUtils.e("Backup", "Direct Sender server error", e)
            onResult(false)
        } finally {
            Backup.stopSenderServer()
        }
    }
}
