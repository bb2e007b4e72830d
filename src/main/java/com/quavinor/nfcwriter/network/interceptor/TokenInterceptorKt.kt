/*
 * Holds a private top-level getToken helper, compiled into the TokenInterceptorKt class, which
 * returns null for any chain and request.
 */
@file:JvmName("TokenInterceptorKt")

package com.quavinor.nfcwriter.network.interceptor

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

private fun getToken(chain: Interceptor.Chain, request: Request): Response?{
    return null

}
