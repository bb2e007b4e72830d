/*
 * Puts src into the music name view, replacing any name already shown.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

private fun MusicCardActivity.showMusicName(src: String) {
    mBinding.musicName.text = src
}
