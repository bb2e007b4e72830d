/*
 * Deserializes a Kugou Youth MV detail from JSON and posts a video MediaInfo with song name,
 * singer and MV icon. It posts null when the JSON yields no object, and it sets no scheme URL.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.core.util.JsonUtil
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.bean.KugouYouthMVDetail
import kotlinx.coroutines.CoroutineScope

internal class ParseKugouYouthMVCoroutine(
    private val json: String,
    private val viewModel: ParseSchemeURLViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val data = JsonUtil.jsonToBean(json, KugouYouthMVDetail::class.java)
        // updateCoverURL runs before mvicon is read, so the posted thumbnail reflects whatever it
        // changes.
        data?.updateCoverURL()

        if (data == null) {
            viewModel.mParseMediaInfo.postValue(null)
        } else {
            val title = data.songname
            val desc = data.singer
            val thumbnail = data.mvicon

            viewModel.mParseMediaInfo.postValue(
                MediaInfo(
                    title = title,
                    artist = desc,
                    album = thumbnail,
                    type = MediaType.VIDEO
                )
            )
        }
        return Unit
    }
}
