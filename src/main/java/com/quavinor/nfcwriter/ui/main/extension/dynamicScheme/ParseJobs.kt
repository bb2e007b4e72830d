/*
 * Each parser is wrapped in a suspending function that runs on the IO dispatcher, either passing a
 * block object built from the inputs or a lambda that calls a task's parse(). The jobs written
 * inline here read HTML with Jsoup or a regex, or JSON with org.json, and build a MediaInfo of
 * title, artist, a cover URL in the album slot, an optional app scheme and a media type. They then
 * post it to the view model's mParseMediaInfo. Jobs that use postMediaInfo turn an exception
 * during reading into a posted null, so observers still receive a value.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import com.quavinor.mediapicker.model.MediaType
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

internal suspend fun parseKuaiShouFromHtmlJob(html: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO, ParseKuaiShouFromHtmlCoroutine(html, viewModel))

internal suspend fun parseKugouArtistJob(json: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO, ParseKugouArtistCoroutine(json, viewModel))

internal suspend fun parseKugouOrKugouYouthAlbumsJob(url: String, viewModel: ParseSchemeURLViewModel, json: String) =
    withContext(Dispatchers.IO, ParseKugouOrKugouYouthAlbumsCoroutine(url, viewModel, json))

internal suspend fun parseKugouPlayListMusicFromHtmlJob(doc: Document, url: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO, ParseKugouPlayListMusicFromHtmlCoroutine(doc, url, viewModel))

internal suspend fun parseKugouYouthMVJob(json: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO, ParseKugouYouthMVCoroutine(json, viewModel))

internal suspend fun parseLunaMusicFromHtmlJob(html: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO, ParseLunaMusicFromHtmlCoroutine(html, viewModel))

/**
 * The task is built and parse() is called inside the IO block, so both run off the main thread.
 */
internal suspend fun parseNeteaseMusicJob(html: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) { ParseNeteaseMusicTask(html, viewModel).parse() }

internal suspend fun parseNeteaseMVJob(html: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) { ParseNeteaseMvTask(html, viewModel).parse() }

internal suspend fun parseNeteasePlayListApiJob(json: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) { ParseNeteasePlayListTask(json, viewModel).parse() }

internal suspend fun parseNeteaseProgramUIJob(jsonData: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) { ParseNeteaseProgramTask(jsonData, viewModel).parse() }

internal suspend fun parseQQAlbumFromHtmlJob(html: String, url: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) { ParseQqAlbumTask(html, url, viewModel).parse() }

internal suspend fun parseQQMusicArticleJob(json: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) { ParseQqMusicArticleTask(json, viewModel).parse() }

internal suspend fun parseQQMusicFromHtmlJob(html: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) { ParseQqMusicTask(html, viewModel).parse() }

// Apple Music album page: title and artist headings, cover from the twitter:image meta tag
internal suspend fun parseAppleMusicAlbumFromHtmlJob(html: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) {
        // Missing headings or a missing meta tag give null fields, because selectFirst returns
        // null. This job posts even when every field is null.
        val doc = Jsoup.parse(html)
        val title = doc.selectFirst(".headings__title")?.text()
        val artist = doc.selectFirst(".headings__subtitles")?.text()
        val cover = doc.selectFirst("meta[name=twitter:image]")?.attr("content")
        viewModel.mParseMediaInfo.postValue(MediaInfo(title, artist, cover, null, MediaType.AUDIO))
    }

// amp-api album: {"data":[{"attributes":{"name","artistName","artwork":{"url":".../{w}x{h}bb.jpg"}}}]}
internal suspend fun parseAppleMusicJob(json: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) {
        viewModel.postMediaInfo {
            // Only the first element of data is read. A missing array or missing attributes make
            // every field null, while a body that is not JSON throws and posts null.
            val attributes = JSONObject(json).optJSONArray("data")?.optJSONObject(0)?.optJSONObject("attributes")
            // The artwork URL is a template. For example, ".../{w}x{h}bb.jpg" becomes
            // ".../400x400bb.jpg".
            val cover = attributes?.optJSONObject("artwork")?.optString("url")
                ?.replace("{w}", "400")?.replace("{h}", "400")
            // A missing name gives "" rather than null, because optString falls back to an empty
            // string when attributes exist.
            MediaInfo(attributes?.optString("name"), attributes?.optString("artistName"), cover, null, MediaType.AUDIO)
        }
    }

