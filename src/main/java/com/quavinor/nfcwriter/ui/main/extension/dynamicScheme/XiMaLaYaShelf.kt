/*
 * Parses a XiMaLaYa shelf JSON response and posts a MediaInfo of type AUDIO built with scheme type
 * argument 2. The track fields sit under data.shareTrackInfo, while the author name comes from
 * data.shareAlbumInfo. Exceptions post null.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import androidx.lifecycle.viewModelScope
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.ui.task.AppSchemeConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal fun parseXiMaLaYaShelfJob(json: String, viewModel: ParseSchemeURLViewModel) = with(viewModel) {
   viewModelScope.launch(Dispatchers.IO) {
      try {
          val firstPageData = JSONObject(json)
          val data = firstPageData.optJSONObject("data")
          // {
          //  shareTrackInfo{coverMiddle,title,trackId}
          //  shareAlbumInfo{nickName}
          //}
          val cover = data?.optJSONObject("shareTrackInfo")?.optString("coverMiddle")
          val title = data?.optJSONObject("shareTrackInfo")?.optString("title")
          // The album object spells the key nickName with a capital N.
          val nickname = data?.optJSONObject("shareAlbumInfo")?.optString("nickName")
          // trackId falls back to 0 when data, shareTrackInfo or the field itself is missing.
          val trackId = data?.optJSONObject("shareTrackInfo")?.optLong("trackId") ?: 0
          val schemeUrl = AppSchemeConstant.getXiMaLaYaScheme(2, trackId)
          mParseMediaInfo.postValue(MediaInfo(title, nickname, cover, schemeUrl, MediaType.AUDIO))
      } catch (e: Exception) {
          e.printStackTrace()
          mParseMediaInfo.postValue(null)
      }
   }
}
