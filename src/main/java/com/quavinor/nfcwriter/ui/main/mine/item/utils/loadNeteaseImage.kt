/*
 * Shows the image at imgUrl in the album view.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

internal suspend fun MusicCardActivity.loadNeteaseImage(imgUrl: String): ViewTarget<ImageView, Drawable> {
    // with(this) ties the load to the activity's lifecycle, so it is cancelled when the activity
    // is destroyed.
    return Glide.with(this).load(imgUrl).into(mBinding.ivAlbum)
}
