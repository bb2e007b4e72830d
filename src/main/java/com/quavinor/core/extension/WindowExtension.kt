/*
 * Returns the display height in pixels, optionally adding the top and bottom system window insets.
 */
package com.quavinor.core.extension

import android.app.Activity
import android.util.DisplayMetrics
import androidx.core.view.WindowInsetsCompat

fun Activity.getWindowHeight(windowInsets: WindowInsetsCompat? = null): Int {
    val localDisplayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(localDisplayMetrics)
    val height = localDisplayMetrics.heightPixels
    // Without insets the height is returned unchanged. For example, 2000 with insets 80 and 120
    // gives 2200.
    return windowInsets?.let {
        height + it.systemWindowInsetTop + it.systemWindowInsetBottom
    } ?: height
}
