/*
 * Reads an already fetched JSON string describing a playlist and posts its name, cover URL and
 * creator nickname as a MediaInfo of type OTHER. Input without a playlist key, or malformed JSON,
 * posts nothing.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import org.json.JSONObject

/**
 * 网易云音乐歌单解析任务
 */
internal class ParseNeteasePlayListTask(
    private val json: String,
    private val viewModel: ParseSchemeURLViewModel
) {
    /**
     * 解析网易云音乐歌单数据
     */
    fun parse() {
        try {
            val jsonObject = JSONObject(json)
            // has() is also true when playlist holds a non-object value; optJSONObject then
            // returns null and every posted field is null.
            if (jsonObject.has("playlist")) {
                val playlist = jsonObject.optJSONObject("playlist")
                val name = playlist?.optString("name")
                val coverImgUrl = playlist?.optString("coverImgUrl")
                val authorName = playlist?.optJSONObject("creator")?.optString("nickname")
                viewModel.mParseMediaInfo.postValue(
                    MediaInfo(
                        title = name,
                        artist = authorName,
                        album = coverImgUrl,
                        urlShema = null,
                        type = MediaType.OTHER
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
