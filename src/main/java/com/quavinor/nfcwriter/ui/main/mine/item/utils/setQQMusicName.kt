package com.quavinor.nfcwriter.ui.main.mine.item.utils

import org.jsoup.select.Elements

/**
 * @see MusicCardActivity.parseAsQQMusic
 */
fun MusicCardActivity.setQQMusicName(songName: Elements) {
    // 获取歌名
    mBinding.musicName.setText(songName[0].text())
}
