/*
 * Callback receiving the view, a position and a package name string.
 */
package com.quavinor.nfcwriter.ui.widget

import android.view.View

/**
 * 应用选择 回调函数
 */
interface OnAppSelectListener {
    fun onSelected(v: View, pos: Int, pkgName: String)
}
