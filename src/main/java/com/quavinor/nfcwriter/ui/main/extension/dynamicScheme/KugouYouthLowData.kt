/*
 * Holds five nullable fields, a same-typed subset of KugouYouthData's fields.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

data class KugouYouthLowData(

    val hash: String?,

    val isplay: Int?,

    val action: Int?,

    val album_id: Long?,

    val album_audio_id: Long?,
)
