/*
 * Immutable record of nine nullable fields; fileSize, album_id and album_audio_id are Long, the
 * rest Int or String.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

data class KugouYouthData(

    val fileSize: Long?,

    val hash: String?,

    val bitrate: Int?,

    val extname: String?,

    val duration: Int?,

    val isplay: Int?,

    val action: Int?,

    val album_id: Long?,

    val album_audio_id: Long?,
)
