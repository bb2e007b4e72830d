/*
 * Loads imageUrl into the album ImageView via Glide.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

internal suspend fun MusicCardActivity.loadQQAlbum4(imageUrl: String): ViewTarget<ImageView, Drawable> {
    // Returns the ViewTarget so callers can later clear or reuse the request.
    return Glide.with(this).load(imageUrl).into(mBinding.ivAlbum)
}
