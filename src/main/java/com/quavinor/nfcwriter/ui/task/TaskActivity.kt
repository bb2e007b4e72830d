/*
 * Handles NFC tag intents. The launch intent (from initView) and any later intent from onNewIntent
 * both go through processIntent. A null intent, an action other than NDEF_DISCOVERED, or a missing
 * NDEF message finishes the activity at once. Otherwise the message goes to
 * TaskViewModel.processNdefMsg along with a lambda that finishes the activity when the view model
 * invokes it.
 */
package com.quavinor.nfcwriter.ui.task

import android.content.Intent
import android.graphics.Color
import android.nfc.NfcAdapter
import android.os.Bundle

import com.quavinor.core.extension.setLightStatusBar
import com.quavinor.core.extension.setStatusBarColor
import com.quavinor.nfcwriter.databinding.ActivityTaskBinding
import com.quavinor.nfcwriter.nfc.ndef.NdefManager
import com.quavinor.nfcwriter.ui.base.BaseActivity

class TaskActivity : BaseActivity<ActivityTaskBinding, TaskViewModel>() {

    override fun initView() {
        setLightStatusBar(true)
        setStatusBarColor(Color.TRANSPARENT)
        processIntent(intent)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    /**
     * The new intent is handled from the parameter. setIntent is not called, so the activity's
     * intent property still returns the launch intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        processIntent(intent)
    }

    private fun processIntent(intent: Intent?) {
        intent?.let {
            if (NfcAdapter.ACTION_NDEF_DISCOVERED == it.action) {
                val ndefMessage = NdefManager.getNdefMessage(it)
                if (ndefMessage == null) {
                    finishActivity()
                    return
                }
                viewModel.processNdefMsg(ndefMessage, this) {
                    finishActivity()
                }
            } else {
                finishActivity()
            }
        } ?: finishActivity()
    }

    private fun finishActivity() {
        finish()
    }

}
