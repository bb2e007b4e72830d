/*
 * OkHttp interceptor that forwards each request unchanged. When debug logging is on, it logs every
 * request header and the URL once the response has come back, then returns the response rebuilt
 * through newBuilder with nothing altered.
 */
package com.quavinor.nfcwriter.network.interceptor

import com.quavinor.nfcwriter.utils.LogUtils

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

class BaseInterceptor : Interceptor {

    companion object {
        const val TAG = "BaseInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request is sent before anything is logged, so the logged headers are those of the
        // outgoing request and not the response.
        val response = chain.proceed(request)
        if (LogUtils.isDebug) {
            for (key in request.headers.toMultimap().keys) {
                LogUtils.e(
                    TAG,
                    "header: {$key : " + request.headers.toMultimap()[key].toString() + "}"
                )
            }
            LogUtils.e(TAG, "url: " + request.url.toUri())
        }

        val newBuilder = response.newBuilder()
        return newBuilder.build()
    }

}
