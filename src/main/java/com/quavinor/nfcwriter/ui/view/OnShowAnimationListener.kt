/*
 * Callbacks that FailedView calls when its animation starts, finishes or is cancelled.
 */
package com.quavinor.nfcwriter.ui.view

/**
 * 结果动画回调
 */
interface OnShowAnimationListener {
    fun onStart()
    fun onFinish()
    fun onCancel()
}
