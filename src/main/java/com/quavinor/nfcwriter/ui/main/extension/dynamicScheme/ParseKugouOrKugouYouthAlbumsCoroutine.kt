/*
 * Builds an album MediaInfo for Kugou or its Youth variant. The album id is cut from the URL's
 * albumid parameter and the album detail is deserialized from the supplied JSON. The URL's plat
 * parameter then picks which scheme builder on the detail is used. An unreadable id or a response
 * without data posts null instead.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.google.gson.reflect.TypeToken
import com.quavinor.core.util.JsonUtil
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.bean.KugouYouthAlbumDetail
import com.quavinor.nfcwriter.bean.KugouYouthApiRep
import kotlinx.coroutines.CoroutineScope

internal class ParseKugouOrKugouYouthAlbumsCoroutine(
    private val url: String,
    private val viewModel: ParseSchemeURLViewModel,
    private val json: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var albumID = 0L
        try {
            // For example, "...?albumid=12345&plat=5" gives "12345", which becomes 12345L; a
            // missing parameter or a non-numeric value throws and is handled below.
            albumID = url.split("albumid=")[1].split("&")[0].toLong()
        } catch (e: Exception) {
            e.printStackTrace()
            viewModel.mParseMediaInfo.postValue(null)
            return Unit
        }

        // jsonToBean may return null here, and that is handled the same way as a missing data
        // field.
        val apiRep: KugouYouthApiRep<KugouYouthAlbumDetail>? = JsonUtil.jsonToBean(
            json, object : TypeToken<KugouYouthApiRep<KugouYouthAlbumDetail>>() {}.type
        )
        val data = apiRep?.data
        if (data == null) {
            viewModel.mParseMediaInfo.postValue(null)
            return Unit
        }

        val title = data.albumname
        val thumbnail = data.img400
        // This is a plain substring test, so "plat=5" anywhere in the URL, including "plat=50",
        // selects the Youth scheme.
        val schemeUrl = if (url.contains("plat=5")) {
            data.beKugouYouthAlbumScheme(albumID)
        } else {
            data.beKugouAlbumScheme(albumID)
        }

        viewModel.mParseMediaInfo.postValue(
            MediaInfo(
                title = title,
                artist = "",
                album = thumbnail,
                urlShema = schemeUrl,
                type = MediaType.AUDIO
            )
        )
        return Unit
    }
}
