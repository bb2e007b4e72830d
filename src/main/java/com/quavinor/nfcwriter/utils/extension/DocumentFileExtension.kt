/*
 * Opens a DocumentFile's content through the app context's content resolver, using its uri.
 */
package com.quavinor.nfcwriter.utils.extension

import androidx.documentfile.provider.DocumentFile

import com.quavinor.core.common.ctx

import java.io.InputStream

fun DocumentFile.openInputStream(): InputStream? {
    return ctx.contentResolver.openInputStream(uri)
}
