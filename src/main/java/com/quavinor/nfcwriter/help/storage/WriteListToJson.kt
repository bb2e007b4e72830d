/*
 * Serializes a non-empty list with Gson into a JSON file named by path and name.
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.extension.GSON
import com.quavinor.nfcwriter.utils.extension.writeToOutputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Write list to json.
 * 将数据转换为json文件
 */
internal fun writeListToJson(
    list: List<Any>,
    path: String,
    name: String
) {
    // An empty list writes nothing, so any existing file stays untouched.
    if (list.isNotEmpty()) {
        // Throws NullPointerException if the file cannot be created.
        val file = FileUtils.createFileIfNotExist(path + File.separator + name)!!
        // use closes the stream even when serialization throws.
        BufferedOutputStream(FileOutputStream(file), 8192).use {
            GSON.writeToOutputStream(it, list)
        }
    }
}
