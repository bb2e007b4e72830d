package com.quavinor.network.utils

import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object HttpUtils {
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(12, TimeUnit.SECONDS).readTimeout(12, TimeUnit.SECONDS).build()
    }

    /**
     * Plain GET off the main thread; the callback gets the exception or the response, on OkHttp's
     * thread.
     */
    fun doGet(url: String, callback: (e: IOException?, response: Response?) -> Unit) {
        client.newCall(Request.Builder().url(url).get().build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) = callback(e, null)

            override fun onResponse(call: Call, response: Response) = response.use { callback(null, it) }
        })
    }
}
