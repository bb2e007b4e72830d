/*
 * Base activity for writing an NdefMessage to an NFC tag. It gets the default NFC adapter in
 * initData, then calls NfcUtils to enable foreground dispatch in onResume and disable it in
 * onPause. showWaitWriteNFCUI creates and shows the shared ReadWriteDialog, and writeToCard later
 * reports its result into that same dialog, so the dialog must exist first or the result is not
 * shown. The write runs on the IO dispatcher and the result is handled on Main.
 */
package com.quavinor.nfcwriter.ui.base

import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.utils.NfcUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity base class to write ndef formatted data to nfc tag
 */
abstract class BaseWriteNDEFActivity<VB : ViewBinding, VM : ViewModel> : BaseActivity<VB, VM>() {

    /**
     * Null until initData runs, and it stays null on a device with no NFC adapter; it is passed to
     * NfcUtils unchecked either way.
     */
    private var nfcAdapter: NfcAdapter? = null

    var mReadWriteDialog: ReadWriteDialog? = null

    override fun initData(savedInstanceState: Bundle?) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
    }

    override fun onResume() {
        super.onResume()
        NfcUtils.enableNfcForegroundDispatch(this, nfcAdapter)
    }

    override fun onPause() {
        super.onPause()
        NfcUtils.disableNfcForegroundDispatch(this, nfcAdapter)
    }

    fun writeToCard(ndefMsg: NdefMessage, tag: Tag?, ret: ((Boolean) -> Unit)? = null) {
        // The coroutine is tied to lifecycleScope, so it is cancelled if the activity is destroyed
        // before the write finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            val code = NfcUtils.writeNdefTag(ndefMsg, tag)
            withContext(Dispatchers.Main) {
                // Comparing with true sends both a null and a false result to the failure branch.
                if (code.data == true) {
                    mReadWriteDialog?.showResult(true, getString(R.string.write_success))
                    ret?.invoke(true)
                } else {
                    // A null or empty reason from NfcUtils falls back to the generic retry
                    // message.
                    mReadWriteDialog?.showResult(
                        false,
                        code.reason.takeUnless { it.isNullOrEmpty() } ?: getString(R.string.write_failure_try_retry)
                    )
                    ret?.invoke(false)
                }
            }
        }
    }

    fun showWaitWriteNFCUI(showContinueCB: Boolean = true) {
        // One dialog is reused per activity, so writeToCard's later showResult reaches the same
        // instance.
        if (mReadWriteDialog == null) mReadWriteDialog = ReadWriteDialog(this)
        if (showContinueCB) mReadWriteDialog?.showContinueCB()
        mReadWriteDialog?.show()
    }
}
