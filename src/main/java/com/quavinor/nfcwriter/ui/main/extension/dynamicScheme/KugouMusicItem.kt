/*
 * Pairs an integer cmd with one non-null KugouYouthData payload.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

data class KugouMusicItem(

    val cmd: Int,

    val jsonStr: KugouYouthData

)
