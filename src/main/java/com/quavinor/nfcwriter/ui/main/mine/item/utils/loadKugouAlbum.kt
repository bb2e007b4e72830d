/*
 * Shows a Kugou cover in MusicCardActivity's album view by loading the given source with Glide.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

/**
 * @see MusicCardActivity.parseAsKugou
 */
fun MusicCardActivity.loadKugouAlbum(src: String): ViewTarget<ImageView, Drawable> {
    // The request follows this activity's lifecycle and completes asynchronously after this
    // returns.
    return Glide.with(this).load(src).into(mBinding.ivAlbum)
}
