package com.quavinor.nfcwriter.ui.main.mine.item.utils

import org.jsoup.select.Elements

/**
 * @see MusicCardActivity.parseAsQQMusic
 */
fun MusicCardActivity.setQQMusicArtist(singerName: Elements) {
    // 获取歌手名
    mBinding.tvArtist.setText(singerName[0].text())
}
