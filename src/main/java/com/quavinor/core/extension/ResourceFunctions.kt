package com.quavinor.core.extension

import android.content.ContentValues
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import java.io.File

/**
 * Function forms of the lookups in ResourceEt.kt, for callers that pass the id as an argument.
 */
fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = resId.getString(*formatArgs)

fun getColor(@ColorRes resId: Int): Int = resId.color

fun getDrawable(@DrawableRes resId: Int): Drawable? = resId.drawable

fun dp2px(dp: Int): Int = dp.dp2px()

fun dp2px(dp: Float): Int = dp.dp2px()

fun Int.inScope(min: Int, max: Int): Int = coerceIn(min, max)

/**
 * Copies this image file into the shared Pictures collection; returns its uri, or null when it
 * could not be written.
 */
fun File.copyToAlbum(context: Context, fileName: String, relativePath: String?): Uri? {
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        if (isQPlus()) {
            put(MediaStore.Images.Media.RELATIVE_PATH, relativePath ?: Environment.DIRECTORY_PICTURES)
        }
    }
    val resolver = context.contentResolver
    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
    return try {
        resolver.openOutputStream(uri)?.use { out -> inputStream().use { it.copyTo(out) } } ?: throw IllegalStateException()
        uri
    } catch (e: Exception) {
        resolver.delete(uri, null, null)
        null
    }
}
