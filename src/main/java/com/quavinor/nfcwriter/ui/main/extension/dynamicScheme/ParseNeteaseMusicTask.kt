/*
 * Pulls song metadata out of an HTML page by finding the JSON object assigned to
 * window.REDUX_STATE, reading its Song entry and posting an AUDIO MediaInfo to the view model's
 * mParseMediaInfo. Nothing is posted when the pattern does not match, the capture is empty or the
 * JSON fails to parse, so observers keep their previous value.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * 网易云音乐解析任务
 */
internal class ParseNeteaseMusicTask(
    private val html: String,
    private val viewModel: ParseSchemeURLViewModel
) {
    /**
     * 解析网易云音乐动态页面
     */
    fun parse() {
        // The lazy group ends at the first '};' after the assignment, and the unescaped dot in
        // window.REDUX_STATE matches any character.
        val pattern = Pattern.compile("window.REDUX_STATE\\s*=\\s*(\\{[\\s\\S]*?\\});")
        val matcher = pattern.matcher(html)

        if (matcher.find()) {
            val jsonData = matcher.group(1)
            if (jsonData.isNullOrEmpty()) {
                return
            }

            try {
                // 创建JSON对象并解析
                val jsonObject = JSONObject(jsonData)
                val songInfo = jsonObject.optJSONObject("Song")
                val name = songInfo?.optString("name")
                // Only the first entry of the ar array supplies the artist, so a missing or empty
                // array leaves artist null.
                val artistName = songInfo?.optJSONArray("ar")?.optJSONObject(0)?.optString("name")
                // The cover URL from al.picUrl is carried in the album field of MediaInfo.
                val coverImage = songInfo?.optJSONObject("al")?.optString("picUrl")


                viewModel.mParseMediaInfo.postValue(
                    MediaInfo(
                        title = name,
                        artist = artistName,
                        album = coverImage,
                        urlShema = null,
                        type = MediaType.AUDIO
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
