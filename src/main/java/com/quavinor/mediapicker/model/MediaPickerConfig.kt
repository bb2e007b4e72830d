package com.quavinor.mediapicker.model

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

internal fun Context.getHexColorFromResId(@ColorRes resId: Int): String {
    // Gives lowercase #AARRGGBB, e.g. opaque red becomes "#ffff0000"; zero alpha drops the leading
    // zeros.
    return "#${Integer.toHexString(ContextCompat.getColor(this, resId))}"
}
