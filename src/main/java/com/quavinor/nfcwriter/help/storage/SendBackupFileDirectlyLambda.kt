/*
 * Packs a local backup and pushes its raw bytes to the given address and port over plain TCP, with
 * no header or length prefix. The receiver therefore sees only file bytes until the socket closes.
 * Progress and the final outcome are both posted on the main dispatcher. Any failure, including a
 * failed local backup, ends in onResult(false).
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.nfcwriter.utils.LogUtils
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendBackupFileDirectlyLambda(
    private val targetIp: String,
    private val port: Int,
    private val onProgress: (Float) -> Unit,
    private val onResult: (Boolean) -> Unit
): suspend () -> Unit {
    override suspend fun invoke() {
        try {
            // A null backup is turned into an exception so it follows the same failure path as
            // network errors.
            val backupFile = Backup.performLocalBackup() ?: throw Exception("本地打包失败")
            val totalSize = backupFile.length()

            LogUtils.d("Backup", "正在强连目标网关 IP: $targetIp:$port，文件大小: $totalSize")

            Socket(targetIp, port).use { socket ->
                socket.tcpNoDelay = true
                // 设置较大的缓冲区
                socket.sendBufferSize = 64 * 1024
                backupFile.inputStream().use { inputStream ->
                    socket.getOutputStream().use { outputStream ->
                        val buffer = ByteArray(8192)
                        var bytesRead: Int
                        var totalBytesSent = 0L

                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                            totalBytesSent += bytesRead

                            withContext(Dispatchers.Main) {
                                // Progress is bytes sent over file length, so 16384 of 65536 gives
                                // 0.25. An empty file reads -1 at once and never reaches this
                                // division.
                                onProgress(totalBytesSent.toFloat() / totalSize)
                            }
                        }
                        outputStream.flush()
                    }
                }
            }

            withContext(Dispatchers.Main) {
                onResult(true)
            }
        } catch (e: Exception) {
            LogUtils.e("Backup", "直连互传中断异常: ${e.localizedMessage}")

            withContext(Dispatchers.Main) {
                onResult(false)
            }
        }
    }
}
