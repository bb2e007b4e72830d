package com.quavinor.nfcwriter.ui.widget

import android.view.View

/**
 * NDEF 记录
 *
 */
interface OnAddRecordListener {
    // Ndef类型
    fun onAddRecord(v: View, inputInfo: Array<String>, type: String)
}
