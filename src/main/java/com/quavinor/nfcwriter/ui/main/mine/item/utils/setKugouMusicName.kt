/*
 * Copies a jsoup element's combined text into the music name field.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import org.jsoup.nodes.Element

/**
 * @see MusicCardActivity.parseAsKugou
 */
fun MusicCardActivity.setKugouMusicName(mvName: Element) {
    mBinding.musicName.setText(mvName.text())
}
