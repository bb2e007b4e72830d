package com.quavinor.nfcwriter.ui.dumpeditor

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.quavinor.core.extension.getString as getResString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityDumpEditorBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.detail.CardDetailsActivity
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import java.io.File

/**
 * 编辑 M1 卡 dump 文件，校验通过后保存并以 REQUEST_FOR_MODIFY_CODE 返回
 */
class DumpEditorActivity : BaseActivity<ActivityDumpEditorBinding, DumpEditViewModel>() {

    private var mFile: File? = null
    private var mOriginal = ""
    private lateinit var mEditor: DumpEditor

    override fun initData(savedInstanceState: Bundle?) {
        mFile = intent.getStringExtra(EXTRA_CHOSEN_FILE)?.let { File(it) }
        mOriginal = mFile?.let { FileUtils.readFileLineByLine(it) }?.joinToString("\n").orEmpty()
    }

    override fun initView() {
        mBinding.toolbarDumpEdit.defaultToolBarTitle.text = getResString(R.string.edit_dump_detail)
        mBinding.toolbarDumpEdit.defaultToolBarRightIc.visibility = View.VISIBLE
        mBinding.toolbarDumpEdit.defaultToolBarRightIc.setImageResource(R.drawable.ic_save)
        mBinding.toolbarDumpEdit.defaultToolBarRightIc.setOnClickListener { save() }
        mBinding.toolbarDumpEdit.defaultToolBarLeftIc.setOnClickListener { backPressed() }
        mBinding.textViewDumpEditorCaptionTitle.text = mFile?.name
        mEditor = DumpEditor(this).apply {
            typeface = Typeface.MONOSPACE
            setText(mOriginal)
        }
        mBinding.linearLayoutDumpEditor.addView(
            mEditor, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    private fun backPressed() {
        if (mEditor.text.toString() == mOriginal) {
            finish()
            return
        }
        SimpleDialog(this)
            .setTitle(R.string.dialog_save_before_quitting_title)
            .setMessage(R.string.dialog_save_before_quitting)
            .setPositiveBtn { _, _ -> save() }
            .setNegativeBtn { _, _ -> finish() }
            .show()
    }

    private fun save() {
        val lines = mEditor.text.toString().lines().map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
        val error = when (NfcUtils.isValidCard(lines, true)) {
            0 -> null
            1 -> R.string.info_valid_dump_not_4_or_16_lines
            2 -> R.string.info_valid_dump_not_hex
            3 -> R.string.info_valid_dump_not_16_bytes
            4 -> R.string.info_valid_dump_sector_range
            5 -> R.string.info_valid_dump_double_sector
            else -> R.string.info_valid_dump_empty_dump
        }
        if (error != null) {
            ToastUtils.shortToast(error)
            return
        }
        if (mFile == null || !FileUtils.saveFile(mFile!!, lines, false)) {
            ToastUtils.shortToast(R.string.save_failure)
            return
        }
        ToastUtils.shortToast(R.string.save_success)
        setResult(CardDetailsActivity.REQUEST_FOR_MODIFY_CODE)
        finish()
    }

    companion object {
        const val EXTRA_CHOSEN_FILE = "com.quavinor.CHOSEN_FILE"
    }
}
