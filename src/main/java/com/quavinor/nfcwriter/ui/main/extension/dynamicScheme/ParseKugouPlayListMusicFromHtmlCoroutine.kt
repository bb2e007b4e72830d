package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.nfcwriter.utils.LogUtils
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONObject
import org.jsoup.nodes.Document

internal class ParseKugouPlayListMusicFromHtmlCoroutine(
    private val doc: Document,
    private val url: String,
    private val viewModel: ParseSchemeURLViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var mediaTitle: String? = null
        var thumbnailUrl: String? = null

        try {
            // 从 window.$output 中提取歌单名称和封面
            val scripts = doc.select("script")
            for (script in scripts) {
                val scriptContent = script.data()

                // The check needs the exact spacing "window.$output = {", and the loop stops at
                // the first script that matches.
                if (scriptContent.contains("window.\$output = {")) {
                    // 提取 JSON 数据
                    val jsonStart = scriptContent.replace("window.\$output = ", "")
                        .removeSuffix(";")

                    // The unescaped copy is only logged; the raw jsonStart is what gets parsed.
                    var unicodeJsonStart = StringEscapeUtils.unescapeJava(jsonStart)
                    LogUtils.e("parseLunaMusicFromHtml", "Router data: $unicodeJsonStart")
                    val jsonObject = JSONObject(jsonStart)
                    val info = jsonObject.optJSONObject("info")
                    val listinfo = info?.optJSONObject("listinfo")
                    mediaTitle = listinfo?.optString("name", "")
                    thumbnailUrl = listinfo?.optString("pic", "")
                    break
                }
            }
        } catch (e: Exception) {
            // 解析失败时不带封面继续
            thumbnailUrl = null
        }

        // Only lowercase letters and digits follow the prefix, e.g. "...gcid_3abc9z?x=1" yields
        // "gcid_3abc9z"; with no match the scheme stays null.
        val pattern = Pattern.compile("gcid_[0-9a-z]+")
        val matcher = pattern.matcher(url)
        var kugouSchemeUrl: String? = null
        if (matcher.find()) {
            kugouSchemeUrl =
                "kugou://start.weixin?{\"cmd\":\"1240\",\"jsonStr\":{\"gcid\":\"${matcher.group(0)}\",\"isplay\":3}}"
        }
        viewModel.mParseMediaInfo.postValue(
            MediaInfo(
                title = mediaTitle,
                artist = "",
                album = thumbnailUrl,
                urlShema = kugouSchemeUrl
            )
        )
        return Unit
    }
}
