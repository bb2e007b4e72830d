/*
 * Reports progress as a fraction, so 512 of 1024 bytes gives 0.5.
 */
package com.quavinor.nfcwriter.help.storage

/**
 * 回调进度。
 */
private suspend fun notifyProgress(onProgress: (Float) -> Unit, uploadedBytes: Long, fileSize: Long) {
    onProgress(uploadedBytes.toFloat() / fileSize)
}
