/*
 * Pairs a non-null Int cmd with a non-null KugouYouthData payload, compared by content.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou

data class KugouMusicItem(
    val cmd: Int,
    val jsonStr: KugouYouthData
)
