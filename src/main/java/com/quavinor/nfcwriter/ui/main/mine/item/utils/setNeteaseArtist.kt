/*
 * Shows the first element's text as artist; empty Elements throws.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import org.jsoup.select.Elements

internal suspend fun MusicCardActivity.setNeteaseArtist(singerName: Elements) {
    mBinding.tvArtist.text = singerName[0].text()
}
