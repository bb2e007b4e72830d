/*
 * A shared Gson built on first use with two custom deserializers and HTML escaping off, so
 * characters such as < and = are written as they are, plus a helper that writes JSON as UTF-8 to a
 * stream.
 */
package com.quavinor.nfcwriter.utils.extension

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.io.OutputStream
import java.io.OutputStreamWriter

val GSON: Gson by lazy {
    GsonBuilder()
        .registerTypeAdapter(object : TypeToken<Map<String?, Any?>?>() {}.type, MapDeserializerDoubleAsIntFix())
        .registerTypeAdapter(Int::class.java, IntJsonDeserializer())
        .disableHtmlEscaping()
        .create()
}

fun Gson.writeToOutputStream(out: OutputStream, any: Any) {
    val writer = OutputStreamWriter(out, Charsets.UTF_8)
    toJson(any, writer)
    // Flushed but not closed, so out stays open for the caller.
    writer.flush()
}
