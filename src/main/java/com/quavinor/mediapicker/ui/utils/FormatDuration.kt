package com.quavinor.mediapicker.ui.utils

import java.util.Locale

/**
 * Seconds as "mm:ss", or "h:mm:ss" from one hour on.
 */
fun Long.formatDuration(): String {
    val h = this / 3600
    val m = this % 3600 / 60
    val s = this % 60
    return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
    else String.format(Locale.US, "%02d:%02d", m, s)
}
