package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.bean.KugouYouthApiRep
import com.quavinor.nfcwriter.bean.KugouYouthMusicList

/**
 * 解析酷狗音乐青年版歌单详情json
 */
suspend fun ParseSchemeURLViewModel.parsekugouYouthMusicList(jsonStr: String) {
    // The TypeToken subclass keeps the full generic type at runtime, which Gson needs to build the
    // nested data object.
    val type = KugouYouthMusicListRepType().type
    val youthApiRepOrNull =
        JsonUtil.jsonToBean<KugouYouthApiRep<KugouYouthMusicList>?>(jsonStr, type)

    // A response that parses but has no data counts as a failure.
    val kugouYouthMusicListOrNull: KugouYouthMusicList? = youthApiRepOrNull?.data

    if (null != kugouYouthMusicListOrNull) {
        mParseMediaInfo.postValue(MediaInfo(
            title = kugouYouthMusicListOrNull.specialname,
            artist = "",
            thumbnailUrl = kugouYouthMusicListOrNull.imgurl?.replace("{size}", "400"),
            scheme = kugouYouthMusicListOrNull.beKugouYouthMusicListScheme(),
        ))
    }else {
        mParseMediaInfo.postValue(null)
    }
}
