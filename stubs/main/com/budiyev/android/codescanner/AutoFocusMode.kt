// Stand-in for the code-scanner library's AutoFocusMode (not served).
package com.budiyev.android.codescanner

enum class AutoFocusMode { SAFE, CONTINUOUS }
