/*
 * Writes an NDEF message to a tag through NdefWriteCoordinator, then shows the outcome in the
 * fragment's dialogs on the main thread.
 */
package com.quavinor.nfcwriter.ui.main.write

import android.nfc.NdefMessage
import android.nfc.Tag
import com.quavinor.core.extension.getString as resString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.NdefWriteCoordinator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun WriteByCreateFragment.writeToCard(ndefMsg: NdefMessage, tag: Tag) {
    val code = NdefWriteCoordinator.write(ndefMsg, tag)
    withContext(Dispatchers.Main) {
        // Only a data value of exactly true counts as success; false and null both go to the
        // failure branch.
        if (code.data == true) {
            mReadWriteDialog?.showResult(true, resString(R.string.write_success))
            mEditDialog?.dismiss()
        } else {
            mReadWriteDialog?.showResult(
                false,
                code.reason?.takeIf { it.isNotEmpty() } ?: resString(R.string.write_failure_try_retry)
            )
        }
    }
}
