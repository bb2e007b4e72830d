package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

/**
 * POST请求返回结果事件
 */
data class PostResponseEvent(val url:String?, val body:String?)
