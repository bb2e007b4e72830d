package com.quavinor.nfcwriter.network.request

import android.content.Context
import com.quavinor.core.util.MD5Utils

object HeaderGenerator {
    /**
     * Signature header "si": MD5 of the other header values and the package name.
     */
    fun getSignature(values: List<String>, context: Context): String =
        MD5Utils.md5(values.joinToString("") + context.packageName)
}
