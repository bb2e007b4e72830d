/*
 * Sets the artist text view to the given string, replacing earlier text.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

private fun MusicCardActivity.showArtistText(artistText: String) {
    mBinding.tvArtist.text = artistText
}
