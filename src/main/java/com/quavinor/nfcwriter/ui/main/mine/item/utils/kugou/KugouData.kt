/*
 * Holds six nullable fields, so any field may be absent; the data class compares and copies by
 * content.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou

data class KugouData(
    val filename: String?,
    val hash: String?,
    val bitrate: Int?,
    val extname: String?,
    val duration: Int?,
    val expand: String?
)
