/*
 * Extracts the $render_data array embedded in Weibo status HTML and posts a MediaInfo of type
 * OTHER with its first element's text, author screen name, original picture and appLink. This
 * parser never posts null: a missing match, an empty capture, a parse error or an all-empty result
 * leaves mParseMediaInfo untouched.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import androidx.lifecycle.viewModelScope
import com.quavinor.mediapicker.model.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import java.util.regex.Pattern

internal fun parseWeiboTextFromHtmlJob(html: String, viewModel: ParseSchemeURLViewModel) = with(viewModel) {
    viewModelScope.launch(Dispatchers.IO) {
        // The capture ends at the first }] that is immediately followed by [ and a space.
        val pattern = Pattern.compile("var\\s*\\\$render_data\\s*=(\\[\\{[\\s\\S]*?\\}\\])\\[ ")
        val matcher = pattern.matcher(html)
        if (matcher.find()) {
            val matchString = matcher.group(1)
            if (!matchString.isNullOrEmpty()) {
                try {
                    val firstPage = JSONArray(matchString).optJSONObject(0)
                    val appLink = firstPage?.optString("appLink")
                    val status = firstPage?.optJSONObject("status")
                    val text = status?.optString("text")
                    val pic = status?.optString("original_pic")
                    val user = status?.optJSONObject("user")
                    val screenName= user?.optString("screen_name")
                    // Posts if at least one field is non-empty. optString yields an empty string
                    // for absent keys, so missing fields count as empty.
                    if (!text.isNullOrEmpty() || !pic.isNullOrEmpty() || !screenName.isNullOrEmpty() || !appLink.isNullOrEmpty()) {
                        mParseMediaInfo.postValue(MediaInfo(text, screenName, pic, appLink, MediaType.OTHER))
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
