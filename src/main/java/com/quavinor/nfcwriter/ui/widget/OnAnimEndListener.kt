/*
 * Callback interface with one method, onAnimEnd, which takes no arguments.
 */
package com.quavinor.nfcwriter.ui.widget

interface OnAnimEndListener {
    fun onAnimEnd()
}
