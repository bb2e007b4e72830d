/*
 * Dialog with one text field for entering an app scheme. The OK button checks the text and passes
 * it to the caller's listener, whose return value decides whether the dialog closes. The field can
 * also be filled from a scheme picked in SchemeSelectorDialog, from the clipboard's first item, or
 * by the caller through updateEt. The header icon and the last clickable span of the tips both
 * forward to the listener stored by setRightIVListener, so they do nothing until it is set.
 * dispatchTouchEvent widens the area that sends touches to the edit text.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import com.quavinor.core.extension.dp2px
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.isTouchPointInView
import com.quavinor.core.extension.lunchActivity
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.AppScheme
import com.quavinor.nfcwriter.databinding.DialogSchemeInputBinding
import com.quavinor.nfcwriter.ui.base.OnItemClickListener
import com.quavinor.nfcwriter.ui.web.DefaultWebViewActivity

/**
 * 用来输入内容，并携带返回点击事件
 */
class SchemeInputDialog(context: Context) : DefaultDialog<DialogSchemeInputBinding>(context) {

    /**
     * Called with the clicked view, a one-element array holding the typed text, and the message
     * type. Returning true closes the dialog; false or a null listener keeps it open.
     */
    var listener: OnOKClickListener? = null
    private var onClickListener: View.OnClickListener? = null
    /**
     * Message type handed to the listener. Nothing shown here reassigns it, so the OK check on it
     * fails only if it becomes null or empty.
     */
    private var mMsgType: String? = "type_app_scheme"

    override fun initViewBinding(): DialogSchemeInputBinding {
        return DialogSchemeInputBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.headerLayout.dialogTitleTv.text = getString(R.string.ndef_type_app_scheme)

        binding.textInputLabel.hint = context.getString(R.string.input_scheme)

        binding.okBtn.setOnClickListener {
            // An empty field sets the error on the input layout and returns before the listener is
            // called, so the dialog stays open.
            val s = binding.contextEt.text.toString()
            //检验内容
            if (s.isEmpty() || mMsgType.isNullOrEmpty()) {
                //内容为空
                binding.textInputLabel.error = getString(R.string.input_error)
                return@setOnClickListener
            }
            // Comparing with true makes a null listener and a false result behave alike. The type
            // is already known to be non-empty here, so the ?: fallback is not reached.
            if (listener?.onOKClick(it, arrayOf(s), mMsgType ?: "") == true) {
                dismiss()
            }
        }

        //添加右侧的点击事件
        binding.headerLayout.helpIv.setOnClickListener {
            // Does nothing until setRightIVListener has stored a listener.
            onClickListener?.onClick(it)
        }
        binding.headerLayout.helpIv.setImageResource(R.drawable.ic_parse)
        binding.headerLayout.helpIv.visibility = View.VISIBLE
        // The end icon opens a new selector each time. Picking a scheme replaces the whole field
        // text (with an empty string if the item is null) and dismisses only the selector, so this
        // dialog stays open.
        binding.textInputLabel.setEndIconOnClickListener {
            val dialog = SchemeSelectorDialog(context)
            dialog.mListener = object : OnItemClickListener<AppScheme> {
                override fun onClick(v: View, t: AppScheme?, pos: Int) {
                    binding.contextEt.setText(t?.scheme ?: "")
                    dialog.dismiss()
                }
            }
            dialog.show()
        }

        // Three clickable ranges are added to the tips text. Two fixed character ranges open help
        // pages in DefaultWebViewActivity through the "url" extra. Those offsets must stay within
        // the length of scheme_write_tips in every language, or setSpan throws.
        val spanStr = SpannableString(context.getString(R.string.scheme_write_tips))
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.lunchActivity(DefaultWebViewActivity::class.java, Bundle().apply {
                    putString(
                        "url",
                        "http://help.example/help/v2/parse/parse_help.html"
                    )
                })
            }
        }, 51, 57, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.lunchActivity(DefaultWebViewActivity::class.java, Bundle().apply {
                    putString(
                        "url",
                        "http://help.example/help/v2/parse/operation/parse_operation_help.html"
                    )
                })
            }
        }, 69, 75, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The range is computed from the length, so it always covers the final six characters; for
        // an 80-character string it spans 74 to 80.
        spanStr.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onClickListener?.onClick(widget)
            }
        }, spanStr.length - 6, spanStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvTips.text = spanStr
        // Without LinkMovementMethod the spans would be drawn but would not receive clicks.
        binding.tvTips.movementMethod = LinkMovementMethod.getInstance()
        binding.btnPaste.setOnClickListener {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = clipboard.primaryClip
            // Only the first clip item is used, and only when it has text. An empty or non-text
            // clipboard leaves the field unchanged.
            if (clipData != null && clipData.itemCount > 0) {
                val item = clipData.getItemAt(0)
                if (item.text != null) {
                    binding.contextEt.setText(item.text)
                }
            }
        }

    }

    /**
     * When isTouchPointInView accepts the point with a 60 dp margin, the event goes straight to
     * the edit text's onTouchEvent and is consumed, so the rest of the dialog never sees it. Other
     * touches take the normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        //处理输入框的触摸，其实就是扩大触摸区域
        binding.contextEt.run {
            if (isTouchPointInView(ev.x.toInt(), ev.y.toInt(), dp2px(60))) {
                onTouchEvent(ev)
                return true
            }
        }

        return super.dispatchTouchEvent(ev)
    }

    fun isInputError(): Boolean {
        // True only when the text is non-null and empty; a null Editable gives false.
        return binding.contextEt.text?.length == 0
    }

    fun getInputText(): String {
        return binding.contextEt.text.toString()
    }

    //显示错误的文本
    fun setError(errorText: String) {
        binding.textInputLabel.error = errorText
    }

    //在编辑器里显示内容
    fun updateEt(parseResult: String) {
        // Goes through the layout's editText, so nothing is set if the layout has no edit text
        // attached.
        binding.textInputLabel.editText?.setText(parseResult)
    }

    //设置右侧图标(HelpText)的点击事件
    fun setRightIVListener(listener: View.OnClickListener) {
        //添加点击事件
        onClickListener = listener
    }
}
