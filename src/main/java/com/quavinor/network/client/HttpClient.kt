/*
 * Creates Retrofit service proxies that share one lazily built OkHttp client. That client has
 * 12-second connect, read and write timeouts, logs full request and response bodies, and keeps a 1
 * MiB cache in the app's cache directory. The client is built only when a create call leaves
 * okClient at its default. NfcWriter.context must be set before then, or the !! throws.
 */
package com.quavinor.network.client

import com.quavinor.core.NfcWriter
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object HttpClient {
    /**
     * Timeout in seconds, used for the connect, write and read timeouts alike.
     */
    const val CONNECT_TIME_OUT = 12L

    private val retrofitBuilder: Retrofit.Builder by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
    }

    private val client by lazy {
        // 设置日志拦截器
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.BODY//日志的输出内容
        // 设置OkHttpClient并添加拦截器和缓存文件
        OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .addInterceptor(logging) // 添加日志拦截器
            .cache(Cache(NfcWriter.context!!.cacheDir, 1024 * 1024)) // 设置缓存文件
            .build()
    }

    /**
     * Every call sets both the base URL and the client on the one shared builder before building,
     * so no earlier call's values carry over.
     */
    fun <T> create(clazz: Class<T>, url: String, okClient: OkHttpClient = client): T {
        return retrofitBuilder.baseUrl(url).client(okClient).build().create(clazz)
    }
}
