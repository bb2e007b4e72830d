/*
 * Pulls the _ROUTER_DATA JSON object out of a Luna music page and posts an audio MediaInfo with
 * track name, artist and cover, without a scheme URL. Inside loaderData, ugc_video_page takes
 * precedence over track_page, and when neither exists empty strings are posted. If the regex finds
 * nothing, nothing is posted. Any exception, such as a missing loaderData, posts null after
 * logging.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.utils.LogUtils
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONObject

/**
 * 从 HTML_Luna_music 中提取 MediaInfo（MediaType.AUDIO）：
 *   - trackName
 *   - artistName
 *   - coverURL
 */

internal class ParseLunaMusicFromHtmlCoroutine(
    private val html: String,
    private val viewModel: ParseSchemeURLViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // 提取 _ROUTER_DATA 的内容
            val pattern = Pattern.compile("_ROUTER_DATA\\s*=\\s*(\\{[\\s\\S]*?\\});", Pattern.DOTALL)
            val matcher = pattern.matcher(html)

            if (matcher.find()) {
                val jsonStr = matcher.group(1)
                LogUtils.e("parseLunaMusicFromHtml", "Router data: $jsonStr")
                val routerData = JSONObject(jsonStr)
                // getJSONObject throws when loaderData is absent, which sends control to the catch
                // and posts null.
                val loaderData = routerData.getJSONObject("loaderData")

                // 检查是否存在 ugc_video_page 数据块
                val ugcVideoPage = loaderData.optJSONObject("ugc_video_page")
                var trackName: String
                var artistName: String
                var coverURL: String
                val trackPage = loaderData.optJSONObject("track_page")
                if (ugcVideoPage != null) {
                    // In the video branch, videoOptions is required; its absence throws and leads
                    // to a null post.
                    val videoOptions = ugcVideoPage.getJSONObject("videoOptions")
                    trackName = ugcVideoPage.optString("videoName", "")
                    artistName = ugcVideoPage.optString("artistName", "")
                    coverURL = videoOptions.optString("coverURL", "")
                    // Names missing or empty at the top level of ugc_video_page fall back to the
                    // same keys inside videoOptions.
                    if (trackName.isEmpty()) {
                        trackName = videoOptions.optString("videoName", "")
                    }
                    if (artistName.isEmpty()) {
                        artistName = videoOptions.optString("artistName", "")
                    }
                } else if (trackPage != null) {
                    val audioWithLyricsOption = trackPage.optJSONObject("audioWithLyricsOption")
                    // optString returns "" for missing keys, so the elvis only matters when
                    // audioWithLyricsOption itself is missing.
                    trackName = audioWithLyricsOption?.optString("trackName") ?: ""
                    artistName = audioWithLyricsOption?.optString("artistName") ?: ""
                    coverURL = audioWithLyricsOption?.optString("coverURL") ?: ""
                } else {
                    trackName = ""
                    artistName = ""
                    coverURL = ""
                }
                coverURL = StringEscapeUtils.unescapeJava(coverURL)
                trackName = StringEscapeUtils.unescapeJava(trackName)
                artistName = StringEscapeUtils.unescapeJava(artistName)

                viewModel.mParseMediaInfo.postValue(
                    MediaInfo(
                        title = trackName,
                        artist = artistName,
                        album = coverURL,
                        urlShema = null,
                        type = MediaType.AUDIO
                    )
                )
            }
        } catch (e: Exception) {
            LogUtils.e("parseLunaMusicFromHtml", "Error parsing HTML: ${e.message}")
            viewModel.mParseMediaInfo.postValue(null)
        }
        return Unit
    }
}
