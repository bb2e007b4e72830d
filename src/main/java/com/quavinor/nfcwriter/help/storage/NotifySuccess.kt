/*
 * Reports a successful operation by calling the result callback with true.
 */
package com.quavinor.nfcwriter.help.storage

/**
 * 成功回调。
 */
private suspend fun notifySuccess(onResult: (Boolean) -> Unit) {
    onResult(true)
}
