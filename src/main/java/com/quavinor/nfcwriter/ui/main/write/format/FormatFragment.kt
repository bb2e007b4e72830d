/*
 * Asks for confirmation when a tag arrives, then formats it on an IO coroutine and reports the
 * outcome in a progress dialog on the main thread. onNewIntent shows the confirm prompt, and its
 * OK button calls processFormat, which branches on card type. The Mifare Classic path first builds
 * the key map, whose progress reaches the dialog through listener, and then writes the card. The
 * NDEF path calls a single format helper. The coroutines and listener all update the shared
 * mDialog field, so it is set before each coroutine starts.
 */
package com.quavinor.nfcwriter.ui.main.write.format

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.quavinor.core.extension.getString as getResString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.FragmentFormatBinding
import com.quavinor.nfcwriter.interfaces.ProgressListener
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.nfc.mifareclassic.WriteMCCard
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.MainViewModel
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.ui.widget.TipsDialog
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @ClassName FormatFragment
 * 格式化卡
 */
class FormatFragment : BaseFragment<FragmentFormatBinding, MainViewModel>() {
    /**
     * Replaced by a new dialog on each format run, so the listener and result callbacks always
     * update the most recent one.
     */
    private var mDialog: ReadWriteDialog? = null

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {

    }

    override fun onNewIntent(intent: Intent, cardType: CardType, tag: Tag?, ndefMessage: NdefMessage?) {
        // Returns silently for other hosts; the cast to MainActivity when reporting key-map errors
        // depends on this check.
        if (requireActivity() !is MainActivity) return

        // Nothing is formatted unless the user confirms, because the negative button's handler is
        // empty.
        TipsDialog(requireContext()).setOkBtn {
            processFormat(cardType, tag)
        }.setNegativeBtn {

        }.setTitleText(getResString(R.string.alert))
            .setContentText(getResString(R.string.format_card_alert))
            .show()
    }

    private fun processFormat(cardType: CardType, tag: Tag?) {
        when (cardType) {
            CardType.TYPE_MIFARE_CLASSIC -> {
                val card = WriteMCCard(tag)
                mDialog = ReadWriteDialog(requireContext()).also {
                    it.show()
                }
                mDialog?.updateProgress(0, getResString(R.string.format_card_waiting))
                lifecycleScope.launch(Dispatchers.IO) {
                    val keyErrorCode = KeyManager.createKeyMap(listener)
                    // A zero code means the key map was built. Any other code skips the write and
                    // is turned into a message by the host activity.
                    if (keyErrorCode == 0) {
                        val result = card.createFactoryFormattedCardAndWrite()
                        withContext(Dispatchers.Main) {
                            // On failure, each match of the tv_write text in the reason is
                            // replaced by the format_card text, so write-flow messages read as
                            // formatting. A null reason falls back to the generic failure string.
                            if (result.code != 0) {
                                // 将错误信息tv_write替换成format_card
                                val reason = result.reason?.replace(Regex(getString(R.string.tv_write)), getResString(
                                    R.string.format_card))
                                result.reason = reason
                                mDialog?.showResult(false, result.reason ?: getResString(R.string.format_failure))
                            } else {
                                mDialog?.showResult(true, getResString(R.string.format_success))
                            }
                        }
                    } else {
                        withContext(Dispatchers.Main) {
                            mDialog?.showResult(false, (activity as MainActivity).getKeyMapError(keyErrorCode))
                        }
                    }
                }
            }

            CardType.TYPE_NDEF -> {
                mDialog = ReadWriteDialog(requireContext()).also {
                    it.show()
                }
                // No listener is passed on this path, so the dialog shows only a waiting message
                // rather than stepped progress.
                mDialog?.loading(getResString(R.string.format_card_waiting))
                lifecycleScope.launch(Dispatchers.IO) {
                    val isSuccess = NfcUtils.formatNdefSafely(tag)
                    withContext(Dispatchers.Main) {
                        mDialog?.showResult(isSuccess, getResString(if (isSuccess) R.string.format_success else R.string.format_failure))
                    }
                }
            }

            else -> {
                // Other card types get only a toast. No dialog is created and mDialog keeps its
                // previous value.
                ToastUtils.shortToast(R.string.format_not_supported)
            }
        }
    }

    private val listener = object : ProgressListener {
        override fun onProgressChange(value: Int) {
            // Progress may be reported from the IO coroutine, so the dialog update is posted to
            // the main thread.
            lifecycleScope.launch(Dispatchers.Main) {
                mDialog?.updateProgress(value, getResString(R.string.format_card_waiting))
            }
        }
    }
}
