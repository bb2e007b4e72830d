/*
 * Loads a regex match's whole text as the album image.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

import java.util.regex.Matcher

internal suspend fun MusicCardActivity.loadQQAlbumFromMatch6(matcher: Matcher): ViewTarget<ImageView, Drawable> {
    // Unlike loadNeteaseAlbumFromMatch, no prefix is stripped; group() throws if no match
    // succeeded.
    return Glide.with(this).load(matcher.group()).into(mBinding.ivAlbum)
}
