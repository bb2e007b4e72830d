/*
 * Uses Glide to load a Kugou Youth source string into MusicCardActivity's album view.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

/**
 * @see MusicCardActivity.parseAsKugouYouth
 */
fun MusicCardActivity.loadKugouYouthSrc(src: String): ViewTarget<ImageView, Drawable> {
    // Any string Glide accepts as a model, such as a URL, works here.
    return Glide.with(this).load(src).into(mBinding.ivAlbum)
}
