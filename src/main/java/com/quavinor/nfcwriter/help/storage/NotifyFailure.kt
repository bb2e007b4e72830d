/*
 * Reports a failed operation by calling the result callback with false.
 */
package com.quavinor.nfcwriter.help.storage

/**
 * 失败回调。
 */
private suspend fun notifyFailure(onResult: (Boolean) -> Unit) {
    onResult(false)
}
