// Stand-in for the code-scanner library's ScanMode (not served).
package com.budiyev.android.codescanner

enum class ScanMode { SINGLE, CONTINUOUS, PREVIEW }
