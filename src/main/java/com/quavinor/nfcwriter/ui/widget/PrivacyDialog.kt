/*
 * Shows a consent dialog that cannot be cancelled, whose text holds a tappable span that opens a
 * web page, and closes the app unless the user agrees. Both buttons go through onClick, which
 * records the choice in isAgree before calling dismiss. onDismiss then reads that flag to decide
 * whether to finish the hosting activity or exit the app. Agreeing also stores is_first_enter_app
 * as false and notifies the listener.
 */
package com.quavinor.nfcwriter.ui.widget

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.AppUtils
import com.quavinor.core.util.SPUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogPrivacyBinding
import com.quavinor.nfcwriter.ui.web.DefaultWebViewActivity

class PrivacyDialog(mContext: Context, var listener: OnAgreeBtnClickListener? = null) :
    DefaultDialog<DialogPrivacyBinding>(mContext), DialogInterface.OnDismissListener,
    View.OnClickListener {

    /**
     * 用于标记是否同意用户使用协议，如果不同意，点击弹框消失后关闭app
     */
    private var isAgree: Boolean = false
    var mContext: Context = mContext


    override fun initViewBinding(): DialogPrivacyBinding {
        return DialogPrivacyBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Neither back nor an outside tap closes the dialog, so the two buttons are the way out
        // and each sets isAgree first.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        var content = getString(R.string.privacy_content)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString(
                    "url",
                    "http://m.sample-host.example/privacy/nfc_privacy_item.html"
                )
                // Opens the web activity with the page address passed under the key url.
                lunchActivity(context, DefaultWebViewActivity::class.java, bundle)
            }
        }
        val style: Spannable =
            SpannableString(content)

        // These are fixed character offsets. They must lie within the length of privacy_content in
        // every translation, or setSpan throws IndexOutOfBoundsException.
        style.setSpan(clickableSpan, 61, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.contentTv.movementMethod = LinkMovementMethod.getInstance()
        binding.contentTv.setText(style, TextView.BufferType.SPANNABLE)


        binding.disagreeBtn.setOnClickListener(this)
        binding.agreeBtn.setOnClickListener(this)

        setOnDismissListener(this)

    }


    override fun onDismiss(dialog: DialogInterface?) {
        if (!isAgree) {
            // A context that is not an activity has nothing to finish, so the whole app is exited
            // instead.
            if (mContext is Activity) {
                (mContext as Activity).finish()
            } else {
                AppUtils.exitApp()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.disagree_btn -> {
                isAgree = false
                dismiss()
            }
            R.id.agree_btn -> {
                SPUtils.put("is_first_enter_app", false)
                // Must be set before dismiss, because dismiss triggers onDismiss, which would
                // otherwise close the app.
                isAgree = true
                listener?.onAgree()
                dismiss()
            }
        }
    }

}
