/*
 * Loads a Kugou Youth image into the album view, replacing any earlier load there.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

/**
 * @see MusicCardActivity.parseAsKugouYouth
 */
fun MusicCardActivity.loadKugouYouthImage(img: String): ViewTarget<ImageView, Drawable> {
    // The cover loaders share this view, so the last call started wins.
    return Glide.with(this).load(img).into(mBinding.ivAlbum)
}
