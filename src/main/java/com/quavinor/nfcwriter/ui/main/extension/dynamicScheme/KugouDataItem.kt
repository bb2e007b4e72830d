/*
 * Pairs an integer cmd with one non-null KugouData payload.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

data class KugouDataItem(

    val cmd: Int,

    val jsonStr: KugouData
)
