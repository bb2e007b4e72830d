package com.quavinor.core.web

import android.webkit.WebView

/**
 * 网页加载进度监听
 */
interface OnProgressChangeListener {

    /**
     * 网页进度变化
     *
     * @param view
     * @param newProgress 进度
     */
    fun onProgressChanged(view: WebView, newProgress: Int)
}