// x/web-interface/view: {"data":{"bvid","title","pic","owner":{"name"}}}
internal suspend fun parseBilibiliVideoJob(json: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) {
        viewModel.postMediaInfo {
            val data = JSONObject(json).optJSONObject("data")
            // An absent or empty bvid leaves the scheme null. Otherwise the bvid is appended to
            // the video scheme prefix.
            val bvid = data?.optString("bvid")
            MediaInfo(
                data?.optString("title"), data?.optJSONObject("owner")?.optString("name"), data?.optString("pic"),
                if (bvid.isNullOrEmpty()) null else "bilibili://video/$bvid", MediaType.VIDEO
            )
        }
    }

// music/info: {"data":{"name","artist","pic"}}; the scheme comes from parseBodianUrl
internal suspend fun parseBodianMusicJob(json: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) {
        viewModel.postMediaInfo {
            val data = JSONObject(json).optJSONObject("data")
            // The scheme slot stays null here; data.pic fills the cover slot.
            MediaInfo(data?.optString("name"), data?.optString("artist"), data?.optString("pic"), null, MediaType.AUDIO)
        }
    }

// Share page: window._ROUTER_DATA = {"loaderData":{"video_(id)/page":{"videoInfoRes":{"item_list":[{...}]}}}}
internal suspend fun parseDouyinVideoFromHtmlJob(html: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) {
        // The lazy group stops at the first "}" that is followed only by whitespace and then
        // </script>, so braces nested inside the object do not end the capture early.
        val matcher = Pattern.compile("_ROUTER_DATA\\s*=\\s*(\\{[\\s\\S]*?\\})\\s*</script>").matcher(html)
        // When no router data is embedded, nothing is posted, so observers keep their last value.
        // A malformed object, by contrast, posts null.
        if (!matcher.find()) return@withContext
        viewModel.postMediaInfo {
            // getJSONObject throws when loaderData is absent, and postMediaInfo turns that into a
            // posted null.
            val loaderData = JSONObject(matcher.group(1)!!).getJSONObject("loaderData")
            // The page key varies, so every loaderData entry is tried. The first one whose
            // item_list has an object at index 0 supplies the item.
            val item = loaderData.keys().asSequence()
                .mapNotNull { loaderData.optJSONObject(it)?.optJSONObject("videoInfoRes")?.optJSONArray("item_list")?.optJSONObject(0) }
                .firstOrNull()
            val awemeId = item?.optString("aweme_id")
            MediaInfo(
                item?.optString("desc"), item?.optJSONObject("author")?.optString("nickname"),
                item?.optJSONObject("video")?.optJSONObject("cover")?.optJSONArray("url_list")?.optString(0),
                if (awemeId.isNullOrEmpty()) null else "snssdk1128://aweme/detail/$awemeId", MediaType.VIDEO
            )
        }
    }

// file/bycontentcode: {"contentSimpleInfos":[{"contentName","artists":[{"artistName"}],"picture":{"middle"}}]}
internal suspend fun parseHWMusicByJsonJob(json: String, viewModel: ParseSchemeURLViewModel) =
    withContext(Dispatchers.IO) {
        viewModel.postMediaInfo {
            // Only the first content info and its first artist are used.
            val info = JSONObject(json).optJSONArray("contentSimpleInfos")?.optJSONObject(0)
            MediaInfo(
                info?.optString("contentName"), info?.optJSONArray("artists")?.optJSONObject(0)?.optString("artistName"),
                info?.optJSONObject("picture")?.optString("middle"), null, MediaType.AUDIO
            )
        }
    }

/** Posts the media info [read] takes from a response, or null when the response is not as expected. */
private fun ParseSchemeURLViewModel.postMediaInfo(read: () -> MediaInfo?) {
    mParseMediaInfo.postValue(
        try {
            read()
        } catch (e: Exception) {
            // Any exception, including one from a malformed body, is printed, and null is posted
            // in place of a result.
            e.printStackTrace()
            null
        }
    )
}
