/*
 * Pulls the server-rendered page state out of QQ Music MV page HTML, reads the video's title,
 * cover, first singer and vid, and posts a MediaInfo of type VIDEO with a qqmusic playMV scheme
 * URL to mParseMediaInfo. The work runs on Dispatchers.IO inside viewModelScope, and the launched
 * Job is returned.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import androidx.lifecycle.viewModelScope
import com.quavinor.mediapicker.model.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.util.regex.Pattern

internal fun parseQQMusicMVFromHtmlJob(html: String, viewModel: ParseSchemeURLViewModel) = with(viewModel) {
    viewModelScope.launch(Dispatchers.IO) {
        // The lazy match captures the shortest brace-delimited text after the assignment that is
        // followed by optional whitespace and </script>. If there is no match, nothing is posted.
        val pattern = Pattern.compile("window.__ssrFirstPageData__\\s*=\\s*(\\{[\\s\\S]*?\\})\\s*</script>")
        val matcher = pattern.matcher(html)
        if (matcher.find()) {
            val matchString = matcher.group(1)
            if (matchString.isNullOrEmpty()) {
                mParseMediaInfo.postValue(null)
            } else {
                try {
                    val firstPageData = JSONObject(matchString)
                    // {"feedInfo":{"video":{"vid", "cover_pic", "name", "related_singer_detail":[{"name"}]}}}
                    val feedInfo = firstPageData.optJSONObject("feedInfo")
                    val video = feedInfo?.optJSONObject("video")
                    val pic = video?.optString("cover_pic")
                    val title = video?.optString("name")
                    val relateSingerArray = video?.optJSONArray("related_singer_detail")
                    // Only the first related singer is used. An absent or empty array gives an
                    // empty string.
                    val singer =
                        if (relateSingerArray == null || relateSingerArray.length() <= 0) ""
                        else relateSingerArray.optJSONObject(0).optString("name")
                    val vid = video?.optString("vid")
                    // The vid is inserted unencoded into a JSON list. For example, vid abc gives
                    // p={"mvlist":[{"type":"0","vid":"abc"}]}.
                    val schemeUrl = "qqmusic://qq.com/media/playMV?p={\"mvlist\":[{\"type\":\"0\",\"vid\":\"${vid}\"}]}"
                    mParseMediaInfo.postValue(MediaInfo(title, singer, pic, schemeUrl, MediaType.VIDEO))
                } catch (e: Exception) {
                    e.printStackTrace()
                    mParseMediaInfo.postValue(null)
                }
            }
        }
    }
}
