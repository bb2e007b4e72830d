/*
 * Parses a JSON response for a program and posts the name and cover from data.program, with the
 * nickname from data.anchor, as an AUDIO MediaInfo; malformed JSON posts null instead.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import org.json.JSONObject

/**
 * 网易云音乐节目解析任务
 */
internal class ParseNeteaseProgramTask(
    private val jsonData: String,
    private val viewModel: ParseSchemeURLViewModel
) {
    /**
     * 解析网易云音乐节目数据
     */
    fun parse() {
        try {
            val json = JSONObject(jsonData)
            val dataJson = json.optJSONObject("data")
            val programJson = dataJson?.optJSONObject("program")
            val name = programJson?.optString("name")
            val coverUrl = programJson?.optString("coverUrl")
            // The author comes from data.anchor, a sibling of program rather than a field inside
            // it.
            val authorName = dataJson?.optJSONObject("anchor")?.optString("nickname")
            viewModel.mParseMediaInfo.postValue(
                MediaInfo(
                    title = name,
                    artist = authorName,
                    album = coverUrl,
                    urlShema = null,
                    type = MediaType.AUDIO
                )
            )
        } catch (_: Exception) {
            viewModel.mParseMediaInfo.postValue(null)
        }
    }
}
