/*
 * Shows a tip dialog with an optional title, content text and up to two buttons, set through
 * chained setters whose values initView applies to the views. A button is visible only if its
 * setter was called. Each click runs the stored listener, if there is one, and then always
 * dismisses the dialog. Null or empty texts keep the layout's defaults, and the title view is made
 * visible only for a non-empty title.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.view.View
import androidx.core.view.isVisible

import com.quavinor.nfcwriter.databinding.DialogTipsBinding

class TipsDialog(var mContext: Context) : DefaultDialog<DialogTipsBinding>(mContext) {

    private var mTitle: String? = null
    private var mContent: String? = null
    private var mOkBtnText: String? = null
    private var mNegativeBtnText: String? = null
    private var mNegativeListener: View.OnClickListener? = null
    private var mPositiveBtnListener: View.OnClickListener? = null
    private var mShowNavigationBtn = false
    private var mShowPositiveBtn = false
    override var closeable: Boolean = true

    override fun initViewBinding(): DialogTipsBinding {
        return DialogTipsBinding.inflate(layoutInflater)
    }

    fun setTitleText(title: String): TipsDialog {

        mTitle = title
        return this
    }

    fun setContentText(content: String): TipsDialog {

        mContent = content
        return this
    }

    /**
     * btnText may be null to keep the layout's default label; the listener may also be null, and
     * the button still closes the dialog.
     */
    fun setNegativeBtn(btnText: String? = null, listener: View.OnClickListener?): TipsDialog {

        mShowNavigationBtn = true
        mNegativeListener = listener
        mNegativeBtnText = btnText
        return this
    }

    fun setOkBtn(btnText: String? = null, listener: View.OnClickListener?): TipsDialog {

        mOkBtnText = btnText
        mPositiveBtnListener = listener
        mShowPositiveBtn = true
        return this
    }
    override fun initView() {
        mNegativeBtnText?.let {
            if (it.isNotEmpty()) {
                binding.cancelBtn.text = it
            }
        }

        binding.cancelBtn.setOnClickListener {
            mNegativeListener?.onClick(it)
            dismiss()
        }
        binding.cancelBtn.isVisible = mShowNavigationBtn

        mOkBtnText?.let {
            if (it.isNotEmpty()) {
                binding.okBtn.text = it
            }
        }

        binding.okBtn.setOnClickListener {
            mPositiveBtnListener?.onClick(it)
            dismiss()
        }
        binding.okBtn.isVisible = mShowPositiveBtn

        mContent?.let {
            if (it.isNotEmpty()) {
                binding.tvTipsContent.text = it
            }

        }
        mTitle?.let {
            if (it.isNotEmpty()) {
                binding.dialogTitleTv.text = it
                binding.dialogTitleTv.visibility = View.VISIBLE
            }
        }
    }


}
