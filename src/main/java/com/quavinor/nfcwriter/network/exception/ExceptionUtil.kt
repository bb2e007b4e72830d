/*
 * Shows the user a toast describing a network failure, after printing its stack trace.
 */
package com.quavinor.nfcwriter.network.exception

import com.quavinor.nfcwriter.utils.ToastUtils

import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.SocketTimeoutException

/** 网络异常捕获类 */
object ExceptionUtil {

    fun catchException(e: Throwable) {
        e.printStackTrace()
        // Order matters: SocketTimeoutException is a subclass of InterruptedIOException, so it
        // must be tested first or timeouts would show the server-failure text; unmatched types get
        // the default message.
        when (e) {
            is SocketTimeoutException -> ToastUtils.shortToast("连接超时，请检查网络连接")
            is InterruptedIOException -> ToastUtils.shortToast("服务器连接失败，请稍后重试")
            is ConnectException -> {
                ToastUtils.shortToast("连接服务器失败")
            }

            else -> ToastUtils.shortToast("服务出错啦，请稍后重试")
        }
    }
}
