package com.quavinor.nfcwriter.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Reads each response body; when the subclass judges it expired, the subclass answers instead.
 */
abstract class BaseExpiredInterceptor : Interceptor {
    protected val TAG: String = javaClass.simpleName

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        val contentType = body.contentType()
        val bodyString = body.string()
        if (isResponseExpired(response, bodyString)) {
            return responseExpired(chain, bodyString)
        }
        return response.newBuilder().body(bodyString.toResponseBody(contentType)).build()
    }

    abstract fun isResponseExpired(response: Response?, bodyString: String?): Boolean

    abstract fun responseExpired(chain: Interceptor.Chain, bodyString: String?): Response
}
