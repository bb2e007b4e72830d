/*
 * Clipboard and text-selection helpers for TextViews. copyText reads the view's text and hands the
 * trimmed string to copyTextToClipboard. That function writes a plain-text clip through the
 * application-wide clipboard service and then shows a success toast.
 */
package com.quavinor.nfcwriter.utils.extension

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.utils.ToastUtils

// copy
fun TextView.copyText() {
    this.text.toString().apply {
        // Text made only of whitespace passes this check but trims to empty, so
        // copyTextToClipboard then returns without copying or toasting.
        if (isNotEmpty()) {
            copyTextToClipboard(trim())
        }
    }
}

fun copyTextToClipboard(text: String) {
    if (text.isEmpty()) return
    val clipboard =
        NfcApplication.instance().getSystemService("clipboard") as ClipboardManager
    val clip = ClipData.newPlainText("id", text)
    clipboard.setPrimaryClip(clip)
    ToastUtils.shortToast(R.string.copy_success)
}

fun Context.startTherm() {
    val conn =
        this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}

fun TextView.fixTextSelection() {
    setTextIsSelectable(false)  // 先禁用选择
    // post defers the re-enable to a later pass of the view's message queue, after the disable has
    // taken effect.
    post {
        setTextIsSelectable(true)  // 重新启用以修复状态
    }
}
