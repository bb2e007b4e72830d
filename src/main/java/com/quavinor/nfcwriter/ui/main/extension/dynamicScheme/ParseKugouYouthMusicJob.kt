/*
 * Turns a song-detail JSON string into an audio MediaInfo and posts it to the view model's
 * mParseMediaInfo. The KugouMedia wrapper supplies both the field values and the scheme string.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.bean.KugouMedia
import com.quavinor.nfcwriter.bean.KugouYouthSongDetail

/**
 * 解析酷狗音乐青年版歌曲详情json
 */
internal suspend fun parsekugouYouthMusicJob(jsonStr: String, viewModel: ParseSchemeURLViewModel): Unit = with(viewModel) {
    // 解析出错时直接回传 null
    val songDetail = KugouYouthSongDetail.fromJsonString(jsonStr)
    if (null != songDetail) {
        val kugouMedia = KugouMedia(103301, songDetail)
        mParseMediaInfo.postValue(
            MediaInfo(
                title = kugouMedia.jsonStr?.songName,
                artist = kugouMedia.jsonStr?.artistName,
                album = kugouMedia.jsonStr?.coverUrl,
                urlShema = kugouMedia.beKugouYouthMusicScheme(),
                type = MediaType.AUDIO
            )
        )
    } else {
        // A detail that cannot be parsed is reported to observers as a null value rather than
        // skipped.
        mParseMediaInfo.postValue(null)
    }
}
