package com.quavinor.core.extension

import android.graphics.BitmapFactory
import android.net.Uri

fun Uri.isImage(): Boolean {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    return options.outWidth != -1
}
