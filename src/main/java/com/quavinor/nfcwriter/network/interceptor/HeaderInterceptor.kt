/*
 * OkHttp interceptor that adds the headers from ParamGenerator.getHeaderMap to every request. It
 * first scans the incoming headers for one named "nt" and reads its boolean value, which decides
 * the flag passed to getHeaderMap. It then sets each generated header on a copy of the request and
 * forwards that copy down the chain. Headers and the URL are logged along the way, some only in
 * debug mode.
 */
package com.quavinor.nfcwriter.network.interceptor

import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.network.ParamGenerator
import com.quavinor.nfcwriter.utils.LogUtils

import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val toMultimap = request.headers.toMultimap()

        var nt: Boolean? = null
        for (key in toMultimap.keys) {
            if (LogUtils.isDebug) {
                LogUtils.e(
                    "BaseInterceptor",
                    "header: {$key : " + request.headers.toMultimap()[key].toString() + "}"
                )
            }
            if (key == "nt") {
                // toBooleanStrictOrNull accepts only exactly "true" or "false"; any other text
                // leaves nt null.
                nt = request.headers[key]?.toBooleanStrictOrNull()
            }
        }
        if (LogUtils.isDebug) {
            LogUtils.e(
                "BaseInterceptor",
                "url: " + request.url.toUri()
            )
        }

        // nt != false is true when the header is missing, unparseable or "true", so only an
        // explicit "false" passes false.
        val headerMap = ParamGenerator.getHeaderMap(
            NfcApplication.instance(),
            nt != false
        )

        LogUtils.e(
            "BaseInterceptor",
            "url: " + headerMap
        )

        val builder = request.newBuilder()
        for (header in headerMap) {
            // header() replaces any existing values under the same name instead of appending a
            // second value.
            builder.header(header.key, header.value)
            LogUtils.e("BaseInterceptor", "key:" + header.key + " , value:" + header.value + " ")
        }
        val newRequest = builder.method(request.method, request.body).build()

        return chain.proceed(newRequest)

    }

}
