/*
 * Builds album metadata and a qqmusic scheme URL from an album page's HTML. Jsoup parses the page
 * against the base url, the cover comes from the first element with class player__cover_img, and
 * each script containing 'var firstPageData' is cut down to its JSON literal, passed through the
 * view model's fixNestedQuotes, unescaped and parsed. A successful parse posts an AUDIO MediaInfo.
 * A JSON error in a matching script, the absence of any matching script, or any other exception
 * posts null.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.utils.LogUtils
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONException
import org.json.JSONObject
import org.jsoup.Jsoup

/**
 * QQ音乐专辑解析任务辅助类
 * 从页面HTML源码中提取嵌入在firstPageData变量中的专辑数据，
 * 解析并构建音乐播放应用可以识别的Scheme URL
 */
internal class ParseQqAlbumTask(
    private val html: String,
    private val url: String,
    private val viewModel: ParseSchemeURLViewModel
) {

    /**
     * 从HTML中解析QQ音乐专辑信息（使用DOM解析）
     */
    fun parse() {
        try {
            // 使用Jsoup解析HTML文档
            val doc = Jsoup.parse(html, url)
            LogUtils.e("parseQQAlbumFromHtml", doc.text())
            // 查找包含firstPageData的script标签
            val scriptElements = doc.select("script")
            val coverImage =
                doc.getElementsByClass("player__cover_img").firstOrNull()?.attr("src")
            val imgUrl = "https:$coverImage"
            LogUtils.e("parseQQAlbumFromHtml", "imgUrl: $imgUrl")

            // Records whether any script matched, so the final null is posted only when none did;
            // each matching script still posts its own result, and the last one wins.
            var found = false

            for (script in scriptElements) {
                val scriptContent = script.data()
                if (scriptContent.contains("var firstPageData")) {
                    found = true
                    // 提取JSON部分
                    val jsonString =
                        scriptContent.replace("var firstPageData = ", "").trim().removeSuffix(";")
                    try {
                        // 先处理嵌套引号，然后进行Unicode转码
                        val unescapedJson =
                            StringEscapeUtils.unescapeJava(viewModel.fixNestedQuotes(jsonString))
                        val jsonData = JSONObject(unescapedJson)
                        // 获取albumData对象
                        val albumData = jsonData.optJSONObject("albumData")

                        // 解析数据
                        val albumName = albumData?.optString("albumName")
                        val singerName = albumData?.optString("singerName")
                        val schemeUrl =
                            "qqmusic://qq.com/ui/album?p={\"id\":\"${albumData?.optLong("albumID")}\"}"

                        viewModel.mParseMediaInfo.postValue(
                            MediaInfo(
                                title = albumName,
                                artist = singerName,
                                album = imgUrl,
                                urlShema = schemeUrl,
                                type = MediaType.AUDIO
                            )
                        )

                    } catch (e: JSONException) {
                        // Only JSONException is caught here; other exceptions fall through to the
                        // outer catch, which also posts null.
                        LogUtils.e("parseQQAlbumFromHtml", "JSON解析失败: ${e.message}")
                        // 尝试捕获原始字符串的前500个字符用于调试
                        LogUtils.e("parseQQAlbumFromHtml", "原始JSON片段: ${jsonString.take(500)}")
                        viewModel.mParseMediaInfo.postValue(null)
                    }
                }
            }

            // 没有找到专辑数据时才通知失败，避免覆盖已解析的结果
            if (!found) {
                viewModel.mParseMediaInfo.postValue(null)
            }

        } catch (e: Exception) {
            LogUtils.e("parseQQAlbumFromHtml", "解析过程出错: ${e.message}")
            viewModel.mParseMediaInfo.postValue(null)
        }
    }
}
