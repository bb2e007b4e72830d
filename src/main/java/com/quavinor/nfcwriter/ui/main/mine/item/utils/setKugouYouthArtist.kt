/*
 * Sets the artist field from the first element's text unless that text is empty.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import org.jsoup.select.Elements

/**
 * @see MusicCardActivity.parseAsKugouYouth
 */
fun MusicCardActivity.setKugouYouthArtist(childList: Elements) {
    // childList must hold at least one element, or indexing throws.
    val sequence: CharSequence? = childList[0].text()
    if (sequence.isNullOrEmpty()) {
        // Empty text keeps the artist already shown.
        return
    } else {
        mBinding.tvArtist.setText(sequence)
    }


}
