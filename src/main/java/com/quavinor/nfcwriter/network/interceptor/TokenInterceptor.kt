/*
 * Token-expiry interceptor built on BaseExpiredInterceptor. It inspects response body text to
 * decide whether the token has expired, and on expiry parses the body for an error code.
 */
package com.quavinor.nfcwriter.network.interceptor

import com.quavinor.nfcwriter.utils.LogUtils

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

class TokenInterceptor : BaseExpiredInterceptor() {
    private var getTokenResult: JSONObject? = null
    private var refreshTokenResult: JSONObject? = null


    /**
     * result 为 false 且 message 包含 token is invalid 时视为 token 过期
     */
    override fun isResponseExpired(response: Response?, bodyString: String?): Boolean {
        // A null or empty body is never treated as expired.
        if (bodyString.isNullOrEmpty()) {
            return false
        }
        var jsonObject: JSONObject?
        if (response != null) {
            try {
                jsonObject = JSONObject(bodyString)
                var message: String? = null
                // Both "result" and "message" must be present. A missing key throws JSONException,
                // which is logged and ends in false. Expiry needs result to read "false" and
                // message to contain "token is invalid".
                if ("false" == jsonObject.getString("result")) {
                    message = jsonObject.getString("message")
                    if (message.contains("token is invalid")) {
                        return true
                    }
                }
            }
            catch (e: JSONException) {
                e.printStackTrace()
                LogUtils.i(TAG, "error occurred while parse json ")

            }
        }
        return false
    }

    private fun requestAgain(chain: Interceptor.Chain, request: Request): Response? {
        var timestamp: String? = null
        if (request.body != null) {
            timestamp = request.header("timestamp")
            LogUtils.i(TAG, "old request timestamp-->$timestamp")
        }
        return null
    }


    override fun responseExpired(chain: Interceptor.Chain, bodyString: String?): Response {
        val responseBody = bodyString ?: ""
        var key: String? = null

        // Reads the error code only when "state" reads "false". Missing keys or non-JSON text
        // (including the "" used for a null body) throw JSONException, and key stays null.
        try {
            val jsonObject = JSONObject(responseBody)
            val state = jsonObject.getString("state")
            if ("false" == state) {
                val errorObject = jsonObject.getJSONObject("error")
                if (errorObject != null) {
                    key = errorObject.getString("code")
                }
            }
        }
        catch (e: JSONException) {
            e.printStackTrace()
        }


        return Response.Builder()

            .build()
    }

    private fun getToken() {
        OkHttpClient()
    }


    private fun refreshToken() {

    }
}
