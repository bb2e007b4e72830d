/*
 * Reads a Weibo video JSON response, takes the nickname, title, cover and mid from
 * data.Component_Play_Playinfo, and posts a MediaInfo of type VIDEO with a sinaweibo video scheme
 * URL. Parse failures are only logged, and nothing is posted.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import androidx.lifecycle.viewModelScope
import com.quavinor.mediapicker.model.MediaType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.apache.commons.text.StringEscapeUtils
import org.json.JSONObject

internal fun parseWeiboVideoFromJsonJob(json: String, viewModel: ParseSchemeURLViewModel) = with(viewModel) {
   viewModelScope.launch(Dispatchers.IO) {
      try {
          val firstPageData = JSONObject(json)
          val data = firstPageData.optJSONObject("data")
          // unescapeJava turns Java-style escapes in the strings, such as backslash-u sequences,
          // back into characters.
          val nickname = StringEscapeUtils.unescapeJava(data?.optJSONObject("Component_Play_Playinfo")?.optString("nickname"))
          val title = StringEscapeUtils.unescapeJava(data?.optJSONObject("Component_Play_Playinfo")?.optString("title"))
          val cover = data?.optJSONObject("Component_Play_Playinfo")?.optString("cover_image")?.replaceFirst("//","https://")
          val mid = data?.optJSONObject("Component_Play_Playinfo")?.optLong("mid")
          // optLong gives 0 for a missing mid, so the URL is null only when data or the play-info
          // object is absent.
          val schemeUrl = mid?.let { "sinaweibo://video/vvs?mid=${it}" }
          if (schemeUrl != null || title.isNotEmpty() || nickname.isNotEmpty()) {
              mParseMediaInfo.postValue(MediaInfo(title, nickname, cover, schemeUrl, MediaType.VIDEO))
          }
      } catch (e: Exception) {
          e.printStackTrace()
      }
   }
}
