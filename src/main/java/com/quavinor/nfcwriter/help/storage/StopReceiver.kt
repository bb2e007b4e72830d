/*
 * Closes Backup's shared server socket and clears it, so repeat calls do nothing.
 */
package com.quavinor.nfcwriter.help.storage

/**
 * Stop receiver.
 * 关闭接收
 */
internal fun Backup.stopReceiver() {
    Backup.serverSocket?.close()
    Backup.serverSocket = null
}
