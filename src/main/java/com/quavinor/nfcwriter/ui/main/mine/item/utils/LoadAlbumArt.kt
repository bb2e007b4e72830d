/*
 * Glide loads the image at src into the activity's album view.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import com.bumptech.glide.Glide

private fun MusicCardActivity.loadAlbumArt(src: String) =
    Glide.with(this).load(src).into(mBinding.ivAlbum)
