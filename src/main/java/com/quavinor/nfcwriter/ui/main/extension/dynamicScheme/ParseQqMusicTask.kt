/*
 * Extracts song metadata from the JSON string literal assigned to window.__ssrFirstPageData__ in
 * an HTML page, unescapes it and posts an AUDIO MediaInfo; a page without the assignment posts
 * null.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import java.util.regex.Pattern
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONObject

/**
 * QQ音乐单曲解析任务
 */
internal class ParseQqMusicTask(
    private val html: String,
    private val viewModel: ParseSchemeURLViewModel
) {
    /**
     * 从HTML中解析QQ音乐数据
     */
    fun parse() {
        // The lazy group stops at the first quote directly followed by </script>, so escaped
        // quotes inside the literal stay in the capture.
        val pattern = Pattern.compile("window\\.__ssrFirstPageData__=\"(.+?)\"</script>")
        val matcher = pattern.matcher(html)

        if (matcher.find()) {
            val jsonData = matcher.group(1)
            // 清理转义字符
            val unescapedResponse = StringEscapeUtils.unescapeJava(jsonData)
            val jsonObject = JSONObject(unescapedResponse)
            // getJSONObject throws when song is absent, and this method has no catch, so the
            // exception reaches the caller and nothing is posted.
            val songJson = jsonObject.getJSONObject("song")
            val songTitle = songJson.optString("name")
            val singerName = songJson.optString("singerName")
            val coverImageUrl = songJson.optString("img")

            viewModel.mParseMediaInfo.postValue(
                MediaInfo(
                    title = songTitle,
                    artist = singerName,
                    album = coverImageUrl,
                    urlShema = null,
                    type = MediaType.AUDIO
                )
            )
        } else {
            viewModel.mParseMediaInfo.postValue(null)
        }
    }
}
