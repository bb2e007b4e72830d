/*
 * Holds shared network defaults and builds a preconfigured OkHttp client builder from them for
 * subclasses.
 */
package com.quavinor.nfcwriter.network

import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.utils.Constant
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient

abstract class BaseNetRequest {

    var baseUrl: String = Constant.BASE_URL
    var connectTimeOut: Long = 12L
    var readTimeOut: Long = 12L
    var writeTimeOut: Long = 12L

    /**
     * OkHttp reads maxSize in bytes: 60 × 60 × 24 × 7 = 604800 bytes, about 590 KiB.
     */
    var cache: Cache = Cache(NfcApplication.instance().cacheDir, 60L * 60L * 24L * 7L)//缓存设置

    /**
     * Built on first access, so timeout or cache changes made afterwards no longer reach it.
     */
    val baseOkHttpClientBuilder: OkHttpClient.Builder by lazy {
        OkHttpClient.Builder()
            .connectTimeout(connectTimeOut, TimeUnit.SECONDS)
            .writeTimeout(writeTimeOut, TimeUnit.SECONDS)
            .readTimeout(readTimeOut, TimeUnit.SECONDS)
            .cache(cache)
    }

}
