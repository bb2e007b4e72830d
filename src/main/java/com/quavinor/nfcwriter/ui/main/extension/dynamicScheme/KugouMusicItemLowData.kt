/*
 * Pairs an integer cmd with one non-null KugouYouthLowData payload.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

data class KugouMusicItemLowData(

    val cmd: Int,

    val jsonStr: KugouYouthLowData

)
