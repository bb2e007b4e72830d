/*
 * Extracts note details from a page's HTML. A regex finds the JSON assigned to
 * window.__INITIAL_STATE__, and org.json walks noteData.data.noteData. The title or description,
 * the author nickname and the first image URL are then posted as a MediaInfo.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import java.util.regex.Pattern
import org.json.JSONObject

/**
 * 从 HTML 页面内容中解析小红书笔记信息
 */
internal suspend fun parseXiaohongshuFromHtmlJob(html: String, viewModel: ParseSchemeURLViewModel): Unit = with(viewModel) {
    // The lazy match stops at the first "}" that is followed by optional whitespace and </script>,
    // so the group spans from the opening brace to the end of that script block.
    val pattern = Pattern.compile(
        "window.__INITIAL_STATE__\\s*=\\s*(\\{[\\s\\S]*?\\})\\s*</script>"
    )
    val matcher = pattern.matcher(html)

    // When the pattern is not found, nothing is posted at all.
    if (matcher.find()) {
        val jsonStr = matcher.group(1)
        if (jsonStr.isNullOrEmpty()) {
            mParseMediaInfo.postValue(null)
            return
        }
        try {
            val root = JSONObject(jsonStr)
            val note = root.optJSONObject("noteData")
                ?.optJSONObject("data")
                ?.optJSONObject("noteData")

            // 提取封面图
            val images = note?.optJSONArray("imageList")
            // An empty imageList becomes null here, so the url of the first entry is read only
            // when one exists.
            val imgUrl = images?.takeIf { it.length() > 0 }
                ?.optJSONObject(0)
                ?.optString("url")

            // 提取标题描述
            val description = note?.optString("title").takeIf { !it.isNullOrEmpty() }
                ?: note?.optString("desc")

            // 提取作者名称
            val user = note?.optJSONObject("user")
                ?.optString("nickName")

            mParseMediaInfo.postValue(
                MediaInfo(
                    title = description,
                    artist = user,
                    album = imgUrl,
                    urlShema = null,
                    type = MediaType.OTHER
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Malformed JSON lands here and is reported as null.
            mParseMediaInfo.postValue(null)
        }
    }
}
