/*
 * Lets the user pick the active key dictionary file, import new key files from text, and rename,
 * delete or open existing ones in the editor. The list of files is read through the view model on
 * an IO coroutine and reaches the adapter through a LiveData observer. Choosing a row saves its
 * name under "selected_key_file", then rebuilds KeyManager in the background behind a loading
 * dialog. Importing runs from a system file picker, through a line-by-line check, to a
 * confirmation dialog that saves the accepted lines as a new file named from the current time.
 * File work runs on Dispatchers.IO, and most UI updates switch back to the main thread.
 */
package com.quavinor.nfcwriter.ui.keyedit.select

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.SPUtils
import com.quavinor.core.util.TimeUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.KeyItemBean
import com.quavinor.nfcwriter.bean.SimpleItem
import com.quavinor.nfcwriter.databinding.ActivityKeySelectBinding
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.keyedit.KeyEditActivity
import com.quavinor.nfcwriter.ui.widget.LoadingDialog
import com.quavinor.nfcwriter.ui.widget.OnOKClickListener
import com.quavinor.nfcwriter.ui.widget.SimpleListDialog
import com.quavinor.nfcwriter.ui.widget.TextInputDialog
import com.quavinor.nfcwriter.ui.widget.TipsDialog
import com.quavinor.nfcwriter.utils.RegexUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KeySelectorActivity : BaseActivity<ActivityKeySelectBinding, KeySelectorViewModel>() {
    private var mAdapter: KeySelectAdapter? = null
    /**
     * Counts the rejected lines of the current import only; it is reset at the start of each
     * import and read on the main thread for the summary dialog.
     */
    private var mIllegalKeyNumber = 0
    /**
     * Holds the most recently shown loading dialog. Both the key-change path and the import path
     * replace it, so each dismiss call closes whichever dialog is current.
     */
    private var mLoadingDialog: LoadingDialog? = null
    override fun initData(savedInstanceState: Bundle?) {
        // initView attaches this adapter and its listeners through safe calls, so those steps are
        // skipped if it has not been created yet.
        mAdapter = KeySelectAdapter()
    }

    override fun initView() {
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = mAdapter
        mBinding.toolbar.defaultToolBarTitle.text =
            getString(R.string.select_key_file)

        mBinding.btnImportKey.setOnClickListener {
            selectFile()
        }

        // The option dialog is titled with the file name, or a generic title when the name is
        // null, and its entries depend on whether the file can be deleted.
        mAdapter?.onItemOptionClickListener = { position, keyItemBean ->
            SimpleListDialog(this).setList(
                initDialogList(
                    keyItemBean.canDelete, position, keyItemBean
                )
            ).setDTitle(keyItemBean.keyName ?: getString(R.string.select_option)).show()
        }
        // Moves the selection to the tapped row, stores the choice, and reloads keys. The stored
        // name defaults to "dictionary.keys" when nothing has been saved. The built-in default
        // entry is stored as that same file name rather than its display label.
        mAdapter?.onKeyChangeListener = { position, keyItemBean ->
            val defaultKeysFileName = "dictionary.keys"
            val oldKeyFileName = SPUtils.get("selected_key_file", defaultKeysFileName)
            // Find the old selected key file and update its data
            mAdapter?.getCurrentList()?.forEachIndexed { index, keyItemBean1 ->
                if (keyItemBean1.keyName == oldKeyFileName || keyItemBean1.keyName == com.quavinor.core.extension.getString(R.string.default_key_file)) {
                    // Rows whose name matches either the previously stored name or the built-in
                    // default label are cleared, so the default row loses its mark even when the
                    // stored value names another file.
                    keyItemBean1.isSelect = false
                    // Update the old selected key file
                    mAdapter?.notifyItemChanged(index)
                }
            }
            // Update the new selected key file
            mAdapter?.getCurrentList()?.get(position)?.isSelect = true
            mAdapter?.notifyItemChanged(position)

            SPUtils.put(
                "selected_key_file",
                if (keyItemBean.keyName != com.quavinor.core.extension.getString(R.string.default_key_file)) keyItemBean.keyName else defaultKeysFileName
            )
            mLoadingDialog = LoadingDialog(this).apply {
                closeable = true
                show()
                updateTips(getString(R.string.reload_key_file_tips))
            }
            // Reload the key files
            lifecycleScope.launch(Dispatchers.IO) {
                // The selection is saved before this coroutine starts, so the rebuild and reload
                // run after the new name is in place. The loading dialog is dismissed only after
                // both steps return.
                KeyManager.rebuild()
                // Load the key files
                KeyManager.loadKeyFromStorage()

                withContext(Dispatchers.Main) {
                    mLoadingDialog?.dismiss()
                }
            }
        }
        // Load key files
        loadData()

        // loadData posts the file list here, and submitting it replaces the adapter contents on
        // every change.
        viewModel.mKeyFiles.observe(this) { key ->
            mAdapter?.submitList(key)
        }
    }

    private fun loadData() {
        lifecycleScope.launch(Dispatchers.IO) {
            val keys = viewModel.loadKeyFile()
            withContext(Dispatchers.Main) {
                viewModel.mKeyFiles.postValue(keys)
            }
        }
    }

    /**
     * Registered as a property initializer, so the launcher exists during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val startActivityForOpenFile =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_OK -> {
                    val data: Intent? = result.data
                    if (data == null) {
                        ToastUtils.singleShortToast(this, R.string.save_file_failure)
                        return@registerForActivityResult
                    }
                    mLoadingDialog = LoadingDialog(this).apply { show() }

                    lifecycleScope.launch(Dispatchers.IO) {
                        // 读取文件
                        val uri = data.data ?: run {
                            withContext(Dispatchers.Main) {
                                mLoadingDialog?.dismiss()
                            }
                            return@launch
                        }

                        // Reset here so counts from an earlier import do not carry into this one.
                        mIllegalKeyNumber = 0
                        val keyFiles: MutableList<String> = ArrayList()

                        var inputStream: InputStream? = null
                        try {
                            inputStream = contentResolver.openInputStream(uri)
                            inputStream?.use { stream ->
                                val reader = BufferedReader(InputStreamReader(stream))
                                var line: String?
                                var keyNumber = 0
                                while ((reader.readLine()
                                        .also { line = it }) != null
                                ) {
                                    // Blank lines and lines that fail CARD_KEY_REGEX both count as
                                    // illegal. For a file with a valid line, a blank line and
                                    // another valid line, the tips read 1 and 0, then 1 and 1,
                                    // then 2 and 1.
                                    if (line.isNullOrEmpty() || !RegexUtils.CARD_KEY_REGEX.matches(
                                            line!!
                                        )
                                    ) {
                                        mIllegalKeyNumber++
                                        withContext(Dispatchers.Main) {
                                            mLoadingDialog?.updateTips(
                                                getString(
                                                    R.string.read_key_count,
                                                    keyNumber,
                                                    mIllegalKeyNumber
                                                )
                                            )
                                        }
                                    } else {
                                        keyNumber++
                                        keyFiles.add(line!!)
                                        withContext(Dispatchers.Main) {
                                            mLoadingDialog?.updateTips(
                                                getString(
                                                    R.string.read_key_count,
                                                    keyNumber,
                                                    mIllegalKeyNumber
                                                )
                                            )
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // A failed open or read ends the import with a toast and no
                            // confirmation dialog, so nothing is saved.
                            e.printStackTrace()
                            ToastUtils.shortToast(R.string.save_file_failure)
                            withContext(Dispatchers.Main) {
                                mLoadingDialog?.dismiss()
                            }
                            return@launch
                        } finally {
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                                // Failing to close the stream is ignored
                            }
                        }

                        withContext(Dispatchers.Main) {
                            mLoadingDialog?.dismiss()
                            // There are three outcomes. With no valid lines, only a toast appears.
                            // With some rejected lines, the dialog shows both counts. Otherwise it
                            // shows just the accepted count. Both dialogs save only on OK, and the
                            // negative button does nothing.
                            if (keyFiles.isEmpty()) {
                                ToastUtils.shortToast(R.string.no_illegal_key_simple)
                            } else if (mIllegalKeyNumber > 0) {
                                TipsDialog(this@KeySelectorActivity)
                                    .setTitleText(com.quavinor.core.extension.getString(R.string.import_key_confirm_tips))
                                    .setOkBtn {
                                        saveKeyFiles(keyFiles)
                                    }
                                    .setNegativeBtn {
                                    }
                                    .setContentText(
                                        com.quavinor.core.extension.getString(
                                            R.string.no_illegal_key_count_tip_without_redunt,
                                            mIllegalKeyNumber,
                                            keyFiles.size
                                        )
                                    )
                                    .show()
                            } else {
                                TipsDialog(this@KeySelectorActivity)
                                    .setTitleText(com.quavinor.core.extension.getString(R.string.import_key_confirm_tips))
                                    .setOkBtn {
                                        saveKeyFiles(keyFiles)
                                    }
                                    .setNegativeBtn {
                                    }
                                    .setContentText(
                                        com.quavinor.core.extension.getString(
                                            R.string.illegal_key_found_tip,
                                            keyFiles.size
                                        )
                                    )
                                    .show()
                            }
                        }
                    }
                }

                // Cancelling the picker is silent. Any other result code shows an error toast.
                Activity.RESULT_CANCELED -> {}
                else -> ToastUtils.shortToast(R.string.open_file_error)
            }

        }

    private fun selectFile() {
        // Asks for plain-text content inside a chooser. The result arrives in
        // startActivityForOpenFile.
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.setType("text/plain")
        val intent = Intent.createChooser(i, com.quavinor.core.extension.getString(R.string.import_key_tip))
        startActivityForOpenFile.launch(intent)
    }

    private fun saveKeyFiles(keyFiles: MutableList<String>) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The name is the current local time as four-digit year, month, day, an underscore,
            // then hours, minutes and seconds, followed by ".keys".
            val fileName = TimeUtils.formatNow("yyyyMMdd_HHmmss") + ".keys"
            val result = viewModel.saveKeyFile(fileName, keyFiles)
            withContext(Dispatchers.Main) {
                // saveKeyFile returns a pair: a success flag first, and on failure a message as
                // the second value, which is shown as the toast.
                if (result.first) {
                    ToastUtils.shortToast(com.quavinor.core.extension.getString(R.string.save_success))
                } else {
                    ToastUtils.shortToast(result.second)
                }
            }
        }
    }

    private fun initDialogList(
        canDelete: Boolean, position: Int, keyItemBean: KeyItemBean
    ): MutableList<SimpleItem> {
        // Deletable files get Delete and Rename before Edit. All other files offer only Edit.
        val list: MutableList<SimpleItem> = ArrayList<SimpleItem>()
        if (canDelete) {
            list.add(
                SimpleItem(
                    com.quavinor.core.extension.getString(R.string.delete),
                    { deleteKeys(position, keyItemBean) },
                    R.drawable.ic_delete_1
                )
            )
            list.add(
                SimpleItem(
                    getString(R.string.rename),
                    { renameKey(position, keyItemBean) },
                    R.drawable.ic_tiny_write
                )
            )
        }

        list.add(
            SimpleItem(
                com.quavinor.core.extension.getString(R.string.edit_key),
                { editKey(position, keyItemBean) },
                R.drawable.ic_edit_keys
            )
        )

        return list
    }

    private fun editKey(position: Int, keyItemBean: KeyItemBean) {
        val bundle = Bundle()
        // The key editor receives the file path under "load_file_path" and whether it is the active file.
        bundle.putString("load_file_path", keyItemBean.keyPath)
        // The editor is told whether this file is the active one, using the key that
        // KeyEditActivity defines.
        bundle.putBoolean(KeyEditActivity.IS_SELECTED_FILE, keyItemBean.isSelect)
        this.lunchActivity(KeyEditActivity::class.java, bundle)
    }

    private fun renameKey(position: Int, keyItemBean: KeyItemBean) {
        val textInputDialog = TextInputDialog(this)
        textInputDialog.setTitleTv(R.string.rename)
        textInputDialog.setEditText(keyItemBean.keyName ?: "")
        textInputDialog.removeDrawable(true)
        textInputDialog.setShowLeftBtn(false)
        textInputDialog.setRightBtnText(com.quavinor.core.extension.getString(R.string.ok))
        textInputDialog.closeable = true
        textInputDialog.listener = object : OnOKClickListener {
            // A rename starts only when there is exactly one non-empty input. The method then
            // returns true; otherwise it sets the error text and returns false.
            override fun onOKClick(v: View, inputInfo: Array<String>, type: String): Boolean {
                if (inputInfo.size == 1 && inputInfo[0].isNotEmpty()) {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val result = viewModel.rename(keyItemBean, inputInfo[0])
                        withContext(Dispatchers.Main) {
                            if (result.first) {
                                // The bean is updated in place, since the adapter list holds this
                                // same object, and notifyItemChanged redraws only that row. The
                                // new path comes back as the second value of the result.
                                keyItemBean.keyName = inputInfo[0]
                                keyItemBean.keyPath = result.second
                                mAdapter?.notifyItemChanged(position)
                                ToastUtils.shortToast(com.quavinor.core.extension.getString(R.string.modify_success))
                                // If the renamed file is the active one, the stored selection is
                                // updated to the new name.
                                if (keyItemBean.isSelect) {
                                    SPUtils.put("selected_key_file", inputInfo[0])
                                }
                            } else {
                                ToastUtils.shortToast(result.second)
                            }
                        }
                    }
                    return true
                } else {
                    textInputDialog.setError(com.quavinor.core.extension.getString(R.string.input_empty))
                }
                return false
            }
        }
        textInputDialog.show()
    }

    private fun deleteKeys(position: Int, keyItemBean: KeyItemBean) {
        // The currently selected file is refused with a toast and left on disk.
        if (keyItemBean.isSelect) {
            ToastUtils.shortToast("该密钥文件正在使用，无法删除")
            return
        }
        // Runs on the main thread. The row is removed only when the view model reports success.
        val result = viewModel.deleteKey(keyItemBean)
        if (result) {
            // The row is removed from a mutable copy, and that copy is submitted, rather than
            // changing the adapter's current list in place.
            val newList = mAdapter?.getCurrentList()?.toMutableList()
            newList?.removeAt(position)
            mAdapter?.submitList(newList ?: emptyList())
        }
    }

}
