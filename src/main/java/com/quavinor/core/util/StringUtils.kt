/*
 * Small text helpers: colour part of a string, take the first web link out of shared text, and
 * URL-encode or decode with UTF-8.
 */
package com.quavinor.core.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.annotation.ColorInt
import java.net.URLDecoder
import java.net.URLEncoder

object StringUtils {

    /**
     * start and end are character offsets; the colour covers start up to, but not including, end.
     */
    fun colorString(text: String, @ColorInt color: Int, start: Int, end: Int): SpannableString =
        SpannableString(text).apply { setSpan(ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }

    /** The first http(s) link in a piece of shared text, or null when it holds none. */
    fun getCompleteUrl(text: String?): String? =
        text?.let { Regex("https?://[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+").find(it)?.value }

    fun urlEncode(text: String): String = URLEncoder.encode(text, "UTF-8")

    /**
     * A malformed escape such as a stray % makes decode throw, and then the input comes back
     * unchanged.
     */
    fun urlDecode(text: String?): String? = try {
        text?.let { URLDecoder.decode(it, "UTF-8") }
    } catch (e: IllegalArgumentException) {
        text
    }
}
