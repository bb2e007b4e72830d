package com.quavinor.mediapicker.widget

import android.graphics.Color

import androidx.appcompat.widget.AppCompatImageView

fun AppCompatImageView.setResourceAndColor(iconResId: Int, defaultIconResId: Int, color: String) {
    setImageResource(if (iconResId != 0) iconResId else defaultIconResId)
    // A custom icon keeps its own colours; only the fallback icon is tinted.
    if (iconResId != 0) {
        clearColorFilter()
    } else {
        setColorFilter(Color.parseColor(color))
    }
}
