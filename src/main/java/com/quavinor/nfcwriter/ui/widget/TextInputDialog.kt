/*
 * Builds a configurable dialog with one text field. Chained setters store the title, hint,
 * prefilled text, header icons, tips, button options and message type. initView reads that state
 * once to set up the inflated views and the click handlers. The OK and add-record buttons both
 * reject empty input unless a message type is set, then pass the text as a one-element array,
 * together with the type, to their listener. Only OK leaves closing to its listener's result;
 * add-record always closes. updateEt, getInputText, setError and updateIcon work on the binding
 * directly instead of on stored state.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.text.method.BaseKeyListener
import android.text.method.DigitsKeyListener
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible

import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogTextInputBinding

class TextInputDialog(context: Context) : DefaultDialog<DialogTextInputBinding>(context) {

    private var titleStr: String = ""
    private var hintStr: String = ""
    private var editTextContent: String? = null
    private var mSecondImgListener: View.OnClickListener? = null
    private var mTitleImgListener: View.OnClickListener? = null
    /**
     * Nullable so that no image is set unless a resource id was given; a non-null id also makes
     * the matching header icon visible.
     */
    private var mTitleIvRes: Int? = null
    private var mSecondIvRes: Int? = null
    private var mKeyListener: BaseKeyListener? = null
    /**
     * Zero (the default) or any negative value leaves the edit text's own line and height limits
     * alone; only positive values are applied.
     */
    private var maxLine: Int = 0
    private var maxHeight: Int = 0
    /**
     * When non-empty, this lets both buttons accept empty input; it is passed to the listeners,
     * with null sent as an empty string.
     */
    private var mMsgType: String? = null
    private var showLeftBtn: Boolean = true
    private var rightBtnText: String? = null
    private var removeDrawable: Boolean = false

    var listener: OnOKClickListener? = null
    var mAddRecordListener: OnAddRecordListener? = null
    var mRightIconListener: View.OnClickListener? = null
    private var mTipsString: CharSequence? = null

    /**
     * Like the other chained setters, this only stores a value that initView reads, so calls made
     * after initView has run do not change the views.
     */
    fun setShowLeftBtn(show: Boolean): TextInputDialog {
        this.showLeftBtn = show
        return this
    }

    fun setRightBtnText(text: String): TextInputDialog {
        this.rightBtnText = text
        return this
    }

    fun removeDrawable(remove: Boolean): TextInputDialog {
        this.removeDrawable = remove
        return this
    }

    override fun initViewBinding(): DialogTextInputBinding {
        return DialogTextInputBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.apply {
            headerLayout.dialogTitleTv.text = titleStr
            textInputLabel.hint = hintStr
            // Null or empty prefilled text leaves the field as it was inflated.
            editTextContent?.let {
                if (it.isNotEmpty()) {
                    textInputLabel.editText?.setText(it)
                }

            }

            if (maxLine > 0) {
                textInputLabel.editText?.maxLines = maxLine
            }

            if (maxHeight > 0) {
                textInputLabel.editText?.maxHeight = maxHeight
            }


            // Restrict input to letters, digits and a few symbols
            if (mKeyListener != null) {
                // Only whether mKeyListener is non-null matters here; contextEt gets a new
                // listener built from the same character set that setKeyListener uses.
                contextEt.keyListener =
                    DigitsKeyListener.getInstance("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890\\_~@#$^")
            }

            okBtn.setOnClickListener {

                val inputText = contextEt.text.toString()

                // Example: with input "" and mMsgType null, the label shows input_error and the
                // listener is not called; with mMsgType "x", the empty text is still sent as [""]
                // with type "x".
                if (inputText.isEmpty() && mMsgType.isNullOrEmpty()) {

                    binding.textInputLabel.error = getString(R.string.input_error)
                    return@setOnClickListener
                }

                val dismiss = listener?.onOKClick(it, arrayOf(inputText), mMsgType ?: "")

                // Comparing with true keeps the dialog open both when the listener returns false
                // and when no listener is set, so the result is null.
                if (dismiss == true) {
                    dismiss()
                }
            }


            selectApp.setOnClickListener {
                mRightIconListener?.onClick(it)
            }

            // A listener alone shows the help icon with its layout image; the icon resource
            // handled below sets the image and makes the icon visible even without a listener.
            mTitleImgListener?.let {
                headerLayout.helpIv.setOnClickListener(mTitleImgListener)
                headerLayout.helpIv.visibility = View.VISIBLE
            }

            mSecondImgListener?.let {
                headerLayout.secondIv.setOnClickListener(mSecondImgListener)
                headerLayout.secondIv.visibility = View.VISIBLE
            }

            mTitleIvRes?.let {
                headerLayout.helpIv.setImageResource(it)
                headerLayout.helpIv.visibility = View.VISIBLE
            }

            mSecondIvRes?.let {
                headerLayout.secondIv.setImageResource(it)
                headerLayout.secondIv.visibility = View.VISIBLE
            }

            mTipsString?.let {
                tvTips.text = it
                tvTips.movementMethod = LinkMovementMethod.getInstance()
                tvTips.visibility = View.VISIBLE
            }

            addRecordBtn.setOnClickListener {

                val inputText = contextEt.text.toString()

                if (inputText.isEmpty() && mMsgType.isNullOrEmpty()) {

                    binding.textInputLabel.error = getString(R.string.input_error)
                    return@setOnClickListener
                }

                mAddRecordListener?.onAddRecord(it, arrayOf(inputText), mMsgType ?: "")
                // Unlike OK, this closes the dialog whether or not a listener was set.
                dismiss()
            }

            rightBtnText?.let {
                if (it.isNotEmpty()) {
                    okBtn.text = it
                }
            }
            // showLeftBtn defaults to true, so the add-record button is shown unless
            // setShowLeftBtn(false) was called.
            addRecordBtn.isVisible = showLeftBtn

            if (removeDrawable) {
                addRecordBtn.icon = null
                okBtn.icon = null
            }
        }
    }

    fun updateEt(updateStr: String) {
        binding.contextEt.setText(updateStr)
    }

    fun setTips(tipsStr: CharSequence): TextInputDialog {
        mTipsString = tipsStr
        return this
    }

    fun getInputText(): String {
        return binding.contextEt.text.toString()

    }


    fun updateIcon(iconRes: Int) {
        binding.selectApp.setImageResource(iconRes)
    }

    fun setTitleTv(title: String): TextInputDialog {
        titleStr = title
        return this
    }

    fun setTitleTv(title: Int): TextInputDialog {
        titleStr = getString(title)
        return this
    }

    fun setHint(str: String): TextInputDialog {
        hintStr = str
        return this
    }

    fun setEditText(str: String): TextInputDialog {
        editTextContent = str
        return this
    }

    fun setError(str: String) {
        binding.textInputLabel.error = str
    }

    /**
     * Only stores the listener whose presence initView checks, so it has an effect only when
     * called before initView runs.
     */
    fun setKeyListener() {
        mKeyListener =
            DigitsKeyListener.getInstance("qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890\\_~@#$^")
    }

    fun setEditTextMaxLine(maxLine: Int): TextInputDialog {
        this.maxLine = maxLine
        return this
    }

    fun setEditTextMaxHeight(maxHeight: Int): TextInputDialog {
        this.maxHeight = maxHeight
        return this
    }

    /**
     * Shows the right icon; a null resource keeps whatever image it already has.
     */
    fun showRightIcon(iconRes: Int? = null) {
        binding.selectApp.isVisible = true
        iconRes?.let {
            binding.selectApp.setImageResource(it)
        }
    }

    fun setTitleIVListener(iconRes: Int? = null, listener: View.OnClickListener?): TextInputDialog {

        this.mTitleIvRes = iconRes
        this.mTitleImgListener = listener

        return this
    }

    fun setSecondIVListener(iconRes: Int? = null, listener: View.OnClickListener?): TextInputDialog {

        this.mSecondIvRes = iconRes
        this.mSecondImgListener = listener

        return this
    }

    fun setMsgType(msgType: String) {

        this.mMsgType = msgType
    }
}
