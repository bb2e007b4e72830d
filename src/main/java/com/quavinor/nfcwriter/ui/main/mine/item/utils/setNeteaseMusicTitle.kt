/*
 * Sets the music name TextView to title unchanged.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

internal suspend fun MusicCardActivity.setNeteaseMusicTitle(title: String) {
    mBinding.musicName.text = title
}
