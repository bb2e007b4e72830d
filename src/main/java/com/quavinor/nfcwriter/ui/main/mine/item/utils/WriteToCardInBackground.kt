/*
 * Writes an NDEF message to a tag, then reports success or failure in the read/write dialog on the
 * main thread.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.nfc.NdefMessage
import android.nfc.Tag

import com.quavinor.core.extension.getString as getStringRes
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.DataWithCode
import com.quavinor.nfcwriter.utils.NfcUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun MusicCardActivity.writeToCardInBackground(ndefMsg: NdefMessage, tag: Tag) {
    // The write runs in the calling coroutine's context, and only the dialog update below moves to
    // Main.
    val code: DataWithCode<Boolean> = NfcUtils.writeNdefTag(ndefMsg, tag)

    withContext(Dispatchers.Main) {
        if (code.data == true) {
            mReadWriteDialog?.showResult(
                true,
                getStringRes(R.string.write_success)
            )
        } else {
            // Null or false data counts as failure, and a null or empty reason falls back to the
            // retry message.
            mReadWriteDialog?.showResult(
                false,
                code.reason.takeUnless { it.isNullOrEmpty() }
                    ?: getStringRes(R.string.write_failure_try_retry)
            )
        }
    }
}
