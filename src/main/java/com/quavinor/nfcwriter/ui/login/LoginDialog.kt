/*
 * Shows a login dialog whose agreement checkbox label holds two tappable links. initView builds
 * the span text, installs LinkMovementMethod and then the touch interceptor. The interceptor needs
 * that span text in place because it casts the label to Spannable. Taps on a link open a web page,
 * and taps elsewhere fall through to normal checkbox toggling.
 */
package com.quavinor.nfcwriter.ui.login

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.quavinor.nfcwriter.databinding.DialogLoginBinding
import com.quavinor.nfcwriter.ui.widget.DefaultDialog
import com.quavinor.nfcwriter.utils.jumpToWebView

class LoginDialog(context: Context) : DefaultDialog<DialogLoginBinding>(context) {

    override fun initViewBinding(): DialogLoginBinding {
        return DialogLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Offsets 3 to 7 and 10 to 14 cover exactly the four characters inside each pair of
        // book-title brackets, so only those words are clickable.
        val hrefActivity = SpannableString("同意《用户协议》和《隐私协议》")
        hrefActivity.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                jumpToWebView(
                    context,
                    "http://app.example/privacy/nfc_privacy_item.html",
                    true)
            }
        }, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // This span opens the same page as the first one.
        hrefActivity.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                jumpToWebView(
                    context,
                    "http://app.example/privacy/nfc_privacy_item.html",
                    true)
            }
        }, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.cbAgreement.text = hrefActivity
        //将内容显示为可点击
        binding.cbAgreement.movementMethod = LinkMovementMethod.getInstance()
        interceptTextClick(binding.cbAgreement)
    }

    /**
     * 拦截CheckBox文字的触摸
     * 使点击链接文字时触发链接的点击事件
     * @param checkBox
     */
    fun interceptTextClick(checkBox: CheckBox) {
        checkBox.setOnTouchListener(View.OnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                    val textView = v as TextView
                    // Converts the touch to text coordinates: with x at 50, totalPaddingLeft 40
                    // and scrollX 0, the text column is 10.
                    val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
                    val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
                    val layout: Layout = textView.layout
                    val line: Int = layout.getLineForVertical(y)
                    val off: Int = layout.getOffsetForHorizontal(line, x.toFloat())
                    // An empty range returns the spans touching that character offset.
                    val link = (textView.text as Spannable).getSpans(
                        off, off,
                        ClickableSpan::class.java
                    )
                    // Only DOWN and UP over a link are consumed, and the click fires on UP alone,
                    // so a tap on a link never toggles the box; other touches return false and
                    // reach the CheckBox.
                    if (link.size != 0) {
                        textView.parent.requestDisallowInterceptTouchEvent(true)
                        if (event.action == MotionEvent.ACTION_UP) link[0].onClick(v)
                        return@OnTouchListener true
                    }
                }

            }
            false
        })
    }

    /**
     * 弹窗始终可关闭
     */
    override var closeable: Boolean
        get() = true
        set(value) {}
}
