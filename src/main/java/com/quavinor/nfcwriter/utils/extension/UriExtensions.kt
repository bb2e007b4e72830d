/*
 * Uri helpers for deriving file names. For file URIs, fileName takes the name from the path, and
 * for content URIs it takes the provider's display-name column. Any other case falls back to a
 * millisecond timestamp plus an extension mapped from the resolver's MIME type. newFileName
 * instead builds a name from an MD5 of the whole URI string and the given extension, jpg by
 * default.
 */
package com.quavinor.nfcwriter.utils.extension

import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import com.quavinor.core.common.ctx
import com.quavinor.core.util.MD5Utils

fun Uri.isContentScheme(): Boolean = this.scheme == "content"

fun Uri.isFileScheme(): Boolean = this.scheme == "file"

fun Uri.fileName(): String {
    return when (this.scheme) {
        "file" -> this.toFile().name
        "content" -> {
            val fileName: String
            // ContentResolver.query may return null, and the trailing expression of this branch
            // covers that case with the same timestamp fallback.
            val cursor = ctx.contentResolver.query(this, null, null, null, null, null)
            if (cursor != null) {
                val hasRow = cursor.moveToFirst()
                val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // A name is returned only when the cursor has a first row and a DISPLAY_NAME
                // column; otherwise the cursor is closed and the fallback is used.
                if (hasRow && index != -1) {
                    fileName = cursor.getString(index)
                    cursor.close()
                    return fileName
                }
                cursor.close()
                // For a MIME type of image/png, MimeTypeMap yields png, giving the current time in
                // milliseconds followed by .png.
                return "${System.currentTimeMillis()}.${
                    MimeTypeMap.getSingleton().getExtensionFromMimeType(
                        ctx.contentResolver.getType(
                            this
                        )
                    )
                }"
            }
            "${System.currentTimeMillis()}.${
                MimeTypeMap.getSingleton().getExtensionFromMimeType(
                    ctx.contentResolver.getType(
                        this
                    )
                )
            }"
        }

        else -> "${System.currentTimeMillis()}.${
            MimeTypeMap.getSingleton().getExtensionFromMimeType(
                ctx.contentResolver.getType(
                    this
                )
            )
        }"
    }
}

fun Uri.newFileName(extensionName: String = "jpg"): String {
    return "${MD5Utils.md5(this.toString())}.$extensionName"
}
