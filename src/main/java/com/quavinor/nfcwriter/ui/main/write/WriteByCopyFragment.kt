/*
 * Lists saved tags of the Mifare Classic and NDEF types. Tapping one opens a dialog that waits for
 * a tag. When a tag then arrives through onNewIntent while that dialog is showing and waiting, the
 * saved card is written on the IO dispatcher: NDEF cards as their rebuilt records, Mifare Classic
 * cards as a dump after the key map is built. The dialog shows the error text or success on the
 * main thread. The progress listener given to key-map creation also updates the dialog.
 */
package com.quavinor.nfcwriter.ui.main.write

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.Tag
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavinor.core.extension.getString as getResString
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.FragmentWriteByCopyBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.interfaces.ProgressListener
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.nfc.mifareclassic.WriteMCCard
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.base.OnItemClickListener
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.MainViewModel
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.ui.widget.ReadWriteStatus
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 复制卡：从已保存的 M1 / NDEF 卡中选一张，写入贴近的标签
 */
class WriteByCopyFragment : BaseFragment<FragmentWriteByCopyBinding, MainViewModel>() {

    private val mAdapter = CardRecordAdapter()
    private var mSelectCard: TagInfo? = null
    private var mDialog: ReadWriteDialog? = null

    override fun initData() {
        // The filter runs on every emission, and the empty view shows when no copyable card
        // remains. With a null repository, nothing is observed.
        NfcApplication.instance().repository?.getTags?.observe(viewLifecycleOwner) { list ->
            val cards = list.filter {
                it.cardType == CardType.TYPE_MIFARE_CLASSIC.type || it.cardType == CardType.TYPE_NDEF.type
            }
            mAdapter.submitList(cards)
            mBinding.emptyView.isVisible = cards.isEmpty()
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        mBinding.readRecord.layoutManager = LinearLayoutManager(requireContext())
        mBinding.readRecord.adapter = mAdapter
        mAdapter.mOnItemClickListener = object : OnItemClickListener<TagInfo> {
            override fun onClick(v: View, t: TagInfo?, pos: Int) {
                // Each tap stores the card and opens a new dialog. onNewIntent requires that
                // dialog to still be showing and waiting.
                mSelectCard = t
                mDialog = ReadWriteDialog(requireContext()).also {
                    it.show()
                    it.setTipsTv(getResString(R.string.ready_copy))
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent, cardType: CardType, tag: Tag?, ndefMessage: NdefMessage?) {
        val card = mSelectCard
        // A tag is refused with a prompt when no card is chosen, the dialog is closed, or the
        // dialog has left the waiting state.
        if (card == null || mDialog?.isShowing != true || mDialog?.mStatus != ReadWriteStatus.WAITING) {
            ToastUtils.shortToast(R.string.select_card)
            return
        }
        mDialog?.loading(getResString(R.string.write_nfc_loading_tips))
        lifecycleScope.launch(Dispatchers.IO) {
            // error is null on success and otherwise holds the message the dialog shows.
            val error: String? = if (card.cardType == CardType.TYPE_NDEF.type) {
                // Records whose cardInfo is null are dropped. If none remain, the card is reported
                // as not copyable.
                val records = card.loadNdefMsg().mapNotNull { it.cardInfo?.wrap() }
                if (records.isEmpty()) getResString(R.string.copy_not_supported)
                else NfcUtils.writeNdefTag(NdefMessage(records.toTypedArray()), tag)
                    .takeIf { it.data != true }?.let { it.reason ?: getResString(R.string.copy_failure) }
            } else {
                val mcCard = WriteMCCard(tag)
                // A non-zero code from key-map creation stops the write before anything is
                // written, and the activity maps that code to its error text.
                val keyRet = KeyManager.createKeyMap(listener)
                if (keyRet != 0) (activity as MainActivity).getKeyMapError(keyRet)
                else mcCard.writeDump(card.cardInfo.apply { loadContent() }.content)
                    .takeIf { it.code != 0 }?.let { it.reason ?: getResString(R.string.copy_failure) }
            }
            withContext(Dispatchers.Main) {
                mDialog?.showResult(error == null, error ?: getResString(R.string.copy_success))
            }
        }
    }

    /**
     * Progress can be reported from the IO worker, so each update is launched on the main thread
     * before it touches the dialog.
     */
    private val listener = object : ProgressListener {
        override fun onProgressChange(value: Int) {
            lifecycleScope.launch(Dispatchers.Main) {
                mDialog?.updateProgress(value, getResString(R.string.write_nfc_loading_tips))
            }
        }
    }
}
