/*
 * Wraps android.util.Log so null messages are logged as empty strings.
 */
package com.quavinor.nfcwriter.utils

import android.util.Log

// Stack traces are not printed in this build.
fun Throwable.printOnDebug() {
}

object LogUtils {
    var isDebug = false

    fun d(tag: String?, msg: String?, tr: Throwable? = null) = Log.d(tag, msg.orEmpty(), tr)

    fun i(tag: String?, msg: String?, tr: Throwable? = null) = Log.i(tag, msg.orEmpty(), tr)

    fun w(tag: String?, msg: String?, tr: Throwable? = null) = Log.w(tag, msg.orEmpty(), tr)

    fun e(tag: String?, msg: String?, tr: Throwable? = null) = Log.e(tag, msg.orEmpty(), tr)

    /**
     * A throwable without a message is logged with an empty message plus its stack trace.
     */
    fun e(tag: String?, tr: Throwable) = Log.e(tag, tr.message.orEmpty(), tr)
}
