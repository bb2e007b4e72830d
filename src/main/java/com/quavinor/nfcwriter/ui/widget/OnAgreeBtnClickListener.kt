/*
 * Callback interface with one method, onAgree, which takes no arguments.
 */
package com.quavinor.nfcwriter.ui.widget

interface OnAgreeBtnClickListener {
    fun onAgree()
}
