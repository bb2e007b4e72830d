package com.quavinor.core.util

import android.os.Build

object RomUtils {
    /** OPPO and its ColorOS brands (realme, OnePlus). */
    fun isOppo(): Boolean = listOf("oppo", "realme", "oneplus").any {
        Build.MANUFACTURER.equals(it, true) || Build.BRAND.equals(it, true)
    }

    fun isMiui(): Boolean = Build.MANUFACTURER.equals("xiaomi", true)
}
