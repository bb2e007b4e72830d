/*
 * Reports whether the device's API level reaches given Android releases, some as properties and
 * some as functions.
 */
package com.quavinor.core.extension

import android.os.Build

/**
 * Gives the same result as isTPlus.
 */
val isTIRAMISUPlus: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

fun isQPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

val isRPlus: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

val isSPlus: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S

val isSV2Plus: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2

fun isTPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/**
 * Compares against the literal 34, while the other checks use Build.VERSION_CODES names.
 */
fun isUPlus(): Boolean = Build.VERSION.SDK_INT >= 34

val isOPlus: Boolean
    get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

fun isPPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

/*
Android6.0以下很少，所以统一是true
 */
val isMPlus: Boolean
    get() = true
