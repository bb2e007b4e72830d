/*
 * Shows the details of one scanned or stored card from intent extras: initData reads the card
 * type, id and payload, then has the view model parse the payload, and an observer on the view
 * model's cardInfo picks the list adapter for that type. For MIFARE Classic cards with a dump
 * file, toolbar icons open the dump editor or export the file through the system document picker,
 * and both share one activity-result launcher whose result code picks the branch. Passport images
 * are saved after an optional storage permission request, and a collect button is shown or hidden
 * from a view-model check on a background coroutine.
 */
package com.quavinor.nfcwriter.ui.detail

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.DocumentsContract
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavinor.core.extension.getColor as getResColor
import com.quavinor.core.extension.getDrawable as getResDrawable
import com.quavinor.core.extension.getString as getResString
import com.quavinor.core.extension.isPPlus
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.BankCardInfo
import com.quavinor.nfcwriter.bean.CardInfo
import com.quavinor.nfcwriter.bean.NdefMsg
import com.quavinor.nfcwriter.bean.Passport
import com.quavinor.nfcwriter.bean.TransportCardInfo
import com.quavinor.nfcwriter.bean.UnSupportCardInfo
import com.quavinor.nfcwriter.databinding.ActivityNdefDetailBinding
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.base.BaseAdapter
import com.quavinor.nfcwriter.ui.dumpeditor.DumpEditorActivity
import com.quavinor.nfcwriter.ui.widget.OnOKClickListener
import com.quavinor.nfcwriter.ui.widget.TextInputDialog
import com.quavinor.nfcwriter.utils.ToastUtils
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CardDetailsActivity : BaseActivity<ActivityNdefDetailBinding, CardDetailViewModel>() {

    /**
     * Holds the raw CARD_TYPE extra; it is null only when the intent has no extras, because
     * Bundle.getInt returns 0 for a missing key.
     */
    private var cardType: Int? = null

    companion object {
        /**
         * Result code that the shared launcher treats as "the dump was saved, reload it", as
         * distinct from Activity.RESULT_OK, which it treats as an export target being picked.
         */
        const val REQUEST_FOR_MODIFY_CODE = 16

        const val CARD_DATA = "card_data"
        const val CARD_TYPE = "card_type"
        const val CARD_ID = "card_id"

        const val ERROR_MSG = "error_msg"
        const val ERROR_ICON = "error_icon"
    }

    /**
     * Replaced on each cardInfo emission; the rename listeners cast it to the adapter type they
     * expect, so they rely on the matching card type having set it.
     */
    private var mAdapter: BaseAdapter<*, *>? = null

    private var mCardId: Int? = null

    /**
     * Keeps the passport image path across the permission request, so the permission callback can
     * save the image the user tapped.
     */
    private var mPath: String? = null

    /**
     * Serves both the document-creation intent from saveDumpFile and the editor from jumpToEdit;
     * only the returned result code decides whether to copy the dump out or reload it.
     */
    private val startActivityForResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // 导出dump文件
            Activity.RESULT_OK -> {
                val data = result.data

                // The source path comes from the selected MIFARE Classic card, so export only
                // proceeds once the observer has set mSelectCardIndo for that type.
                val filePath = mSelectCardIndo?.filePath
                if (data == null || filePath.isNullOrEmpty()) {
                    ToastUtils.singleShortToast(this, R.string.save_file_failure)
                    return@registerForActivityResult
                }

                lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val file = File(mSelectCardIndo!!.filePath!!)
                        // Copies the dump file into the URI returned by the document picker in
                        // 1024-byte chunks; for a 2500-byte file the reads return 1024, 1024 and
                        // 452, then -1 ends the loop.
                        contentResolver.openOutputStream(data.data!!).use { output ->
                            FileInputStream(file).use { input ->
                                val buffer = ByteArray(1024)
                                var size = input.read(buffer)
                                while (size != -1) {
                                    output!!.write(buffer, 0, size)
                                    size = input.read(buffer)
                                }
                            }
                        }
                        ToastUtils.shortToast(R.string.save_success)
                    } catch (e: Exception) {
                        ToastUtils.shortToast(R.string.save_file_failure)
                    }
                }
            }

            // 保存dump后刷新
            REQUEST_FOR_MODIFY_CODE -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    // Reloads the dump content on the IO dispatcher, then refreshes row 0 on the
                    // main thread, since the MIFARE adapter holds a single card.
                    mSelectCardIndo?.loadContent()
                    withContext(Dispatchers.Main) {
                        mAdapter?.notifyItemChanged(0)
                    }
                }
            }
        }
    }

    /**
     * Only used on versions where isPPlus is false; a refusal shows a toast and leaves mPath
     * unsaved.
     */
    private val requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (!isGranted) {
            ToastUtils.shortToast(com.quavinor.mediapicker.R.string.no_media_permission)
            return@registerForActivityResult
        }
        saveImage(mPath)
    }

    /**
     * Set only in the MIFARE Classic branch and read by export, edit, and the reload after
     * editing.
     */
    var mSelectCardIndo: CardInfo? = null

    override fun initView() {
        mBinding.toolbarDetail.defaultToolBarTitle.text = getString(R.string.detail)
        mBinding.rvContent.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Runs for every value the view model posts; the when keys on the requested cardType, and
        // the value must also be the matching class, or no new adapter is built for that emission.
        viewModel.cardInfo.observe(this) {
            when (cardType) {
                CardType.TYPE_NDEF.type -> {
                    if (it is NdefMsg) {
                        // A message with null ndefRecords creates no adapter for this emission.
                        it.ndefRecords?.let { records ->
                            mAdapter = NdefAdapter().apply { submitList(records) }
                            (mAdapter as NdefAdapter).mListener = mOnNDEFChangeNameListener
                        }
                    }
                }

                CardType.TYPE_TRANSPORT.type -> {
                    if (it is TransportCardInfo) {
                        mAdapter = TransportDetailAdapter().apply { submitList(listOf(it)) }
                    }
                }

                CardType.TYPE_MIFARE_CLASSIC.type -> {
                    if (it is CardInfo) {
                        mAdapter = MifareClassicDetailAdapter().apply { submitList(listOf(it)) }
                        mSelectCardIndo = it
                        (mAdapter as MifareClassicDetailAdapter).mListener = mOnMCChangeNameListener
                    }
                }

                CardType.TYPE_BANK_CARD.type -> {
                    if (it is BankCardInfo) {
                        mAdapter = BandCardDetailAdapter().apply { submitList(listOf(it)) }
                    }
                }

                CardType.TYPE_PASSPORT.type -> {
                    if (it is Passport) {
                        mAdapter = PassportAdapter().apply {
                            submitList(listOf(it))
                        }
                        (mAdapter as PassportAdapter).setOnPassportItemClickListener { path ->
                            mPath = path
                            if (!isPPlus() && ActivityCompat.checkSelfPermission(
                                    this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                return@setOnPassportItemClickListener
                            }

                            saveImage(path)
                        }
                    }
                }

                CardType.UNKNOWN.type -> {
                    if (it is UnSupportCardInfo) {
                        mAdapter = UnSupportCardAdapter().apply { submitList(listOf(it)) }
                    }
                }
            }

            // Set after the when even if no branch matched, in which case the previous adapter, or
            // null, stays attached.
            mBinding.rvContent.adapter = mAdapter

            when (cardType) {
                // The toolbar actions appear only for a MIFARE Classic card that has a non-empty
                // dump file path; other types leave the icons untouched.
                CardType.TYPE_MIFARE_CLASSIC.type -> if (!mSelectCardIndo?.filePath.isNullOrEmpty()) {
                    // The export icon is shown only above API 28, while the click handler itself
                    // also checks for API 26 before exporting.
                    mBinding.toolbarDetail.defaultToolBarRightIc1.visibility = if (Build.VERSION.SDK_INT > 28) View.VISIBLE else View.GONE
                    mBinding.toolbarDetail.defaultToolBarRightIc.visibility = View.VISIBLE

                    val exportIcon = getResDrawable(R.drawable.ic_export)
                    exportIcon?.setTint(getResColor(R.color.contentTextColor))
                    mBinding.toolbarDetail.defaultToolBarRightIc1.setImageDrawable(exportIcon)
                    mBinding.toolbarDetail.defaultToolBarRightIc.setOnClickListener {
                        jumpToEdit(File(mSelectCardIndo!!.filePath!!))
                    }
                    mBinding.toolbarDetail.defaultToolBarRightIc1.setOnClickListener {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            saveDumpFile()
                        }
                    }
                }
            }
        }

        // Called before any parsing finishes, since visibility depends only on the type and id
        // taken from the extras.
        showShowCollectBtn(mCardId)

        mBinding.addCollection.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) {
                // After adding, the same check runs again with a tip text, so the success toast
                // appears only when the button is then hidden.
                viewModel.addCollect(mCardId!!)
                showShowCollectBtn(mCardId, getResString(R.string.collect_success))
            }
        }
    }

    fun showShowCollectBtn(id: Int?, withTips: String? = null) {

        // Continues only for MIFARE Classic cards, bank cards, or passports that came with an id;
        // every other type returns without touching the button.
        if (cardType != CardType.TYPE_MIFARE_CLASSIC.type && cardType != CardType.TYPE_BANK_CARD.type
            && (cardType != CardType.TYPE_PASSPORT.type || id == null)) {
            return
        }
        lifecycleScope.launch(Dispatchers.IO) {
            // The database check runs on IO and the visibility change is posted back to the main
            // thread.
            val shouldShow = viewModel.shouldShowCollectBtn(id!!)
            withContext(Dispatchers.Main) {
                mBinding.addCollection.visibility = if (shouldShow) View.VISIBLE else View.GONE
                if (!withTips.isNullOrEmpty() && !shouldShow) {
                    ToastUtils.shortToast(withTips)
                }
            }
        }
    }

    fun saveImage(path: String?) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The view model does the actual write off the main thread, and its boolean result
            // picks the success or failure toast.
            val success = viewModel.saveImage(this@CardDetailsActivity, path)

            withContext(Dispatchers.Main) {
                ToastUtils.shortToast(if (success) R.string.save_abulm_success else R.string.save_file_failure)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        val extras = intent.extras
        val data = extras?.getString(CARD_DATA)

        // Bundle.getInt yields 0 for a missing key, so with extras present a missing CARD_ID still
        // gives mCardId 0 rather than null.
        cardType = extras?.getInt(CARD_TYPE)
        mCardId = extras?.getInt(CARD_ID)
        val currentType = CardType.toCardType(cardType)
        val errorMsg = extras?.getString(ERROR_MSG)
        val errorIcon = extras?.getInt(ERROR_ICON)
        // An error message, or an icon resource other than 0, takes priority over parsing; 0
        // counts as no icon because that is getInt's default.
        if (errorMsg != null || (errorIcon != null && errorIcon != 0)) {
            updateErrorView(errorMsg, errorIcon)
        } else if (currentType != null && data != null) {
            // cardType comes from the extras and can be null only when extras are null, and then
            // data is null as well, so this branch would not be reached.
            if (cardType == null) {
                showEmptyView(true)
                emptyTv?.text = getResString(R.string.data_error)
                emptyIcon?.setImageResource(R.drawable.ic_file_error)
                return
            }
            showEmptyView(false)
            viewModel.parse(data, currentType)
        } else {
            showEmptyView(true)
            // A missing payload and an unknown type together show the empty state; a missing
            // payload with a known type, or a payload with an unknown type, shows the data error
            // instead.
            if (data == null && currentType == null) {
                emptyTv?.text = getResString(R.string.empty_data)
                emptyIcon?.setImageResource(R.drawable.ic_empty)
            } else {
                emptyTv?.text = getResString(R.string.data_error)
                emptyIcon?.setImageResource(R.drawable.ic_file_error)
            }
        }
    }


    /**
     * Renaming an NDEF tag updates both the TagInfo and the card name on the first list item,
     * redraws row 0, and then writes the TagInfo through the repository on IO.
     */
    private val mOnNDEFChangeNameListener = object : OnChangeNameListener<TagInfo> {
        override fun onChangeName(cardInfo: TagInfo, v: View) {
            val dialog = TextInputDialog(this@CardDetailsActivity)
                .setEditText(cardInfo.name ?: "")
                .setShowLeftBtn(false)
                .removeDrawable(true)
                .setRightBtnText(getResString(R.string.ok))
                .setHint(getResString(R.string.card_name_hint))
                .setTitleTv(R.string.modify_name)
            dialog.listener = object : OnOKClickListener {
                override fun onOKClick(v: View, inputInfo: Array<String>, type: String): Boolean {
                    // Empty input returns false and changes nothing, so no rename happens.
                    if (inputInfo.isEmpty()) return false
                    val cardName = inputInfo[0]
                    cardInfo.name = cardName
                    (mAdapter as NdefAdapter).getCurrentList()[0].cardInfo?.cardName = cardName
                    (mAdapter as NdefAdapter).notifyItemChanged(0)
                    lifecycleScope.launch(Dispatchers.IO) {
                        NfcApplication.instance().repository?.update(cardInfo)
                    }
                    return true
                }
            }
            dialog.show()
        }
    }


    /**
     * For MIFARE Classic the card is resubmitted as the sole list item, and the card's tagInfo,
     * not the card itself, is persisted.
     */
    private val mOnMCChangeNameListener = object : OnChangeNameListener<CardInfo> {
        override fun onChangeName(cardInfo: CardInfo, v: View) {
            val dialog = TextInputDialog(this@CardDetailsActivity)
                .setEditText(cardInfo.name ?: "")
                .setShowLeftBtn(false)
                .removeDrawable(true)
                .setRightBtnText(getResString(R.string.ok))
                .setHint(getResString(R.string.card_name_hint))
                .setTitleTv(R.string.modify_name)
            dialog.listener = object : OnOKClickListener {
                override fun onOKClick(v: View, inputInfo: Array<String>, type: String): Boolean {
                    if (inputInfo.isEmpty()) return false
                    val cardName = inputInfo[0]
                    cardInfo.name = cardName
                    (mAdapter as MifareClassicDetailAdapter).submitList(listOf(cardInfo))
                    (mAdapter as MifareClassicDetailAdapter).notifyItemChanged(0)
                    lifecycleScope.launch(Dispatchers.IO) {
                        NfcApplication.instance().repository?.update(cardInfo.tagInfo)
                    }
                    return true
                }
            }
            dialog.show()
        }
    }

    private fun saveDumpFile() {
        // The authority is the package name plus ".fileprovider", and it must match the
        // FileProvider declared for the app, or getUriForFile throws.
        val authority = this.packageName + ".fileprovider"
        val fileUri = FileProvider.getUriForFile(this, authority, File(mSelectCardIndo!!.filePath!!))

        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            // The suggested file name is the card's name, and the picker opens near the dump's own
            // content URI as the initial location.
            type = "application/text"
            putExtra(Intent.EXTRA_TITLE, mSelectCardIndo?.name)
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, fileUri)
        }
        startActivityForResultLauncher.launch(intent)
    }

    /**
     * Passes the dump path under the "com.quavinor.CHOSEN_FILE" key, and the editor's result comes
     * back through the shared launcher.
     */
    private fun jumpToEdit(file: File) {
        val intent = Intent(this, DumpEditorActivity::class.java)
        intent.putExtra("com.quavinor.CHOSEN_FILE", file.path)
        startActivityForResultLauncher.launch(intent)
    }

}
