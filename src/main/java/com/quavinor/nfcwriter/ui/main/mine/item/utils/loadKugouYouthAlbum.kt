/*
 * Loads a Kugou Youth cover URL into the same album view through Glide.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

/**
 * @see MusicCardActivity.parseAsKugouYouth
 */
fun MusicCardActivity.loadKugouYouthAlbum(coverUrl: String): ViewTarget<ImageView, Drawable> {
    // Returns once the request is started; the image is drawn later.
    return Glide.with(this).load(coverUrl).into(mBinding.ivAlbum)
}
