package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

internal class ParseKugouArtistCoroutine(
    private val json: String,
    private val viewModel: ParseSchemeURLViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val data = JSONObject(json)
            var kugouSchemeUrl: String? = null
            if (data.has("data")) {
                val dataStr = data.optJSONObject("data")
                val singerName = dataStr?.optString("singername")
                // The "{size}" placeholder is filled in, e.g. ".../{size}/a.jpg" becomes
                // ".../400/a.jpg".
                val coverUrl = dataStr?.optString("imgurl")?.replace("{size}", "400")
                val singerId = dataStr?.optLong("singerid")
                // JSONObject.quote escapes and wraps the name so the embedded JSON stays valid; a
                // null name is sent as the quoted text "null", and a null id prints as null.
                kugouSchemeUrl =
                    "kugou://start.weixin?{\"cmd\": \"305\",\"jsonStr\": {\"singerid\": $singerId,\"singerName\": ${JSONObject.quote(singerName ?: "null")}}}"
                viewModel.mParseMediaInfo.postValue(
                    MediaInfo(
                        title = singerName,
                        artist = null,
                        album = coverUrl,
                        urlShema = kugouSchemeUrl,
                        type = MediaType.OTHER
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return Unit
    }
}
