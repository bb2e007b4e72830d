/*
 * Reports whether a Uri's content decodes as an image, reading only its bounds through the shared
 * writer context.
 */
package com.quavinor.core.extension

import android.graphics.BitmapFactory
import android.net.Uri
import com.quavinor.core.NfcWriter

fun Uri.isImage(): Boolean {
    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    runCatching { NfcWriter.context?.contentResolver?.openInputStream(this)?.use { BitmapFactory.decodeStream(it, null, options) } }
    // A missing context or stream, or a thrown error, leaves outWidth non-positive, which gives
    // false.
    return options.outWidth > 0
}
