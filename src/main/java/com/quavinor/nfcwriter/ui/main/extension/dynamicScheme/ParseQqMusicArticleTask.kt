/*
 * Turns a singer JSON object into a MediaInfo whose title is the name, whose album is the avatar
 * URL and whose scheme is a qqmusic singer URL. Malformed JSON posts nothing.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import org.json.JSONObject

/**
 * QQ音乐文章解析任务
 */
internal class ParseQqMusicArticleTask(
    private val json: String,
    private val viewModel: ParseSchemeURLViewModel
) {
    /**
     * 解析QQ音乐文章JSON数据
     */
    fun parse() {
        try {
            val jsonObject = JSONObject(json)
            val singerName = jsonObject.optString("name")
            val avatar = jsonObject.optString("avatar")
            val singerId = jsonObject.optLong("singerId")
            val schemeUrl = "qqmusic://qq.com/ui/singer?p={\"id\":\"$singerId\"}"
            viewModel.mParseMediaInfo.postValue(
                MediaInfo(
                    title = singerName,
                    artist = null,
                    album = avatar,
                    urlShema = schemeUrl
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
