/*
 * Renders two strings as one two-line label with a separate text appearance style per line, and
 * applies textAlign as the whole view's gravity.
 */
package com.quavinor.nfcwriter.utils.extension

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.Gravity
import android.widget.TextView
import androidx.annotation.StyleRes
import com.quavinor.nfcwriter.R

fun TextView.setStyledDoubleLineText(
    topText: String,
    bottomText: String,
    @StyleRes topStyleRes: Int = R.style.LabelMediumTextStyle,
    @StyleRes bottomStyleRes: Int = R.style.BodyLargeTextStyle,
    textAlign: Int = Gravity.START
) {
    gravity = textAlign
    val builder = SpannableStringBuilder().apply {
        // 使用 append 逐步构建字符串
        append(topText)
        // Offsets are captured between appends so each span covers exactly its own segment; for
        // "ID" and "123" the top span is 0..2, the newline sits at 2 and the bottom span is 3..6,
        // leaving the separator unstyled.
        val topEnd = length
        append("\n") // 分隔符
        val bottomStart = length
        append(bottomText)
        val bottomEnd = length

        // 应用上半段文本样式
        setSpan(
            TextAppearanceSpan(context, topStyleRes),
            0,
            topEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 应用下半段文本样式
        setSpan(
            TextAppearanceSpan(context, bottomStyleRes),
            bottomStart,
            bottomEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    // 设置 SpannableStringBuilder
    setText(builder)
    // Adds 12 pixels of extra space between lines with a multiplier of 1, so the two segments sit
    // apart beyond their styles' own line heights.
    setLineSpacing(12f, 1f)
}
