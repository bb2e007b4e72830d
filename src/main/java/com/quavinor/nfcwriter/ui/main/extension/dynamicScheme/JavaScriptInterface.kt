/*
 * Bridges page script to the app. Each call logs the intercepted request or response, wraps it in
 * an event and posts it on the app-wide event bus. Subscribers such as
 * DynamicParseSchemeRLActivity pick the events up from there.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import android.content.Context
import android.webkit.JavascriptInterface

import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.nfcwriter.bean.PostRequestEvent
import com.quavinor.nfcwriter.bean.PostResponseEvent
import com.quavinor.nfcwriter.utils.LogUtils

class JavaScriptInterface(private val context: Context) {


    @JavascriptInterface
    fun interceptPostRequest(url: String, method: String, body: String) {
        LogUtils.e("JSInterface", "Intercepted request: $url, Method: $method, Body: $body")
        // 发布事件通知业务模块
        val event = PostRequestEvent(
                url,
                method,
                body
        )
        // The event's class name serves as the bus key that subscribers observe.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(PostRequestEvent::class.java.name, event, 0L)
    }

    @JavascriptInterface
    fun interceptPostResponse(url: String, method: String, responseBody: String) {
        LogUtils.e(
                "JSInterface",
                "Intercepted response: $url, Method: $method, Body: $responseBody"
        )
        val event = PostResponseEvent(
                url,
                method,
                responseBody
        )
        // This is the event that drives the activity's parseInterceptedApi call.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(PostResponseEvent::class.java.name, event, 0L)
    }
}
