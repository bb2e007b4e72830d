/*
 * Pairs a non-null Int cmd with a non-null KugouData payload, compared by content.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou

data class KugouDataItem(
    val cmd: Int,
    val jsonStr: KugouData
)
