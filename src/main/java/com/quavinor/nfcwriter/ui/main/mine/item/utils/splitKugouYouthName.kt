/*
 * Splits a "name-artist" string into the music name and artist fields.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

/**
 * @see MusicCardActivity.parseAsKugouYouth
 */
fun MusicCardActivity.splitKugouYouthName(nameWithArtis: String) {
    val list = nameWithArtis.split("-")
    // Only exactly one hyphen splits: "Song-Singer" gives name Song and artist Singer, while
    // "A-B-C" or no hyphen leaves the artist unchanged.
    if (list.size == 2) {
        // Parts are not trimmed, so "Song - Singer" keeps its spaces.
        mBinding.musicName.setText(list[0])
        mBinding.tvArtist.setText(list[1])
    } else {
        mBinding.musicName.setText(nameWithArtis)
    }
}
