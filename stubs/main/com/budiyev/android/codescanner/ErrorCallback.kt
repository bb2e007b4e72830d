// Stand-in for the code-scanner library's ErrorCallback (not served).
package com.budiyev.android.codescanner

fun interface ErrorCallback {
    fun onError(error: Throwable)
}
