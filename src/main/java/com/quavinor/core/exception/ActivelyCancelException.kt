/*
 * A CancellationException whose fillInStackTrace records an empty stack trace instead of capturing
 * frames.
 */
package com.quavinor.core.exception

import java.util.concurrent.CancellationException

class ActivelyCancelException : CancellationException() {
    override fun fillInStackTrace(): Throwable {
        this.stackTrace = arrayOf<StackTraceElement>()
        return this
    }
}
