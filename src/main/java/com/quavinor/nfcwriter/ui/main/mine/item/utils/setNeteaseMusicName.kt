/*
 * Shows the element's combined text, including children, as music name.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import org.jsoup.nodes.Element

internal suspend fun MusicCardActivity.setNeteaseMusicName(musicName: Element) {
    mBinding.musicName.text = musicName.text()
}
