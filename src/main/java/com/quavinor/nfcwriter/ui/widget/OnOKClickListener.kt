package com.quavinor.nfcwriter.ui.widget

import android.view.View

/**
 * NDEF 记录
 *
 */
interface OnOKClickListener {
    // Ndef类型
    fun onOKClick(v: View, inputInfo: Array<String>, type: String): Boolean
}
