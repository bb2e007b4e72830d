/*
 * Lets the user edit an M1 card dump file as text and save it back. initData reads the file named
 * by EXTRA_CHOSEN_FILE into mOriginal. initView shows that text in a DumpEditor, with the
 * manufacturer block, keys and access bits coloured. The toolbar back icon and the system back
 * both go through backPressed, which asks about saving only when the text differs from mOriginal.
 * save checks the lines with NfcUtils.isValidCard, writes them to the file and finishes with
 * REQUEST_FOR_MODIFY_CODE.
 */
package com.quavinor.nfcwriter.ui.dumpeditor

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.quavinor.core.extension.getColor as getResColor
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

    /**
     * Null when the intent carried no path; save then reports a failure.
     */
    private var mFile: File? = null
    /**
     * The file's lines joined with \n, or empty when there is no file or nothing was read.
     * backPressed compares the editor text with this value.
     */
    private var mOriginal = ""
    /**
     * Created in initView. backPressed and save read it, so they rely on initView having run.
     */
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
        // Legend for the colours that colorDump uses: each caption in its own colour, followed by
        // two spaces.
        mBinding.textViewDumpEditorCaption.text = SpannableStringBuilder().apply {
            listOf(R.string.UID_manufactory to R.color.card_color_6, R.string.keyA to R.color.card_color_1,
                R.string.ACs to R.color.card_color_9, R.string.keyB to R.color.card_color_3).forEach { (text, color) ->
                append(getResString(text), ForegroundColorSpan(getResColor(color)), 0).append("  ")
            }
        }
        mEditor = DumpEditor(this).apply {
            typeface = Typeface.MONOSPACE
            setText(colorDump(mOriginal.lines()))
        }
        mBinding.linearLayoutDumpEditor.addView(
            mEditor, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Sends system back through backPressed, so edits are not dropped without the save prompt.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    private fun backPressed() {
        // The comparison is exact, so a whitespace-only change also brings up the dialog.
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

    /** Block 0 of sector 0 and each sector trailer's key A, access bits and key B, coloured as on the detail screen. */
    private fun colorDump(lines: List<String>): CharSequence {
        val text = SpannableStringBuilder()
        // sector and block track the position in the dump. Each "+Sector: N" header sets the
        // sector and restarts the block count at 0.
        var sector = 0
        var block = 0
        lines.forEachIndexed { i, line ->
            if (i > 0) text.append('\n')
            val start = text.length
            text.append(line)
            if (line.startsWith("+Sector: ")) {
                // A header without a readable number counts as sector 0.
                sector = line.substring(9).trim().toIntOrNull() ?: 0
                block = 0
                return@forEachIndexed
            }
            val spans = when {
                // Only lines of 32 hex characters (16 bytes) are coloured, but every non-header
                // line still advances block.
                line.length != 32 -> emptyList()
                sector == 0 && block == 0 -> listOf(Triple(R.color.card_color_6, 0, 32))
                // Trailers are block 3 in sectors below 32 and block 15 from sector 32 on. So for
                // sector 32, the 16th line after its header is coloured. Key A spans columns 0-11,
                // access bits 12-17 and key B 20-31; columns 18-19 stay uncoloured.
                block == (if (sector < 32) 3 else 15) ->
                    listOf(Triple(R.color.card_color_1, 0, 12), Triple(R.color.card_color_9, 12, 18), Triple(R.color.card_color_3, 20, 32))
                else -> emptyList()
            }
            // Spans are offset by the line's start in the builder, so from and to are columns
            // within the line.
            spans.forEach { (color, from, to) ->
                text.setSpan(ForegroundColorSpan(getResColor(color)), start + from, start + to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            // Runs after the colour choice, so block 0 of a sector is checked before counting
            // moves on.
            block++
        }
        return text
    }

    private fun save() {
        // Each line is trimmed and blank lines are dropped, so the saved file can differ from the
        // editor text in whitespace.
        val lines = mEditor.text.toString().lines().map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()
        // Maps isValidCard's result code to a message. 0 means valid, and any code outside 1-5
        // gets the empty-dump message.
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
        // A missing file and a failed write show the same message and keep the editor open.
        if (mFile == null || !FileUtils.saveFile(mFile!!, lines, false)) {
            ToastUtils.shortToast(R.string.save_failure)
            return
        }
        ToastUtils.shortToast(R.string.save_success)
        setResult(CardDetailsActivity.REQUEST_FOR_MODIFY_CODE)
        finish()
    }

    companion object {
        /**
         * Intent extra key carrying the dump file's path.
         */
        const val EXTRA_CHOSEN_FILE = "com.quavinor.CHOSEN_FILE"
    }
}
