/*
 * Input dialog with one text field, a paste button and optional header and side icons. The
 * chainable setters only store values, and initView copies them onto the views, so they take
 * effect only if called before the view is built. On OK, the typed text goes to listener together
 * with the message type, and the dialog closes only if the listener returns true. updateEt,
 * setError, updateIcon and the getters act on the binding directly, so they need the built view.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.annotation.DrawableRes
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogMediaInputBinding

class MediaInputDialog(context: Context) : DefaultDialog<DialogMediaInputBinding>(context) {

    /**
     * Its return value decides whether the dialog closes: true dismisses it, while false or a null
     * listener leaves it open.
     */
    var listener: OnOKClickListener? = null
    private var titleStr: String = ""
    private var hintStr: String = ""
    private var editTextContent: String? = null
    private var mTitleIvRes: Int? = null
    private var mSecondIvRes: Int? = null
    /**
     * Invoked when the selectApp icon is clicked; it is read at click time, so it can be set or
     * changed after initView.
     */
    var mRightIconListener: View.OnClickListener? = null
    private var mTitleImgListener: View.OnClickListener? = null
    private var mSecondImgListener: View.OnClickListener? = null
    /**
     * When non-empty, OK is accepted even if the text field is empty, and this value becomes the
     * listener's third argument; when null, an empty string is passed instead.
     */
    private var mMsgType: String? = null
    /**
     * A value of 0 means no limit; only positive values are copied to the edit text, and maxHeight
     * below follows the same rule.
     */
    private var maxLine = 0
    private var maxHeight = 0

    override fun initViewBinding(): DialogMediaInputBinding {
        return DialogMediaInputBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.headerLayout.dialogTitleTv.text = titleStr
        binding.textInputLabel.hint = hintStr
        if (!editTextContent.isNullOrEmpty())
            binding.textInputLabel.editText?.setText(editTextContent)
        if (maxLine > 0)
            binding.textInputLabel.editText?.maxLines = maxLine
        if (maxHeight > 0)
            binding.textInputLabel.editText?.maxHeight = maxHeight
        binding.okBtn.setOnClickListener {
            val inputMsg = binding.contextEt.text.toString()
            // Example: empty text with mMsgType null shows input_error, while empty text with
            // mMsgType "x" still calls the listener with [""] and "x".
            if ((inputMsg.isNotEmpty()) || (!mMsgType.isNullOrEmpty())) {
                val result = listener?.onOKClick(it, arrayOf(inputMsg), mMsgType ?: "")
                if (result == true) dismiss()
            } else {
                binding.textInputLabel.error = getString(R.string.input_error)
                return@setOnClickListener
            }
        }
        // By default the help icon is hidden and has a no-op click handler; it becomes visible
        // only when a title-icon listener was supplied.
        binding.headerLayout.helpIv.visibility = View.GONE
        binding.headerLayout.helpIv.setOnClickListener { }
        binding.selectApp.setOnClickListener {
            mRightIconListener?.onClick(it)
        }
        if (mTitleImgListener != null) {
            binding.headerLayout.helpIv.setOnClickListener(mTitleImgListener)
            binding.headerLayout.helpIv.visibility = View.VISIBLE
        }
        binding.pasteBtn.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipboard.primaryClip
            // Only the first clip item is used, and only if it has non-empty text; otherwise the
            // field is left unchanged.
            if (clipData != null && clipData.itemCount > 0) {
                val pastedText = clipData.getItemAt(0)
                if (!pastedText.text.isNullOrEmpty()) binding.contextEt.setText(pastedText.text)
            }
        }
    }

    fun updateEt(text: String) {
        binding.contextEt.setText(text)
    }

    /**
     * True when the field is empty, which is the same check the OK button makes before it looks at
     * mMsgType.
     */
    fun isInputError(): Boolean {
        return binding.contextEt.text?.toString().isNullOrEmpty()
    }

    fun getInputText(): String {
        return binding.contextEt.text.toString()
    }

    fun updateIcon(res: Int) {
        binding.selectApp.setImageResource(res)
    }

    fun setTitleTv(title: String): MediaInputDialog {
        this.titleStr = title
        return this
    }

    fun setError(error: String) {
        binding.textInputLabel.error = error
    }

    fun setEditText(text: String): MediaInputDialog {
        this.editTextContent = text
        return this
    }

    fun setHint(hint: String): MediaInputDialog {
        this.hintStr = hint
        return this
    }

    fun setTitleTv(title: Int): MediaInputDialog {
        this.titleStr = getString(title)
        return this
    }

    fun setEditTextMaxLine(maxLine: Int): MediaInputDialog {
        this.maxLine = maxLine
        return this
    }

    fun setEditTextMaxHeight(maxHeight: Int): MediaInputDialog {
        this.maxHeight = maxHeight
        return this
    }

    /**
     * Not chainable, unlike the other setters; the value is read only when OK is clicked, so it
     * can be set after the view is built.
     */
    fun setMsgType(type: String) {
        this.mMsgType = type
    }

    fun setTitleIVListener(
        @DrawableRes res: Int? = null,
        listener: View.OnClickListener?
    ): MediaInputDialog {
        this.mTitleIvRes = res
        this.mTitleImgListener = listener
        return this
    }

    fun setSecondIVListener(
        @DrawableRes res: Int? = null,
        listener: View.OnClickListener?
    ): MediaInputDialog {
        this.mSecondIvRes = res
        this.mSecondImgListener = listener
        return this
    }
}
