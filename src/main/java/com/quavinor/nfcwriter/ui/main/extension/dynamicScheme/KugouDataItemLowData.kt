/*
 * Pairs an integer cmd with one non-null KugouLowData payload.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

data class KugouDataItemLowData(

    val cmd: Int,

    val jsonStr: KugouLowData
)
