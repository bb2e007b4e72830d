// Stand-in for the code-scanner library's DecodeCallback (not served).
package com.budiyev.android.codescanner

import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}
