/*
 * Implements the card-reading screen: the user picks a read mode from a popup, and each scanned
 * tag arriving through onNewIntent is routed by settings, detected type and chosen mode to a UID
 * display, a basic-info read, or a passport, MIFARE Classic, bank-card or view-model read. The
 * single shared ReadWriteDialog in mDialog carries loading text, progress and the success or
 * failure result for most paths, and external callers drive it through detectCard. Slow reads run
 * in lifecycleScope on Dispatchers.IO and switch back to Main for every dialog update. Passport
 * reading needs number, birthday and expiry entered first through PassportInputDialog, which must
 * leave mDialog showing before a tag is accepted.
 */
package com.quavinor.nfcwriter.ui.main.read

import android.content.Intent
import android.graphics.drawable.AnimatedVectorDrawable
import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.dp2px
import com.quavinor.core.extension.getDrawable
import com.quavinor.core.extension.getString as getResString
import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.NumericalUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.FragmentReadCardBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.interfaces.ProgressListener
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.bandcard.BandCardManager
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.nfc.mifareclassic.MFManager
import com.quavinor.nfcwriter.nfc.passport.PassportManager
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.base.OnItemClickListener
import com.quavinor.nfcwriter.ui.cardmanage.CardManagerActivity
import com.quavinor.nfcwriter.ui.main.MainActivity
import com.quavinor.nfcwriter.ui.main.MainViewModel
import com.quavinor.nfcwriter.ui.record.TagRecordActivity
import com.quavinor.nfcwriter.ui.widget.GridSpaceDecoration
import com.quavinor.nfcwriter.ui.widget.OnAnimEndListener
import com.quavinor.nfcwriter.ui.widget.PassportFinishInputListener
import com.quavinor.nfcwriter.ui.widget.PassportInputDialog
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.ui.widget.ShowUIDDialog
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import com.quavinor.nfcwriter.utils.jumpToDetailActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReadFragment : BaseFragment<FragmentReadCardBinding, MainViewModel>(){

    /**
     * A tapped popup row's position indexes this list directly, so its order has to follow the
     * entries of read_list_popup_window_content.
     */
    private val mCardTypeList = listOf(
        CardType.TYPE_ALL,
        CardType.TYPE_MIFARE_CLASSIC,
        CardType.TYPE_NDEF,
        CardType.TYPE_TRANSPORT,
        CardType.TYPE_PASSPORT,
        CardType.TYPE_BANK_CARD
    )

    /**
     * The three passport fields are filled only by the passport input dialog, and readPassport
     * refuses to read until all of them are non-empty.
     */
    private var mBirthDay: String? = null
    private var mExpiredDate: String? = null
    private var mPassportNO: String? = null
    /**
     * Selected read mode; while it is TYPE_PASSPORT every scanned tag goes to readPassport
     * regardless of its detected type.
     */
    var mCardType = CardType.TYPE_ALL
    /**
     * Mode before the last popup choice, restored when the passport dialog is dismissed.
     */
    var mPreCardType=CardType.TYPE_ALL

    private lateinit var mAdapter: ReadHistoryAdapter
    private var mPassportInputDialog: PassportInputDialog? = null
    /**
     * Shared progress/result dialog; the bank-card and MIFARE paths reuse it, while
     * START_DETECT_CARD and passport input replace it with a new instance.
     */
    var mDialog: ReadWriteDialog? = null
    /**
     * Created on the first UID-only scan and then reused, with updateUID refreshing the shown id.
     */
    private var mIdDialog: ShowUIDDialog? = null
    private var mUID: String? = null
    private var mPassportDialog: PassportInputDialog? = null

    /**
     * Shows at most the first six stored tags (two rows of the three-column grid) and hides the
     * history section when the list is empty.
     */
    override fun initData() {
        NfcApplication.instance().repository?.getTags?.observe(viewLifecycleOwner) {
            mAdapter.submitList(it.take(6))
            showRecord(it.isNotEmpty())
        }
    }

    override fun initView(savedInstanceState: Bundle?, contentView: View) {
        mBinding.rvReadHistory.layoutManager = GridLayoutManager(context, 3)
        mBinding.rvReadHistory.addItemDecoration(GridSpaceDecoration(3, dp2px(10f)))
        mAdapter = ReadHistoryAdapter()
        mBinding.rvReadHistory.adapter = mAdapter

        mBinding.cardHistoryLayout.setOnClickListener {
            startTransitionActivity(
                Intent(requireContext(), TagRecordActivity::class.java),
                mBinding.cardHistoryLayout,
                "cardHistoryLayout"
            )
        }
        mBinding.cardManagerLayout.setOnClickListener {
            startTransitionActivity(
                Intent(requireContext(), CardManagerActivity::class.java),
                mBinding.cardManagerLayout,
                "cardManagerLayout"
            )
        }
        // Tapping a history item hands that TagInfo to the view model, which opens its detail
        // screen.
        mAdapter.mOnItemClickListener = object : OnItemClickListener<TagInfo> {
            override fun onClick(v: View, t: TagInfo?, pos: Int) {
                viewModel.jump2DetailActivity(t!!, activity)
            }

        }
        val mListPopupWindow = initializeListPopupMenu(mBinding.tvMode)
        // -1 means no saved mode, so TYPE_ALL stays; passport is never written back by the popup
        // below, so a restart does not come back in passport mode from that choice.
        if (LocalConfig.readCardType != -1) {
            mCardType = CardType.toCardType(LocalConfig.readCardType)!!
            mBinding.tvMode.text = mCardType.toCardName()
        }
        // Captured by both the click and dismiss lambdas, so the dismiss time is visible to the
        // next click.
        var lastDismissTime = 0L
        mBinding.tvMode.setOnClickListener {
            if (mListPopupWindow.isShowing) {
                mListPopupWindow.dismiss()
                return@setOnClickListener
            }
            // Skip the click that has just dismissed the popup
            if (System.currentTimeMillis() - lastDismissTime > 200) {
                mListPopupWindow.show()
                playArrowAnim(mBinding.tvMode, true)
            }
        }
        // Records when the popup closed for the 200 ms check above and animates the arrow back
        // down.
        mListPopupWindow.setOnDismissListener {
            lastDismissTime = System.currentTimeMillis()
            playArrowAnim(mBinding.tvMode, false)
        }
    }

    /**
     * With close = true the down arrow is used, otherwise the up arrow; bounds are set to the
     * drawable's minimum size because setCompoundDrawables does not size it, and it is placed at
     * the end (right) slot.
     */
    private fun updateDrawable(v: TextView, close: Boolean) {
        val ids = if (close)
            R.drawable.ic_arrow_down
        else
            R.drawable.ic_arrow_up
        val drawable = getDrawable(ids)
        drawable?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
        }
        v.setCompoundDrawables(null, null, drawable, null)
    }

    /**
     * toUp picks the down-to-up animation; if the resource does not inflate as an
     * AnimatedVectorDrawable, the cast yields null and nothing changes.
     */
    private fun playArrowAnim(view: TextView, toUp: Boolean) {
        val ids = if (toUp)
            R.drawable.avd_arrow_down_to_up
        else
            R.drawable.avd_arrow_up_to_down
        (getDrawable(ids) as? AnimatedVectorDrawable)?.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            view.setCompoundDrawables(null, null, it, null)
            it.start()
        }
    }

    /**
     * Builds the mode popup anchored to v, listing the string-array entries in a card-background
     * window.
     */
    private fun initializeListPopupMenu(v: View): ListPopupWindow {
        val mListPopupWindow =
            ListPopupWindow(requireContext(), null, androidx.appcompat.R.attr.dropDownListViewStyle)
        val arrayAdapter = ArrayAdapter<String>(
            requireContext(),
            R.layout.simple_popup_item,
            resources.getStringArray(R.array.read_list_popup_window_content)
        )
        mListPopupWindow.setAdapter(arrayAdapter)

        mListPopupWindow.setBackgroundDrawable(getDrawable(R.drawable.bg_card))
        mListPopupWindow.anchorView = v
        // Updates the label, keeps the old mode in mPreCardType, then persists the new mode only
        // when it is not passport; choosing passport opens the credential dialog instead.
        mListPopupWindow.setOnItemClickListener { parent, view, position, id ->
            mBinding.tvMode.text = "${arrayAdapter.getItem(position)}"
            mPreCardType = mCardType
            mCardType = mCardTypeList[position]
            if (mCardType != CardType.TYPE_PASSPORT) {
                LocalConfig.readCardType = mCardType.type
            } else {
                showPassportInputDialog()
            }
            mListPopupWindow.dismiss()
        }
        return mListPopupWindow
    }

    /**
     * External entry for the read dialog: START dismisses any showing dialog and opens a fresh one
     * in loading state with tips; STOP shows a failure only when success is exactly false (null or
     * true show nothing) and dismisses independently of success.
     */
    fun detectCard(status: Int, success: Boolean? = null, tips: String, dismiss: Boolean) {
        when (status) {
            START_DETECT_CARD -> {
                if (mDialog?.isShowing == true)
                    mDialog?.dismiss()
                mDialog = ReadWriteDialog(requireContext())
                mDialog?.show()
                mDialog?.loading(tips)
            }

            STOP_DETECT_CARD -> {
                if (success == false) {
                    mDialog?.showResult(false, tips)
                }
                if (dismiss) {
                    mDialog?.apply { 
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * The input dialog is built once and reused, but its finish and dismiss listeners are set
     * again on every call.
     */
    private fun showPassportInputDialog() {
        if (mPassportDialog == null) {
            mPassportDialog = PassportInputDialog(requireContext(), this)
        }

        mPassportDialog?.apply {
            setOnFinishInputListener(object : PassportFinishInputListener {
                override fun onFinishInput(
                    passportNo: String,
                    birthday: String,
                    expiredDate: String
                ) {
                    mPassportNO = passportNo
                    mBirthDay = birthday
                    mExpiredDate = expiredDate
                    // A new ReadWriteDialog is left showing with passport tips, because
                    // readPassport only starts reading when mDialog is already showing.
                    mDialog = ReadWriteDialog(requireContext())
                    mDialog?.show()
                    mDialog?.setTipsTv(getResString(R.string.read_passport_tips))
                }
            })
        }
        // Any dismissal puts mCardType back to the previous mode without touching LocalConfig.
        mPassportDialog?.setOnDismissListener {
            mCardType = mPreCardType
        }
        mPassportDialog?.show()
    }

    private fun showRecord(show: Boolean) {
        mBinding.rvReadHistory.visibility = if (show) View.VISIBLE else View.GONE
        mBinding.tvReadHistory.visibility = if (show) View.VISIBLE else View.GONE
    }


    /**
     * Checks run in a fixed precedence and each handled branch returns: UID-only setting,
     * basic-info setting, passport, MIFARE Classic, bank card, and finally the view model for
     * everything else.
     */
    override fun onNewIntent(
        intent: Intent,
        cardType: CardType,
        tag: Tag?,
        ndefMessage: NdefMessage?
    ) {
        LogUtils.d(TAG, "onNewIntent: ${cardType.toCardName()}")
        // Transport card info is available only when hosted by MainActivity; any other host passes
        // null.
        val transportCardInfo =  if (requireActivity() is MainActivity)
            (requireActivity() as MainActivity).transportCardInfo
        else
            null
        // Example: a tag id of bytes 0x04 0xA1 is shown as its hex string through bytes2Hex.
        if (LocalConfig.onlyReadCardNO && tag != null) {
            val id = NumericalUtils.bytes2Hex(tag.id)
            if (mIdDialog == null) {
                mIdDialog = ShowUIDDialog(requireContext()).also {
                    it.setUID(id)
                }
            } else {
                mIdDialog?.updateUID(id)
            }
            mIdDialog?.show()
            return
        }

        // The basic-info setting bypasses all type-specific reading and hands the raw tag to the
        // view model.
        if (LocalConfig.onlyReadBasicInfoCard && tag != null) {
            viewModel.processUnknownTag(tag, requireContext())
           return
        }

        // A passport tag, or any tag in passport mode, is handled only by readPassport and does
        // not reach the type checks below.
        if (cardType == CardType.TYPE_PASSPORT ||
            mCardType == CardType.TYPE_PASSPORT
        ) {
            readPassport(tag)
            return
        }
        if (cardType == CardType.TYPE_MIFARE_CLASSIC) {
            // The UID is stored as hex before the MIFARE read starts.
            mUID = NumericalUtils.bytes2Hex(tag?.id)
            readByClassicMifare(tag)
            return
        }
        if (cardType == CardType.TYPE_BANK_CARD) {
            readByBankCard(tag)
            return
        }
        // NDEF, transport and other detected types are parsed by the view model with the transport
        // info and NDEF message.
        viewModel.processNfcDataRead(
            cardType,
            transportCardInfo,
            ndefMessage,
            tag,
            context
        )
    }
    
    /**
     * Reuses or creates the shared dialog, shows loading, then queries the card on IO;
     * BandCardManager returns a pair whose second item is an error text and first item the card
     * data.
     */
    private fun readByBankCard(tag: Tag?) {
        if (mDialog == null) {
            mDialog = ReadWriteDialog(requireContext())
        }
        if (mDialog?.isShowing == false) {
            mDialog?.show()
        }
        mDialog?.loading(getResString(R.string.read_band_card_tips))
        lifecycleScope.launch(Dispatchers.IO) {
            val pair = BandCardManager.getBandCard(tag)
            // A non-empty error text counts as failure; the dialog shows it and the tag is
            // processed as unknown once the dialog is dismissed.
            if (!pair.second.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    mDialog?.apply {
                        setOnDismissListener {
                            // The listener removes itself first so that only this one dismissal
                            // triggers processUnknownTag.
                            setOnDismissListener(null)
                            viewModel.processUnknownTag(tag, requireContext())
                        }
                    }
                    mDialog?.showResult(false, pair.second)
                }
            } else {
                withContext(Dispatchers.Main) {
                    // On success the detail screen opens only after the result animation ends,
                    // receiving the card bean as JSON and its database id as Int.
                    mDialog?.showResult(true, getResString(R.string.read_success), object :
                        OnAnimEndListener {
                        override fun onAnimEnd() {
                            jumpToDetailActivity(
                                CardType.TYPE_BANK_CARD,
                                JsonUtil.beanToJson(pair.first),
                                null,null,
                                context,
                                pair.first?.dbId?.toInt()
                            )
                        }
                    })
                }
            }
        }
    }

    /**
     * Connect, build the key map, then read; a null connection result shows a toast and falls back
     * to unknown-tag handling without opening the dialog.
     */
    private fun readByClassicMifare(tag: Tag?) {
        lifecycleScope.launch(Dispatchers.IO) {
            val res = MFManager.tryConnectTag(tag)
            if (res == null) {
                withContext(Dispatchers.Main) {
                    ToastUtils.shortToast(R.string.read_cannot_connect)
                    viewModel.processUnknownTag(tag, requireContext())
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (mDialog == null) {
                    mDialog = ReadWriteDialog(requireContext())
                }
                if (mDialog?.isShowing == false) {
                    mDialog?.show()
                }
                // Progress starts at 0 here; later values come from listener as the key map is
                // built.
                mDialog?.updateProgress(0, getResString(R.string.reading_now_forbid_remove_nfc_card))
            }
            val keyRet = KeyManager.createKeyMap(listener)
            if (keyRet != 0) {
                withContext(Dispatchers.Main) {
                    // A non-zero key-map result is turned into text by MainActivity and the read
                    // stops before readCard.
                    mDialog?.showResult(false, (activity as MainActivity).getKeyMapError(keyRet))
                }
                return@launch
            }
            val readRet = MFManager.readCard()
            withContext(Dispatchers.Main) {
                // Only code 1 counts as success; any other code, or null, goes to getReadErrorMsg.
                if (readRet.code == 1) {
                    mDialog?.showResult(true, getResString(R.string.read_success), object :
                        OnAnimEndListener {
                        override fun onAnimEnd() {
                            jumpToDetailActivity(
                                CardType.TYPE_MIFARE_CLASSIC,
                                JsonUtil.beanToJson(readRet.data),
                                null, null,
                                context,
                                readRet.data?.dbId,
                            )
                        }
                    })
                } else {
                    // A null code becomes -24, which matches neither -22 nor -23 and so gives the
                    // generic read_error text.
                    mDialog?.showResult(false, getReadErrorMsg(readRet.code ?: -24))
                }
            }
        }

    }

    /**
     * Progress arrives from the IO coroutine running createKeyMap, so each update is posted to
     * Main before touching the dialog.
     */
    val listener = object : ProgressListener {
        override fun onProgressChange(value: Int) {
            lifecycleScope.launch(Dispatchers.Main) {
                mDialog?.updateProgress(value, getResString(R.string.reading_now_forbid_remove_nfc_card))
            }
        }
    }

    /**
     * -22 and -23 have specific messages; every other code, including -24, falls back to
     * read_error.
     */
    fun getReadErrorMsg(code: Int): String {
        return when (code) {
            -22 -> getResString(R.string.tag_removed_keymap_invalid)
            -23 -> getResString(R.string.read_error_encrypt)
            else -> getResString(R.string.read_error)
        }
    }

    private fun readPassport(tag: Tag?) {
        // A missing tag or any missing credential reopens the input dialog instead of reading.
        if (tag == null || mPassportNO.isNullOrEmpty() || mBirthDay.isNullOrEmpty() || mExpiredDate.isNullOrEmpty()) {
            showPassportInputDialog()
            return
        }
        // Passport reading needs IsoDep; a tag without it gets a failure on the current dialog.
        if (!tag.techList.contains(IsoDep::class.java.name)) {
            mDialog?.showResult(false, getResString(R.string.passport_error))
            return
        }
        // With no showing dialog the tag is ignored silently, so a tag scanned before credentials
        // are confirmed does nothing here.
        if (mDialog?.isShowing == true) {
            mDialog?.loading(getString(R.string.reading_donnot_remove))
        } else {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val passportManager = PassportManager()
            // The credentials are non-null here because of the check at the top, which makes the
            // !! assertions hold at launch time.
            val passport = passportManager.readPassport(
                requireContext(),
                IsoDep.get(tag),
                mPassportNO!!,
                mBirthDay!!,
                mExpiredDate!!
            )
            // A null passport result is reported as a read failure; success opens details after
            // the result animation, passing the passport JSON and its id as Int.
            if (passport != null) {
                withContext(Dispatchers.Main) {
                    mDialog?.showResult(true, getResString(R.string.read_success), object :
                        OnAnimEndListener {
                        override fun onAnimEnd() {
                            jumpToDetailActivity(
                                CardType.TYPE_PASSPORT,
                                JsonUtil.beanToJson(passport),
                                null, null, context,
                                passport.id?.toInt()
                            )
                        }

                    })
                }
            } else {
                withContext(Dispatchers.Main) {
                    mDialog?.showResult(false, getResString(R.string.read_passport_error))
                }
            }
        }
    }


    /**
     * Status values accepted by detectCard.
     */
    companion object{
        const val START_DETECT_CARD=0
        const val STOP_DETECT_CARD=1
    }
}
