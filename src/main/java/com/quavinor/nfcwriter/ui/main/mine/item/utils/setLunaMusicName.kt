/*
 * Puts src into the music name TextView as is.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

internal suspend fun MusicCardActivity.setLunaMusicName(src: String) {
    mBinding.musicName.text = src
}
