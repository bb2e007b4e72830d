/*
 * Loads the image at img into the album ImageView with Glide.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

internal suspend fun MusicCardActivity.loadNeteaseAlbum(img: String): ViewTarget<ImageView, Drawable> {
    // Glide requires into to be called on the main thread.
    return Glide.with(this).load(img).into(mBinding.ivAlbum)
}
