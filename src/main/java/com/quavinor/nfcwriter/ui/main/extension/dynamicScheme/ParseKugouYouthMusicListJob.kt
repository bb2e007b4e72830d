/*
 * Parses a playlist API response into a MediaInfo and posts it to mParseMediaInfo. Null is posted
 * when the JSON does not yield a data payload.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.bean.KugouYouthApiRep
import com.quavinor.nfcwriter.bean.KugouYouthMusicList

/**
 * 解析酷狗音乐青年版歌单详情json
 */
internal suspend fun parsekugouYouthMusicListJob(jsonStr: String, viewModel: ParseSchemeURLViewModel): Unit = with(viewModel) {
    // The TypeToken subclass carries the full generic type KugouYouthApiRep<KugouYouthMusicList>
    // to jsonToBean, which a plain class reference would lose to erasure.
    val type = KugouYouthMusicListRepType().type
    val youthApiRepOrNull =
        JsonUtil.jsonToBean<KugouYouthApiRep<KugouYouthMusicList>?>(jsonStr, type)

    val kugouYouthMusicListOrNull: KugouYouthMusicList? = youthApiRepOrNull?.data

    if (null != kugouYouthMusicListOrNull) {
        // The {size} placeholder in imgurl is filled with 400, so ".../{size}/a.jpg" becomes
        // ".../400/a.jpg". Artist is always empty for a playlist.
        mParseMediaInfo.postValue(MediaInfo(
            title = kugouYouthMusicListOrNull.specialname,
            artist = "",
            album = kugouYouthMusicListOrNull.imgurl?.replace("{size}", "400"),
            urlShema = kugouYouthMusicListOrNull.beKugouYouthMusicListScheme(),
        ))
    }else {
        mParseMediaInfo.postValue(null)
    }
}
