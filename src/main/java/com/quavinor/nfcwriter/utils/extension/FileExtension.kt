/*
 * File helpers plus adapters that stream an InputStream or content Uri into an OkHttp RequestBody
 * of unknown length.
 */
package com.quavinor.nfcwriter.utils.extension

import android.net.Uri

import com.quavinor.core.common.ctx
import com.quavinor.nfcwriter.utils.FileUtils

import java.io.File
import java.io.IOException
import java.io.InputStream

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink
import okio.source

fun File.getFile(vararg subDirFiles: String) =
    File(FileUtils.getPath(this, *subDirFiles))

fun File.createFolderIfNotExist() = apply {
    if (!exists()) mkdirs()
}

/**
 * createNewFile throws IOException when the parent directory is missing, so the folder has to be
 * created first.
 */
fun File.createFileIfNotExist() = apply {
    if (!exists()) createNewFile()
}

fun InputStream.asRequestBody(contentType: MediaType? = null, inputStream: InputStream): RequestBody {
    return object : RequestBody() {

        override fun contentType() = contentType

        /**
         * -1 tells OkHttp the length is unknown, since available() is only an estimate.
         */
        override fun contentLength() = -1L

        /**
         * Writes the inputStream argument, not the receiver, to its end and leaves closing it to
         * the caller.
         */
        override fun writeTo(sink: BufferedSink) {
            sink.writeAll(inputStream.source())
        }
    }
}

fun Uri.asRequestBody(contentType: MediaType? = null): RequestBody {
    return object : RequestBody() {

        override fun contentType() = contentType

        override fun contentLength() = -1L

        override fun writeTo(sink: BufferedSink) {
            // A fresh stream is opened and closed by use on every write; a null stream from the
            // resolver throws NullPointerException.
            ctx.contentResolver.openInputStream(this@asRequestBody)!!.use { sink.writeAll(it.source()) }
        }
    }
}
