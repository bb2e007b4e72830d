/*
 * Two-button choice sheet configured by chained setters before it is shown. On first show,
 * initView attaches the stored click lambdas and applies the title and button labels. Each lambda
 * runs with the dialog as receiver, so a handler can call dismiss() itself; the buttons never
 * close the sheet on their own.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import com.quavinor.nfcwriter.databinding.DialogSelectItemBinding

class ItemSelectDialog(mCtx: Context) : DefaultDialog<DialogSelectItemBinding>(mCtx) {
    private var mTitle:String?=null
    /**
     * Defaults to a no-op. Passing null to the setter leaves a click handler that does nothing.
     */
    private var mFirstBtnClickListener: (ItemSelectDialog.() -> Unit)? = {}
    private var mSecondBtnClickListener: (ItemSelectDialog.() -> Unit)? = {}
    private var mFirstBtnText: String? = null
    private var mSecondBtnText: String? = null
    /**
     * Values are applied only in initView, which runs once on first show, so later calls do not
     * change a visible sheet.
     */
    fun setTitle(title:String):ItemSelectDialog{
        mTitle = title
        return this
    }
    fun setOnFirstBtnClickListener(
        text: String?,
        listener: (ItemSelectDialog.() -> Unit)?
    ): ItemSelectDialog {
        mFirstBtnClickListener = listener
        mFirstBtnText = text
        return this
    }

    fun setOnSecondBtnClickListener(
        text: String?,
        listener: (ItemSelectDialog.() -> Unit)?
    ): ItemSelectDialog {
        mSecondBtnClickListener = listener
        mSecondBtnText = text
        return this
    }

    override fun initView() {
        binding.btnFirst.setOnClickListener {
            mFirstBtnClickListener?.invoke(this)
        }
        binding.btnSecond.setOnClickListener {
            mSecondBtnClickListener?.invoke(this)
        }
        binding.tvTitle.text = mTitle
        // Null or empty text keeps the label defined in the layout.
        mFirstBtnText?.let { if (it.isNotEmpty()) binding.btnFirst.text = it }
        mSecondBtnText?.let { if (it.isNotEmpty()) binding.btnSecond.text = it }
    }

    // Always closeable; assignments are ignored
    override var closeable: Boolean
        get() = true
        set(value) {}
}
