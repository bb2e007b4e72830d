/*
 * A clickable text span that calls the fragment's toSelfSetting when tapped; requireContext throws
 * if the fragment is detached.
 */
package com.quavinor.nfcwriter.ui.main.write

import android.text.style.ClickableSpan
import android.view.View

class SelfSettingSpan(private val fragment: WriteByCreateFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        fragment.toSelfSetting(fragment.requireContext())
    }
}
