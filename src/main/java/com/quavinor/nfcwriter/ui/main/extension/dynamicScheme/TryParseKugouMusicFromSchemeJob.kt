package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import org.json.JSONObject

/**
 * 对分享出来的酷狗音乐 scheme 进行解析
 */
internal suspend fun tryParseKugouMusicFromSchemeJob(text: String?, viewModel: ParseSchemeURLViewModel): Unit = with(viewModel) {
    if (text == null) return

    if (text.startsWith("kugou://start.weixin?")) {
        val jsonStr = text.removePrefix("kugou://start.weixin?")
        try {
            val jsonObject = JSONObject(jsonStr)
            val jsonStrObject = jsonObject.optJSONObject("jsonStr")
            // A filename such as "Artist-Song" splits into two parts, giving title "Song" and
            // artist "Artist". Any other number of parts keeps the whole filename as the title and
            // an empty artist.
            val title = jsonStrObject?.optString("filename")?.split("-")?.let {
                if (it.size == 2) it[1] else jsonStrObject.optString("filename")
            }
            val artist = jsonStrObject?.optString("filename")?.split("-")?.let {
                if (it.size == 2) it[0] else ""
            } ?: ""
            val thumbnailUrl =
                jsonStrObject?.optJSONObject("trans_param")?.optString("union_cover")
                    ?.replace("{size}", "400")
            mParseMediaInfo.postValue(
                MediaInfo(
                    title = title,
                    artist = artist,
                    album = thumbnailUrl,
                    urlShema = null,
                    type = MediaType.AUDIO
                )
            )
        } catch (e: Exception) {
            // Malformed JSON is only logged, and nothing is posted.
            e.printStackTrace()
        }
    }
}
