/*
 * Sets the music name from the first element's text unless that text is empty.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import org.jsoup.select.Elements

/**
 * @see MusicCardActivity.parseAsKugouYouth
 */
fun MusicCardActivity.setKugouYouthName(childList: Elements) {
    // childList must hold at least one element, or indexing throws.
    val sequence: CharSequence? = childList[0].text()
    if (sequence.isNullOrEmpty()) {
        // Empty text keeps the name already shown.
        return
    } else {
        mBinding.musicName.setText(sequence)
    }


}
