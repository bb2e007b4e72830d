/*
 * Lets the user view and edit a list of card keys loaded from a file path passed in the launching
 * intent, then optionally save the edited list back. The list lives only in the adapter. Every
 * add, edit, delete and confirmed import copies the adapter's current list, changes the copy,
 * submits it and sets a modified flag. The toolbar back icon and the system back both go through
 * one path, which asks whether to save when that flag is set. Importing picks a plain-text file,
 * reads it line by line on a background thread while a loading dialog shows running counts, then
 * asks for confirmation before putting the accepted keys at the front.
 */
package com.quavinor.nfcwriter.ui.keyedit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.getString as getResString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityKeyEditBinding
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.widget.ImportKeyTipsDialog
import com.quavinor.nfcwriter.ui.widget.LoadingDialog
import com.quavinor.nfcwriter.ui.widget.OnOKClickListener
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.ui.widget.TextInputDialog
import com.quavinor.nfcwriter.ui.widget.TipsDialog
import com.quavinor.nfcwriter.utils.RegexUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeyEditActivity : BaseActivity<ActivityKeyEditBinding, KeyEditViewModel>() {

    /**
     * Set by every edit, delete, add or confirmed import and never cleared. backPressed reads it
     * to choose between asking to save and finishing at once.
     */
    private var isModify = false
    /**
     * Read from the intent in initData and passed unchanged to the view model's save call.
     */
    private var mIsSelectedFile = false
    /**
     * Null when the intent carries no path. It is handed as is to both loadKey and saveKey.
     */
    private var mFilePath: String? = null
    /**
     * Reset to zero at the start of each import and incremented for each rejected line. It is read
     * after reading ends to choose which confirmation text is shown.
     */
    private var mIllegalKeyNumber = 0
    /**
     * Created on first access. initView attaches it to the list view and sets its edit listener,
     * so all later list reads and writes go through this one instance.
     */
    private val mAdapter by lazy {
        KeyEditAdapter()
    }

    /**
     * Holds the import dialog so the import coroutine can update its tips text and dismiss it on
     * the main thread after reading finishes or fails.
     */
    private var mLoadingDialog: LoadingDialog? = null

    companion object {
        /**
         * Intent extra key for the key file path; when it is absent the path reads as null.
         */
        const val LOAD_FILE_PATH = "load_file_path"
        /**
         * Intent extra key for the boolean flag; when it is absent the flag reads as false.
         */
        const val IS_SELECTED_FILE = "is_selected_file"
    }

    override fun initData(savedInstanceState: Bundle?) {
        mFilePath = intent.getStringExtra(LOAD_FILE_PATH)
        mIsSelectedFile = intent.getBooleanExtra(IS_SELECTED_FILE, false)
    }

    override fun initView() {
        mBinding.toolbarTop.defaultToolBarTitle.text = getResString(R.string.key_manage)
        // The first right icon adds a single key and the second opens the file import.
        mBinding.toolbarTop.defaultToolBarRightIc1.visibility = View.VISIBLE
        mBinding.toolbarTop.defaultToolBarRightIc1.setImageResource(R.drawable.ic_add_black)
        mBinding.toolbarTop.defaultToolBarRightIc1.setOnClickListener(addKeyListener)
        mBinding.toolbarTop.defaultToolBarRightIc.setImageResource(R.drawable.ic_import)
        mBinding.toolbarTop.defaultToolBarRightIc.visibility = View.VISIBLE
        mBinding.toolbarTop.defaultToolBarRightIc.setOnClickListener(importKeyListener)
        // The progress indicator stays visible until the background load submits its result on the
        // main thread.
        mBinding.progress.visibility = View.VISIBLE
        mBinding.keyRv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mBinding.keyRv.adapter = mAdapter
        mAdapter.mListener = listener
        // loadKey runs on the IO dispatcher. The adapter and progress view are touched only after
        // switching back to Main, because views must be changed on the UI thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val allKeys = viewModel.loadKey(mFilePath)
            withContext(Dispatchers.Main) {
                mAdapter.submitList(allKeys)
                mBinding.progress.visibility = View.GONE
            }
        }
        mBinding.toolbarTop.defaultToolBarLeftIc.setOnClickListener {
            backPressed()
        }
        // The callback is enabled from the start and bound to this activity's lifecycle, so it
        // replaces the default back behaviour while the activity exists.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    /**
     * With no changes it finishes directly. With changes it shows a dialog: the positive button
     * saves the adapter's current list on the IO dispatcher and finishes only when saveKey returns
     * true, otherwise it shows a failure toast and stays. The negative button finishes without
     * saving.
     */
    fun backPressed() {
        if (isModify) {
            val dialog = SimpleDialog(this)
            dialog.setMessage(R.string.is_save_key).setPositiveBtn { dialog, _ ->
                lifecycleScope.launch(Dispatchers.IO) {
                    if (viewModel.saveKey(mAdapter.getCurrentList(), mFilePath, mIsSelectedFile)) {
                        ToastUtils.shortToast(R.string.save_success)
                        this@KeyEditActivity.finish()
                    } else {
                        ToastUtils.shortToast(R.string.save_failure)
                    }
                }
            }.setNegativeBtn { dialog, which ->
                this.finish()
            }.show()
        } else {
            finish()
        }
    }

    /**
     * Receives edit and delete requests from adapter rows. Both requests identify the row by the
     * key string itself, not by its position.
     */
    private val listener = object : OnEditClickListener {
        // The dialog opens prefilled with the current key. Accepting requires exactly one input
        // value that matches KeyManager.keyRegex after uppercasing with Locale.ROOT, and the text
        // is stored as typed. Returning false keeps the dialog open with an error message.
        override fun onEdit(key: String) {
            val inputDialog = TextInputDialog(this@KeyEditActivity)
            inputDialog.setTitleTv(R.string.edit_key)
            inputDialog.setHint(getResString(R.string.dialog_add_key_tip))
            inputDialog.setEditText(key)
            inputDialog.removeDrawable(true)
            inputDialog.setShowLeftBtn(false)
            inputDialog.setRightBtnText(getResString(R.string.ok))
            inputDialog.setCancelable(true)
            inputDialog.listener = object : OnOKClickListener {
                override fun onOKClick(view: View, inputInfo: Array<String>, type: String): Boolean {
                    if (inputInfo.size == 1 && KeyManager.keyRegex.matches(inputInfo[0].uppercase(Locale.ROOT))) {
                        // indexOf finds the first row equal to the old key. For example, in the
                        // list [A, B, A], editing the third row to C gives [C, B, A].
                        val index = mAdapter.getCurrentList().indexOf(key)
                        // A new list is submitted, so the adapter's current list is never changed
                        // in place.
                        val list = mAdapter.getCurrentList().toMutableList()
                        list[index] = inputInfo[0]
                        mAdapter.submitList(list)
                        isModify = true
                        return true
                    }
                    inputDialog.setError(getResString(R.string.save_failure_check_format))
                    return false
                }
            }
            inputDialog.show()
        }

        // remove drops only the first element equal to key, so any other copies of the same key
        // stay in the list.
        override fun onDelete(key: String) {
            val list = mAdapter.getCurrentList().toMutableList()
            list.remove(key)
            mAdapter.submitList(list)
            isModify = true
        }

    }

    /**
     * Uses the same check as editing: one value matching KeyManager.keyRegex after uppercasing
     * with Locale.ROOT, stored as typed. The new key is appended to the end of the list.
     */
    private val addKeyListener = View.OnClickListener {
        val inputDialog = TextInputDialog(this)
        inputDialog.setTitleTv(R.string.add_key)
        inputDialog.setHint(getResString(R.string.dialog_add_key_tip))
        inputDialog.setShowLeftBtn(false)
        inputDialog.removeDrawable(true)
        inputDialog.setRightBtnText(getResString(R.string.ok))
        inputDialog.setCancelable(true)
        inputDialog.listener = object : OnOKClickListener {
            override fun onOKClick(view: View, inputInfo: Array<String>, type: String): Boolean {
                if (inputInfo.size == 1 && KeyManager.keyRegex.matches(inputInfo[0].uppercase(Locale.ROOT))) {
                    val list = mAdapter.getCurrentList().toMutableList()
                    list.add(inputInfo[0])
                    mAdapter.submitList(list)
                    // The scroll is posted so it runs after the submitted list reaches the view.
                    // list.size - 1 is the index of the new key, for example 4 for a fifth key.
                    mBinding.keyRv.post {
                        mBinding.keyRv.smoothScrollToPosition(list.size - 1)
                    }
                    isModify = true
                    return true
                }
                inputDialog.setError(getResString(R.string.save_failure_check_format))
                return false
            }
        }
        inputDialog.show()
    }

    /**
     * The tips dialog appears only on the first import. The flag is cleared before the dialog is
     * shown, so the dialog does not return even if no file is then chosen.
     */
    private val importKeyListener = View.OnClickListener {
        if (LocalConfig.isFirstImportKey) {
            LocalConfig.isFirstImportKey = false
            ImportKeyTipsDialog(this) {
                selectFile()
            }.show()
        } else {
            selectFile()
        }
    }

    /**
     * Wraps a GET_CONTENT request for text/plain files in a chooser. The result arrives in
     * startActivityForOpenFile.
     */
    private fun selectFile() {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "text/plain"
        startActivityForOpenFile.launch(Intent.createChooser(intent, getResString(R.string.import_key_tip)))
    }

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the Activity Result API requires.
     */
    private val startActivityForOpenFile = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            // A result that is OK but has no data intent shows a failure toast and returns before
            // the loading dialog is created.
            Activity.RESULT_OK -> {
                val data = result.data
                if (data == null) {
                    ToastUtils.singleShortToast(this, R.string.save_file_failure)
                    return@registerForActivityResult
                }
                mLoadingDialog = LoadingDialog(this).apply {
                    show()
                }
                lifecycleScope.launch(Dispatchers.IO) {
                    data.data?.also { uri ->
                        mIllegalKeyNumber = 0
                        val list = ArrayList<String>()
                        // keyNum counts accepted keys and redundancy counts duplicates. Together
                        // with mIllegalKeyNumber, each line read lands in exactly one counter.
                        var keyNum = 0
                        var redundancy = 0
                        try {
                            // use closes the reader after the loop. If openInputStream returns
                            // null, no line is read and the import ends with the empty-list toast.
                            contentResolver.openInputStream(uri)?.bufferedReader().use {
                                var curLine = it?.readLine()
                                // Lines are matched exactly as read, with no trimming or
                                // uppercasing, unlike the manual add and edit checks.
                                while (null != curLine) {
                                    // blank or malformed lines count as invalid keys
                                    if (curLine.isNotEmpty() && RegexUtils.CARD_KEY_REGEX.matches(curLine)) {
                                        // A line already in the current list or already read from
                                        // this file counts as a duplicate and is not added again.
                                        if (mAdapter.getCurrentList().contains(curLine) || list.contains(curLine)) {
                                            // Duplicates inside the file are caught through list.
                                            // A key written on three lines gives one accepted key
                                            // and two duplicates.
                                            redundancy++
                                            withContext(Dispatchers.Main) {
                                                // The progress text is rebuilt after every line and
                                                // shows the accepted, invalid and duplicate counts
                                                // so far.
                                                mLoadingDialog?.updateTips("读取到${keyNum}条有效密钥\n" +
                                                        "${mIllegalKeyNumber}条无效密钥，${redundancy}条重复密钥")
                                            }
                                        } else {
                                            keyNum++
                                            list.add(curLine)
                                            withContext(Dispatchers.Main) {
                                                mLoadingDialog?.updateTips("读取到${keyNum}条有效密钥\n" +
                                                        "${mIllegalKeyNumber}条无效密钥，${redundancy}条重复密钥")
                                            }
                                        }
                                    } else {
                                        mIllegalKeyNumber++
                                        withContext(Dispatchers.Main) {
                                            // Shows the same three counts, formatted through
                                            // R.string.found_key_tips.
                                            mLoadingDialog?.updateTips(getString(R.string.found_key_tips, keyNum, mIllegalKeyNumber, redundancy))
                                        }
                                    }
                                    curLine = it?.readLine()
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception while opening or reading ends the import. The partial
                            // list is dropped, a toast is shown and the loading dialog is
                            // dismissed.
                            e.printStackTrace()
                            ToastUtils.shortToast(R.string.save_file_failure)
                            withContext(Dispatchers.Main) {
                                mLoadingDialog?.dismiss()
                            }
                            return@launch
                        }
                        // With no accepted keys, a toast is shown. Otherwise the confirmation text
                        // includes the invalid and duplicate counts when invalid lines were seen,
                        // or only the accepted count when none were. Keys are added only through
                        // the OK button.
                        withContext(Dispatchers.Main) {
                            mLoadingDialog?.dismiss()
                            if (list.isEmpty()) {
                                ToastUtils.shortToast(R.string.no_illegal_key)
                            } else if (mIllegalKeyNumber > 0) {
                                TipsDialog(this@KeyEditActivity)
                                    .setTitleText(getResString(R.string.import_key_confirm_tips))
                                    .setOkBtn {
                                        addKeys(list)
                                    }
                                    .setNegativeBtn {
                                    }
                                    .setContentText(getResString(R.string.no_illegal_key_count_tip, mIllegalKeyNumber, redundancy, list.size))
                                    .show()
                            } else {
                                TipsDialog(this@KeyEditActivity)
                                    .setTitleText(getResString(R.string.import_key_confirm_tips))
                                    .setOkBtn {
                                        addKeys(list)
                                    }
                                    .setNegativeBtn {
                                    }
                                    .setContentText(getResString(R.string.illegal_key_found_tip, list.size))
                                    .show()
                            }
                        }
                    }
                }
            }
            // Cancelling the picker does nothing.
            Activity.RESULT_CANCELED -> {

            }
            else -> {
                // Any other result code shows an open-error toast.
                ToastUtils.shortToast(R.string.open_file_error)
            }
        }
    }

    /**
     * Puts the imported keys at the front in file order, ahead of the existing keys, then scrolls
     * to the top. For example, current [X, Y] with imported [A, B] gives [A, B, X, Y].
     */
    private fun addKeys(keyList: ArrayList<String>) {
        val list = mAdapter.getCurrentList().toMutableList()
        list.addAll(0, keyList)
        mAdapter.submitList(list)
        isModify = true
        if (list.size > 0) {
            mBinding.keyRv.smoothScrollToPosition(0)
        }
    }


}
