/*
 * Shows src as the album image.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

internal suspend fun MusicCardActivity.loadQQAlbum5(src: String): ViewTarget<ImageView, Drawable> {
    // A later load into ivAlbum cancels this one, as Glide keeps one request per view.
    return Glide.with(this).load(src).into(mBinding.ivAlbum)
}
