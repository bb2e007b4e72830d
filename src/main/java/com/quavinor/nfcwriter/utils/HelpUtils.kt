package com.quavinor.nfcwriter.utils

import android.content.Context
import android.text.SpannableString
import com.quavinor.core.util.NumericalUtils
import com.quavinor.core.util.StringUtils
import com.quavinor.nfcwriter.R

object HelpUtils {

    @JvmStatic
    fun bytesToHexString(bytes: ByteArray?): String? = bytes?.let { NumericalUtils.bytes2Hex(it) }

    /**
     * "A1B2C3", 2, ":" -> "A1:B2:C3"
     */
    @JvmStatic
    fun splitString(s: String?, length: Int, separator: String): String? =
        s?.chunked(length)?.joinToString(separator)

    fun colorString(text: String, color: Int, start: Int, end: Int): SpannableString =
        StringUtils.colorString(text, color, start, end)

    /**
     * Tells the user about the result of NfcUtils.checkMifareClassicSupport: 1 is a MIFARE Classic tag
     * this device cannot read.
     */
    fun processMessage(type: Int, context: Context?) {
        if (type == 1 && context != null) ToastUtils.singleShortToast(context, R.string.device_or_tag_not_supported)
    }
}
