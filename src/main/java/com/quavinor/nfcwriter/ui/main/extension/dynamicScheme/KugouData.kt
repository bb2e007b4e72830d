/*
 * Immutable record of six nullable fields; any of them may be absent.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

data class KugouData(

    val filename: String?,

    val hash: String?,

    val bitrate: Int?,

    val extname: String?,

    val duration: Int?,

    val expand: String?,
)
