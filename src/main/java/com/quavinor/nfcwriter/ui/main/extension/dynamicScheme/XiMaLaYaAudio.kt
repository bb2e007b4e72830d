/*
 * Reads track info from a XiMaLaYa audio JSON response and posts a MediaInfo of type AUDIO. Its
 * scheme URL comes from AppSchemeConstant.getXiMaLaYaScheme with type argument 2. Any exception
 * posts null instead.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import androidx.lifecycle.viewModelScope
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.ui.task.AppSchemeConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal fun parseXiMaLaYaAudioJob(json: String, viewModel: ParseSchemeURLViewModel) = with(viewModel) {
   viewModelScope.launch(Dispatchers.IO) {
      try {
          val data = JSONObject(json)
          // {trackInfo:{trackId, coverMiddle, nickname, title}}
          val trackInfo = data.optJSONObject("trackInfo")
          val cover = trackInfo?.optString("coverMiddle")
          val title = trackInfo?.optString("title")
          val nickname = trackInfo?.optString("nickname")
          // A missing trackInfo object and a missing trackId field both yield 0, which is still
          // passed on to build the scheme URL.
          val trackId = trackInfo?.optLong("trackId") ?: 0
          val schemeUrl = AppSchemeConstant.getXiMaLaYaScheme(2, trackId)
          // Posted unconditionally, even when every field is empty.
          mParseMediaInfo.postValue(MediaInfo(title, nickname, cover, schemeUrl, MediaType.AUDIO))
      } catch (e: Exception) {
          e.printStackTrace()
          mParseMediaInfo.postValue(null)
      }
   }
}
