/*
 * Follows the same flow as the audio parser, but for story JSON. The top-level trackInfo supplies
 * the cover, title, author and trackId, and the scheme is built with type argument 1 instead of 2.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import androidx.lifecycle.viewModelScope
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.ui.task.AppSchemeConstant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal fun parseXiMaLaYaStoryJob(json: String, viewModel: ParseSchemeURLViewModel) = with(viewModel) {
    viewModelScope.launch(Dispatchers.IO) {
        try {
            val data = JSONObject(json)
            // The JSONObject constructor never returns null, so the safe call always proceeds. A
            // bad payload throws instead and ends in a posted null.
            val trackInfo = data?.optJSONObject("trackInfo")
            val cover = trackInfo?.optString("coverMiddle")
            val title = trackInfo?.optString("title")
            // Here the author key is nickName, not nickname as in the audio parser.
            val nickname = trackInfo?.optString("nickName")
            val trackId = trackInfo?.optLong("trackId")?: 0
            val schemeUrl = AppSchemeConstant.getXiMaLaYaScheme(1, trackId)
            mParseMediaInfo.postValue(MediaInfo(title, nickname, cover, schemeUrl, MediaType.AUDIO))
        } catch (e: Exception) {
            e.printStackTrace()
            mParseMediaInfo.postValue(null)
        }
    }
}
