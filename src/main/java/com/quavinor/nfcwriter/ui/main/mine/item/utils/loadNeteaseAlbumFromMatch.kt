/*
 * Loads the album image from a regex match after stripping its key prefix.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

import java.util.regex.Matcher

/**
 * group() throws unless a match succeeded; e.g. the match imageUrl":"a.jpg loads a.jpg.
 */
internal suspend fun MusicCardActivity.loadNeteaseAlbumFromMatch(matcher: Matcher): ViewTarget<ImageView, Drawable> {
    //相应的图片也获取到了，下面把图片附上去就好了
    //需要去掉我们的标记
    return Glide.with(this).load(matcher.group().replace("imageUrl\":\"", ""))
        .into(mBinding.ivAlbum)
}
