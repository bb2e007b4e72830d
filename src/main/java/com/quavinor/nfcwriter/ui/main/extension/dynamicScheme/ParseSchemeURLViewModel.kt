package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.StringUtils
import com.quavinor.nfcwriter.utils.LogUtils
import java.io.IOException
import java.net.URLDecoder
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

open class ParseSchemeURLViewModel : ViewModel() {

    private val TAG = "ParseSchemeURLViewModel"

    /**
     * Published with postValue so parsers on any thread can report. If several values are posted
     * before the main thread runs, observers see only the last.
     */
    val mParseResult = MutableLiveData<String>()
    val mParseMediaInfo = MutableLiveData<MediaInfo>()
    private val kugouAuthorUrl = "http://m.kugou.com/singer/"
    private var bilibiliVideoUrl = "https://m.bilibili.com/video/"
    private var bilibiliSpaceUrl = "https://m.bilibili.com/space/"
    private var bilibiliSpaceUrl1 = "https://space.bilibili.com/"
    private var bilibiliArticleUrl = "https://www.bilibili.com/read/"
    private var neteasePlaySong1 = "https://music.163.com/#/song"
    private var neteasePlaySong2 = "https://y.music.163.com/m/song"
    private var neteasePlayList1 = "https://music.163.com/#/playlist"
    private var neteasePlayList2 = "https://y.music.163.com/m/playlist"
    private var neteaseArtist1 = "https://y.music.163.com/m/artist"
    private var neteaseArtist2 = "https://music.163.com/#/artist"
    private var neteaseRadio1 = "https://music.163.com/#/radio"
    private var neteaseRadio2 = "https://y.music.163.com/m/radio"
    private var neteaseProgram1 = "https://y.music.163.com/m/program"
    private var neteaseProgram2 = "https://music.163.com/#/program"
    private val douyinVideo = "https://www.douyin.com/video/"
    private var neteaseAlbum = "music.163.com/album"

    private var neteaseAlbum1 = "music.163.com/m/album"

    private var neteaseMV2 = "https://fn.music.163.com/g/mlog/mlog-mobile/landing/mv"
    private var neteaseMV1 = "https://fn.music.163.com/g/mlog/mlog-mobile/landing/mlog"

    private val douyinVideo1 = "https://www.iesdouyin.com/share/video/"
    private val douyinNote = "https://www.iesdouyin.com/share/note/"
    private val douyinShare = "https://www.iesdouyin.com/share/user/"
    private val xhsArticle = "https://www.xiaohongshu.com/discovery/item/"
    private val xhsUser = "https://www.xiaohongshu.com/user/profile/"
    private val xhsTopic = "https://www.xiaohongshu.com/page/topics/"
    private val qsMusicUrl = "https://music.douyin.com/qishui/share/track"
    private val qsMusicUrl1 = "https://www.qishui.com/share/track"
    private val qsVideoUrl = "https://music.douyin.com/qishui/share/ugc_video"
    private val qsVideoUrl1 = "https://www.qishui.com/share/ugc_video"
    private val qsArticleUrl = "https://music.douyin.com/qishui/share/artist"
    private val qsPlaylistUrl = "https://music.douyin.com/qishui/share/playlist"

    private val qsAlbumUrl = "https://music.douyin.com/qishui/share/album"

    private val zhihuQuestion = "https://www.zhihu.com/question/"
    private val zhihuArticle = "https://zhuanlan.zhihu.com/p/"

    private val qqArticleUrl = "https://i.y.qq.com/n2/m/share/profile_v2"
    private val qqMusicAlbum = "https://i.y.qq.com/n2/m/share/details/album.html"
    private val qqMusicList = "https://i.y.qq.com/n2/m/share/details/taoge.html"

    private val taobaoUrl = "https://item.taobao.com/item.htm"

    private val xmlyURL = "https://m.ximalaya.com/selfshare/sound/"

    val hwMusicSchemePrefix = "hwmediacenter://com.android.mediacenter/playmusic?"
    private val hwMusicSchemeVideo1 =
        "hwmediacenter://com.android.mediacenter/showContentDetail?"

    fun parseKuGouURL(decodeScheme: String): String {

        // Three forms are handled. The kugouyouth and kugou JSON payloads are round-tripped
        // through bean classes chosen by LocalConfig.lowNdefDataMethod. Anything else is trimmed
        // by string splicing.
        if (decodeScheme.startsWith("kugouyouth://start.weixin?")) {
            val subStr = decodeScheme.removePrefix("kugouyouth://start.weixin?")
            // An empty payload after the prefix skips parsing and falls through to return the
            // input.
            if (subStr.isNotEmpty()) {
                val kugouMusic = JsonUtil.jsonToBean(
                    subStr,
                    if (LocalConfig.lowNdefDataMethod) KugouMusicItemLowData::class.java else KugouMusicItem::class.java
                )
                if (kugouMusic != null) {
                    return "kugouyouth://start.weixin?${JsonUtil.beanToJson(kugouMusic)}"
                }
                return decodeScheme
            }
        } else if (!decodeScheme.startsWith("kugou://start.weixin?")) {
            // Keeps the text up to and including the first comma after extname, then jumps to the
            // "expand": tail and drops the fields between. Example:
            // {"p":{"extname":"mp3","size":5,"expand":{"k":1}}} becomes
            // {"p":{"extname":"mp3","expand":{"k":1}}}.
            val splitStr = decodeScheme.split("extname\":\"")
            if (splitStr.size == 2) {
                var result = ""
                result += splitStr[0] + "extname\":\""
                // With no comma after extname, indexOf gives -1, so the slice is empty and only
                // the opening part survives.
                result += splitStr[1].subSequence(0, splitStr[1].indexOf(",") + 1)

                val splitString = splitStr[1].split("\"expand\":")
                if (splitString.size == 2) {
                    result += "\"expand\":"
                    result += splitString[1]
                } else {
                    // Without an "expand": key, the text is closed with two braces right after the
                    // extname field.
                    result += "}}"
                }
                return result
            }
            // Zero or several extname markers give an empty result rather than the input.
            return ""
        } else {
            val subStr = decodeScheme.removePrefix("kugou://start.weixin?")
            try {
                val kugouMusic = JsonUtil.jsonToBean(
                    subStr,
                    if (LocalConfig.lowNdefDataMethod) KugouDataItemLowData::class.java else KugouDataItem::class.java
                )
                if (kugouMusic != null) {
                    var result = JsonUtil.beanToJson(kugouMusic)
                    // The re-serialised kugou payload is used only when it still carries a hash
                    // field. Otherwise, or when parsing throws, the input is returned as is.
                    if (result.contains("hash")) {
                        return "kugou://start.weixin?$result"
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, e)
            }
        }
        return decodeScheme
    }

    fun parseNeteasePlayListApi(json: String) {
        // Launched in viewModelScope, as are the other parse...Job wrappers below, so the work is
        // cancelled when this ViewModel is cleared.
        viewModelScope.launch {
            parseNeteasePlayListApiJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parseKugouAuthorUrl(url: String) {
        if (url.contains(kugouAuthorUrl)) {
            val id = url.removePrefix(kugouAuthorUrl).substringBefore("?").substringBefore("/")
            val result =
                "kugou://start.weixin?{\"cmd\":\"305\",\"jsonStr\":{\"singerid\":$id,\"singerName\":null}}"
            mParseResult.postValue(result)
        }
    }

    fun parseKugouMV(url: String) {
        val patternUid = Pattern.compile("[&?]u=\\d+", Pattern.CASE_INSENSITIVE)
        val matcherUid = patternUid.matcher(url)

        var onlineId: String? = null
        var hash: String? = null

        if (matcherUid.find()) {
            val matchStr = matcherUid.group()
            // removeRange(0, 3) strips the leading "?u=" or "&u=", so "&u=55" gives "55".
            onlineId = matchStr.removeRange(0, 3).toString()
        }
        // sruserid takes precedence over u=
        val patternSruserId = Pattern.compile("sruserid=\\d+", Pattern.CASE_INSENSITIVE)
        val matcherSruserId = patternSruserId.matcher(url)
        if (matcherSruserId.find()) {
            val id = matcherSruserId.group()
            onlineId = id.replace("sruserid=", "")
        }

        val patternHash = Pattern.compile("hash=[0-9a-zA-Z]+", Pattern.CASE_INSENSITIVE)
        val matcherHash = patternHash.matcher(url)
        if (matcherHash.find()) {
            val hashStr = matcherHash.group()
            hash = hashStr.replace("hash=", "")
        }

        // Both ids are required. For example, "...?u=55&hash=AbC1" posts
        // {"hash":"AbC1","sruserid":"55"}, while a URL without a hash posts nothing.
        if (!onlineId.isNullOrEmpty() && !hash.isNullOrEmpty()) {
            val result =
                "kugou://start.weixin?{\"cmd\":\"308\",\"jsonStr\":{\"hash\":\"$hash\",\"sruserid\":\"$onlineId\"}}"

            mParseResult.postValue(result)
        }
    }

    fun parseKugouArtist(json: String) {
        viewModelScope.launch {
            parseKugouArtistJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parseBodianMusic(json: String) {
        viewModelScope.launch {
            parseBodianMusicJob(json, this@ParseSchemeURLViewModel)
        }
    }

    //Bilibili
    fun parseBilibiliUrl(url: String) {
        if (url.contains(bilibiliVideoUrl)) {
            // Requires exactly one "?" after the video id, so a video URL with no query posts
            // nothing.
            val splitStr = url.removePrefix(bilibiliVideoUrl).split("?")
            if (splitStr.size == 2) {
                val videoId = splitStr[0]
                mParseResult.postValue("bilibili://video/$videoId")
            }

        } else if (url.contains(bilibiliSpaceUrl) || url.contains(bilibiliSpaceUrl1)) {
            val regex = Pattern.compile("$bilibiliSpaceUrl(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val userId = matcher.group(1)
                mParseResult.postValue("bilibili://space/$userId")
            }

            val regex1 = Pattern.compile("$bilibiliSpaceUrl1(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher1 = regex1.matcher(url)
            if (matcher1.find()) {
                val userId = matcher1.group(1)
                mParseResult.postValue("bilibili://space/$userId")
            }

        } else if (url.contains(bilibiliArticleUrl)) {
            // The three article patterns are tried in order, and the first match wins.
            val regex = Pattern.compile("mobile?id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val readId = matcher.group(1)
                mParseResult.postValue("bilibili://article/$readId")
            } else {
                val regex1 = Pattern.compile("read/cv(\\d+)", Pattern.CASE_INSENSITIVE)
                val matcher1 = regex1.matcher(url)
                if (matcher1.find()) {
                    val readId = matcher1.group(1)
                    mParseResult.postValue("bilibili://article/$readId")
                } else {
                    val regex2 = Pattern.compile("/mobile/(\\d+)", Pattern.CASE_INSENSITIVE)
                    val matcher2 = regex2.matcher(url)
                    if (matcher2.find()) {
                        val readId = matcher2.group(1)
                        mParseResult.postValue("bilibili://article/$readId")
                    }
                }

            }
        }
    }

    fun parseXiaohongshuFromHtml(html: String) {
        viewModelScope.launch {
            parseXiaohongshuFromHtmlJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun getJumpMusicPackageName(urlScheme: String): String? {
        return if (urlScheme.startsWith("qqmusic://")) {
            "com.tencent.qqmusic"
        } else if (urlScheme.startsWith("orpheus://")) {
            "com.netease.cloudmusic"
        } else null
    }

    fun getJumpPkgName(urlScheme: String, cxt: Context): String? {
        val packageName = getJumpMusicPackageName(urlScheme)
        if (packageName.isNullOrEmpty()) {
            return cxt.packageName
        }
        return packageName
    }

    //网易云网页解析
    fun parseNeteaseUrl(url: String) {
        // The first id=<digits> anywhere in the URL is taken.
        if (url.contains(neteasePlaySong1) || url.contains(neteasePlaySong2)) {
            val regex = Pattern.compile("id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val session: String = matcher.group(1) ?: ""
                mParseResult.postValue("orpheus://song/$session/?autoplay=1")
            }
        } else if (url.contains(neteasePlayList1) || url.contains(neteasePlayList2)) {
            val regex = Pattern.compile("id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val sheetlId: String = matcher.group(1) ?: ""
                mParseResult.postValue("orpheus://playlist/$sheetlId")
            }
        } else if (url.contains(neteaseArtist1) || url.contains(neteaseArtist2)) {
            val regex = Pattern.compile("id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val artistId: String = matcher.group(1) ?: ""
                mParseResult.postValue("orpheus://artist/$artistId")
            }
        } else if (url.contains(neteaseRadio1) || url.contains(neteaseRadio2)) {
            val regex = Pattern.compile("id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val radioId: String = matcher.group(1) ?: ""
                mParseResult.postValue("orpheus://radio/$radioId")
            }
        } else if (url.contains(neteaseProgram1) || url.contains(neteaseProgram2)) {
            val regex = Pattern.compile("id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val programId: String = matcher.group(1) ?: ""
                mParseResult.postValue("orpheus://program/$programId")
            }
        } else if (url.contains(neteaseMV2)) {
            val regex = Pattern.compile("[?&]id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)

            if (matcher.find()) {
                // drop the leading "?id=" / "&id="
                val mvId: String = matcher.group()?.removeRange(0, 4)?.toString() ?: ""
                mParseResult.postValue("orpheus://nm/MLog/videoDetailV2?id=$mvId&type=2")
            }
        } else if (url.contains(neteaseMV1)) {
            // Unlike the mv form, mlog ids may contain letters.
            val regex = Pattern.compile("[?&]id=[0-9A-Za-z]+", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val mvId: String = matcher.group()?.removeRange(0, 4)?.toString() ?: ""
                mParseResult.postValue("orpheus://nm/MLog/videoDetail?id=$mvId")
            }
        } else if (url.contains(neteaseAlbum) || url.contains(neteaseAlbum1)) {
            val regex = Pattern.compile("album/(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val albumID: String = matcher.group(1) ?: ""
                mParseResult.postValue("orpheus://album/$albumID?autoplay=1")
            }
            // When both the path form and the ?id= form match, two values are posted, and the ?id=
            // one is posted last.
            val regex1 = Pattern.compile("\\?id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher1 = regex1.matcher(url)
            if (matcher1.find()) {
                val albumID: String = matcher1.group(1) ?: ""
                mParseResult.postValue("orpheus://album/$albumID?autoplay=1")
            }
        }
    }

    fun parseAppleMusicAlbumFromHtml(html: String) {
        viewModelScope.launch {
            parseAppleMusicAlbumFromHtmlJob(html, this@ParseSchemeURLViewModel)
        }
    }

    /**
     * Branch order matters: narrower matches come before broader ones. For example,
     * fn.music.163.com, nm/MLog and hwmediacenter are tested before the catch-all music.163.com,
     * and music.douyin.com before douyin.com. A null url matches nothing and does nothing.
     */
    fun parseSchemeByURL(view: WebView?, url: String?) {

        // kugou music
        if (url?.contains("m.kugou.com") == true) {
            if (url.contains("m.kugou.com/mv")) {
                parseKugouMV(url)
                return
            }
            // m.kugou.com pages whose URL contains "info" fall out of the chain without posting
            // anything.
            if (!url.contains("info")) {
                parseKugouAuthorUrl(url)
                return
            }
        } else if (url?.contains("https://m3ws.kugou.com/mv") == true) {
            parseKugouMV(url)
            return
        } else if (url?.contains("j.map.baidu.com") == true) {
            // The script runs 2000 ms after this call. It returns nothing, so the callback only
            // logs "null" and no scheme is posted from here.
            view?.postDelayed({
                val str = "(function() { \n" +
                        "  var cancel_btn =  document.getElementsByClassName(\"message-box-cancel\")\n" +
                        "  if(cancel_btn.length > 0){\n" +
                        "      cancel_btn[0].click();\n" +
                        "  }\n" +
                        "  var scheme =  document.getElementById('call-na');\n" +
                        "  if(scheme != null){\n" +
                        "      var scheme = scheme.getAttribute(\"href\");\n" +
                        "      console.log(\"scheme:\" + scheme);\n" +
                        "  }\n" +
                        "})();"
                view.evaluateJavascript(str) { value ->
                    LogUtils.i(TAG, "console message baidu: $value")
                }
            }, 2000)
            return
        } else if (url?.contains("music.apple.com") == true) {
            parseAppleMusic(url)
            return
        } else if (url?.contains("bilibili.com") == true) {
            parseBilibiliUrl(url)
            return
        } else if (url?.startsWith("bilibili://") == true) {
            var finalUrl = url
            // Only a single "?" is stripped. A scheme with none, or with two, is posted unchanged.
            val splitStr = url.split("?")
            if (splitStr.size == 2) {
                finalUrl = splitStr[0]
            }
            mParseResult.postValue(finalUrl)
            return
        } else if (url?.contains("fn.music.163.com/") == true) {
            // click the button on the landing page
            view?.let {
                // As with the map script, nothing is returned, so only "null" is logged. This is
                // the last branch reached for these URLs.
                val str = "(function() {\n" +
                        "  var ok_btn =  document.getElementsByClassName(\"_2p1mr-\")\n" +
                        "  if(ok_btn.length > 0){\n" +
                        "      ok_btn[0].click();\n" +
                        "  }\n" +
                        "})();"
                view.evaluateJavascript(str) { value ->
                    LogUtils.i(TAG, "console message netease: $value")
                }
            }
        } else if (url?.contains("nm/MLog/videoDetail?id=") == true) {
            mParseResult.postValue(url)
            return
        } else if (url?.contains("hwmediacenter://com.android.mediacenter") == true) {
            parseHWMusic(url)
            return
        } else if (url?.contains("music.163.com") == true) {
            parseNeteaseUrl(url)
            return
        } else if (url?.contains("music.douyin.com") == true || url?.contains("www.qishui.com") == true) {
            parseQSMusic(url)
            return
        } else if ((url?.contains("douyin.com") == true && !url.contains("music.douyin.com")) ||
            url?.contains("www.iesdouyin.com") == true
        ) {
            parseDouyinUrl(url)
            return
        } else if (url?.contains("www.xiaohongshu.com") == true) {
            parseXHSUrl(url)
            return
        } else if (url?.contains("ximalaya.com") == true) {
            parseXMLY(url)
            return
        } else if (url?.contains("chenzhongtech.com") == true) {
            parseKuaishou(url)
            return
        } else if (url?.contains("zhihu.com") == true) {
            parseZhihuUrl(view, url)
            return
        } else if (url?.startsWith("zhihu://") == true) {
            mParseResult.postValue(url)
            return
        } else if (url?.contains("i.y.qq.com") == true) {
            parseQQMusic(view, url)
            return
        } else if (url?.contains("taobao.com") == true) {
            parseTaobaoUrl(url)
            return
        } else if (url?.startsWith("amapuri://") == true) {
            // &shareParam and everything after it are cut first. viewMap and poi/detail rebuilding
            // apply only to links without it.
            if (url.contains("&shareParam=")) {
                mParseResult.postValue(
                    url.substring(
                        0,
                        url.indexOf("&shareParam=")
                    )
                )
                return
            } else if (url.contains("viewMap")) {
                val result = parseAmapLocation(url)
                mParseResult.postValue(result ?: "")
                return
            } else if (url.contains("poi/detail")) {
                val original = parsePoiDetail(url)
                mParseResult.postValue(original ?: "")
                return
            }
        } else if (url?.contains(SupportURL.bodianMusicUrl) == true) {
            parseBodianUrl(url)
            return
        } else if (url?.startsWith("androidamap://") == true || url?.startsWith("iosamap") == true) {
            mParseResult.postValue(url)
            return
        }
    }

    fun parseQQMusicMVFromHtml(html: String) {
        viewModelScope.launch {
            parseQQMusicMVFromHtmlJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun parseNeteaseMV(html: String) {
        viewModelScope.launch {
            parseNeteaseMVJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun parseDouyinUrl(url: String) {
        if (url.contains(douyinVideo)) {
            // Everything after the prefix, query included, becomes the aweme id.
            val id = url.removePrefix(douyinVideo)
            mParseResult.postValue("snssdk1128://aweme/detail/$id")
            return
        } else if (url.contains(douyinShare)) {
            // Requires exactly one "?" after the sec_uid.
            val splitStr = url.removePrefix(douyinShare).split("?")
            if (splitStr.size == 2) {
                mParseResult.postValue("snssdk1128://user/profile?browser_name=safari&sec_uid=${splitStr[0]}")
                return
            }
        } else if (url.contains(douyinVideo1)) {
            val regex = Pattern.compile("video/(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val videoId = matcher.group(1)
                mParseResult.postValue("snssdk1128://aweme/detail/$videoId")
                return
            }
        } else if (url.contains(douyinNote)) {
            val regex = Pattern.compile("note/(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val noteId = matcher.group(1)
                mParseResult.postValue("snssdk1128://aweme/detail/$noteId")
                return
            }
        }
    }


    fun parseXHSUrl(url: String) {
        if (url.contains(xhsArticle)) {
            // Each form needs exactly one "?" after the id. "type=video" anywhere in the URL
            // selects the video feed route.
            val splitURL = url.removePrefix(xhsArticle).split("?")
            if (splitURL.size == 2) {
                if (url.contains("type=video")) {
                    mParseResult.postValue("xhsdiscover://video_feed/${splitURL[0]}")
                } else {
                    mParseResult.postValue("xhsdiscover://item/${splitURL[0]}")
                }
                return
            }
        } else if (url.contains(xhsUser)) {
            val splitURL = url.removePrefix(xhsUser).split("?")
            if (splitURL.size == 2) {
                mParseResult.postValue("xhsdiscover://user/${splitURL[0]}")
                return
            }
        } else if (url.contains(xhsTopic)) {
            val splitURL = url.removePrefix(xhsTopic).split("?")
            if (splitURL.size == 2) {
                mParseResult.postValue("xhsdiscover://topic/v2/${splitURL[0]}")
                return
            }
        }

    }

    fun parseQQMusic(webView: WebView?, url: String?) {
        if (url?.contains(SupportURL.qqMusicUrl) == true || url?.contains(SupportURL.qqMusicLiteUrl) == true) {
            val regexType = Pattern.compile("type=\\d")
            val matcherType = regexType.matcher(url)

            var type = 0
            if (matcherType.matches()) {
                type = matcherType.group().removePrefix("type=").toInt()
            }
            val regex = Pattern.compile("songmid=([0-9a-zA-Z]+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val result: String =
                    "qqmusic://qq.com/media/playSonglist?p={\"song\":[{\"type\":\"" +
                            type + "\",\"songmid\":\"" + matcher.group(1) + "\"}]}"
                mParseResult.postValue(result)
                return
            }
        } else if (url?.contains(qqArticleUrl) == true) {
            // evaluateJavascript hands back the script result JSON-encoded. An absent
            // window.firstPageData yields the text "null", which is still passed on.
            webView?.evaluateJavascript("(function() {\n" +
                    "     var content =  window.firstPageData && window.firstPageData.data;\n" +
                    "     //var name = window.firstPageData.data.name;\n" +
                    "     return content ;\n" +
                    "            })();") { value ->
                LogUtils.i(TAG, "console message1: $value")
                parseQQMusicArticle(value)
            }
            return
        } else if (url?.contains(qqMusicAlbum) == true) {
            var regex = Pattern.compile("albumId=(\\d+)")
            val matcher: Matcher = regex.matcher(url)
            if (matcher.find()) {
                val albumID: String = matcher.group(1)
                mParseResult.postValue("qqmusic://qq.com/ui/album?p={\"id\":\"$albumID\"}")
                return
            }
        } else if (url?.contains("qqmusic://qq.com/ui/album?p=") == true) {
            mParseResult.postValue(url)
            return
        } else if (url?.contains(SupportURL.qqMusicMV) == true) {
            val regex = Pattern.compile("vid=[0-9a-zA-Z]+", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val mvId: String = matcher.group().removePrefix("vid=")

                // Only the MV payload is URL-encoded; the song, album and playlist payloads here
                // are posted as raw JSON.
                val result = "qqmusic://qq.com/media/playMV?p=" +
                        StringUtils.urlEncode("{\"mvlist\":[{\"type\":\"0\",\"vid\":\"$mvId\"}]}")
                mParseResult.postValue(result)
                return
            }
        } else if (url?.contains(qqMusicList) == true) {
            // Only an id preceded by "&" is matched. When id is the first query parameter, nothing
            // is posted.
            val regex = Pattern.compile("&id=\\d+")
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val id = matcher.group().removePrefix("&id=")
                mParseResult.postValue("qqmusic://qq.com/ui/gedan?p={\"id\":\"$id\"}")
                return
            }
        } else if (url?.contains("qqmusic://") == true) {
            try {
                StringUtils.urlDecode(url)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun parseBaiduUrl(url: String): String {
        if (url.startsWith("https://map.baidu.com/mobile/webapp/search/search")) {
            val regex = Pattern.compile("uid=[0-9a-bA-Z]+", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                // The group keeps its "uid=" key, so it drops straight in as a query parameter, as
                // in "...detail_bar&uid=ab12&src=...". Returns "" when there is no match.
                val uid = matcher.group()
                val originalUrl =
                    "baidumap://map/place/detail?show_type=detail_bar&$uid&src=webapp.share_weixin.poiDetailPage.callnaopen_qita"
                return originalUrl;
            }
        }
        return ""
    }

    /**
     * Always returns ""; output goes through mParseResult only.
     */
    fun parseBodianUrl(url: String): String {
        if (url.startsWith(SupportURL.bodianMusicUrl)) {
            val regex = Pattern.compile("mvId=[0-9]+", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val mvID = matcher.group()
                mParseResult.postValue("bodian.kuwo.cn://play?music=$mvID&opusId=0}")
            }
        }

        return ""
    }

    fun parseQQMusicArticle(json: String) {
        viewModelScope.launch {
            parseQQMusicArticleJob(json, this@ParseSchemeURLViewModel)
        }
    }

    /**
     * Always returns null; the scheme is delivered only through mParseResult.
     */
    fun parseTaobaoUrl(url: String): String? {
        if (url.contains(taobaoUrl)) {
            val regex = Pattern.compile("id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val itemId = matcher.group(1)
                mParseResult.postValue("taobao://h5.m.taobao.com/awp/core/detail.htm?id=$itemId")
            }
        } else if (url.startsWith("https://shop")) {
            val regex = Pattern.compile("shop[0-9a-zA-Z.]+/", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val shopUrl = matcher.group()
                mParseResult.postValue("taobao://$shopUrl")
            }
        }

        return null
    }

    fun parseAmapLocation(url: String?): String? {
        var poiname: String? = null
        var lat: String? = null
        var lon: String? = null
        var dev: String? = null

        val params = url?.split("viewMap?")
        if (params != null && params.size == 2) {
            val items = params[1].split("&")
            if (items.isNotEmpty()) {
                items.forEach {
                    val item = it.split("=")
                    // Pairs whose text holds no "=", or more than one, are skipped. A repeated key
                    // keeps its last value.
                    if (item.size == 2) {
                        if (item[0] == "poiname") {
                            poiname = item[1]
                        } else if (item[0] == "lat") {
                            lat = item[1]
                        } else if (item[0] == "lon") {
                            lon = item[1]
                        } else if (item[0] == "dev") {
                            dev = item[1]
                        }
                    }
                }

                if (!lat.isNullOrEmpty() && !lon.isNullOrEmpty()) {
                    return "${params[0]}viewMap?lat=$lat&lon=$lon&poiname=$poiname&dev=$dev"
                }
            }
        }
        // Without exactly one "viewMap?", or without both lat and lon, the input comes back
        // unchanged, null included.
        return url
    }

    fun parsePoiDetail(url: String?): String? {
        var poiname: String? = null
        var poiid: String? = null
        var lat: String? = null
        var lon: String? = null

        // Same rules as parseAmapLocation, keeping lat, lon, poiname and poiid.
        val params = url?.split("poi/detail?")
        if (params != null && params.size == 2) {
            val items = params[1].split("&")
            if (items.isNotEmpty()) {
                items.forEach {
                    val item = it.split("=")
                    if (item.size == 2) {
                        if (item[0] == "poiname") {
                            poiname = item[1]
                        } else if (item[0] == "lat") {
                            lat = item[1]
                        } else if (item[0] == "lon") {
                            lon = item[1]
                        } else if (item[0] == "poiid") {
                            poiid = item[1]
                        }
                    }
                }

                if (!lat.isNullOrEmpty() && !lon.isNullOrEmpty()) {
                    return "${params[0]}poi/detail?lat=$lat&lon=$lon&poiname=$poiname&poiid=$poiid"
                }
            }
        }

        return url

    }

    fun parseQSMusic(url: String?) {
        if (url?.contains(qsMusicUrl) == true || url?.contains(qsMusicUrl1) == true) {
            // Each id must directly follow "?", that is, be the first query parameter.
            val regex = Pattern.compile("\\?track_id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val trackID = matcher.group(1)
                mParseResult.postValue("luna://luna.com/playing?track_id=$trackID")
                return
            }
        } else if (url?.contains(qsVideoUrl) == true || url?.contains(qsVideoUrl1) == true) {
            val regex = Pattern.compile("\\?ugc_video_id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val videoID = matcher.group(1)
                mParseResult.postValue("luna://luna.com/videoplay?video_type=ugc_video&video_id=$videoID")
                return
            }
        } else if (url?.contains(qsArticleUrl) == true) {
            val regex = Pattern.compile("\\?artist_id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val artistID = matcher.group(1)
                mParseResult.postValue("luna://luna.com/artist?artist_id=$artistID")
                return
            }
        } else if (url?.contains(qsPlaylistUrl) == true) {
            val regex = Pattern.compile("\\?playlist_id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val playlistID = matcher.group(1)
                mParseResult.postValue("luna://luna.com/playlist?playlist_id=$playlistID")
                return
            }
        } else if (url?.contains(qsAlbumUrl) == true) {
            val regex = Pattern.compile("\\?album_id=(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val albumId = matcher.group(1)
                mParseResult.postValue("luna://luna.com/album?album_id=$albumId")
                return
            }
        }


    }

    fun parseZhihuUrl(view: WebView?, url: String?) {

        // This check runs first and always returns, so any zhihu URL containing "answers" never
        // reaches the people, question or article branches.
        if (url?.contains("answers") == true) {
            //zhihu://answers/xxx
            val regex = Pattern.compile("answer/(\\d+)")
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val answersID = matcher.group(1)
                val result = "zhihu://answers/$answersID"
                mParseResult.postValue(result)
                return
            }
            return
        }

        // The branch returns before the page script finishes; the result is posted later from the
        // callback.
        if (url?.contains("people") == true) {
            //zhihu://people/xxx
            view?.evaluateJavascript("(function() {\n" +
                    "     var content = document.getElementById(\"js-initialData\");\n" +
                    "     return content.innerHTML;\n" +
                    "            })();") { value ->
                val finalValue = value.replace("\\", "")
                LogUtils.i(TAG, "console message: $finalValue")

                // The callback text is JSON-encoded with escaped quotes, so backslashes are
                // stripped before searching. The first "id":"..." in the initial data is used.
                val regex = Pattern.compile("\"id\":\"[0-9a-zA-Z]+")
                val matcher = regex.matcher(finalValue)
                if (matcher.find()) {
                    val people = matcher.group()
                    mParseResult.postValue("zhihu://people/${people.removePrefix("\"id\":\"")}")
                }
            }
            return
        }

        if (url?.contains(zhihuQuestion) == true) {
            val regex = Pattern.compile("question/(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val quesid = matcher.group(1)
                mParseResult.postValue("zhihu://questions/$quesid")
            }
            return
        }

        if (url?.contains(zhihuArticle) == true) {
            val regex = Pattern.compile("/p/(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            if (matcher.find()) {
                val artid = matcher.group(1)
                mParseResult.postValue("zhihu://articles/$artid")
            }
            return
        }
    }

    fun parseAppleMusic(url: String) {
        val finalUrl = url.replace("https", "music") + "&autoplay=true"
        mParseResult.postValue(finalUrl)
    }


    suspend fun parseByJsoup(htmlValue: String, url: String) {

        // weibo.cn pages are searched in the parsed document, while netease song pages go on as
        // raw HTML.
        val doc = Jsoup.parse(htmlValue, url)
        if (url.contains("weibo.cn")) {
            parseWeibo(doc)
        } else if (
            url.startsWith(SupportURL.neteasePlaySong1)
            || url.startsWith(SupportURL.neteasePlaySong2)
        ) {
            parseNeteaseMusic(htmlValue)
        }
    }

    fun parseWeiboVideoFromJson(json: String) {
        viewModelScope.launch {
            parseWeiboVideoFromJsonJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parseWeiboTextFromHtml(html: String) {
        viewModelScope.launch {
            parseWeiboTextFromHtmlJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun parseKuaishou(url: String) {
        try {
            // Matching runs on the decoded text, so "shareObjectId%3D42" is found as
            // shareObjectId=42. URLDecoder throws on malformed % escapes, which lands in the
            // catch.
            val finalUrl = URLDecoder.decode(url, "utf-8")
            val regex = Pattern.compile("shareObjectId=[0-9]+", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(finalUrl)
            if (matcher.find()) {
                val sharelID = matcher.group()
                val contentID = sharelID.removePrefix("shareObjectId=")
                mParseResult.postValue("kwai://work/$contentID")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseWeibo(doc: Document) {
        val scripts = doc.getElementsByTag("script")
        for (script in scripts) {
            val data = script.data().toString()
            if (data.contains("\$render_data")) {
                // The match ends at the first character outside letters, digits, ?, & and =.
                val regex = Pattern.compile("sinaweibo://detail[0-9A-Za-z?&=]+", Pattern.CASE_INSENSITIVE)
                val matcher = regex.matcher(data)
                if (matcher.find()) {
                    val result = matcher.group()
                    mParseResult.postValue(result)
                    return
                }
            }
        }

        // An empty string is posted when no script yields a scheme, so observers receive a value
        // on failure too.
        mParseResult.postValue("")
    }

    fun parseXMLY(url: String) {
        if (url.contains(xmlyURL)) {
            // The track id is the digits after "sound/", and playback starts at 0.
            val regex = Pattern.compile("sound/(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = regex.matcher(url)
            if (matcher.find()) {
                val albumID: String = matcher.group(1)

                mParseResult.postValue("iting://open?msg_type=11&track_id=$albumID&start_play_time=0")
                return
            }
        }
    }

    fun parseHWMusic(url: String) {
        if (url.contains(hwMusicSchemePrefix)) {
            val regex = Pattern.compile("id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher = regex.matcher(url)
            var musicId: String? = null
            if (matcher.find()) {
                // The group keeps "id=" and the prefix ends in "?", giving for example
                // "...playmusic?id=123". Every other parameter is dropped.
                musicId = matcher.group()
            }
            if (!musicId.isNullOrEmpty()) {
                mParseResult.postValue("$hwMusicSchemePrefix$musicId")
            }
        } else if (url.contains(hwMusicSchemeVideo1)) {
            var regex = Pattern.compile("contentId=[a-zA-Z0-9_]+", Pattern.CASE_INSENSITIVE)
            var matcher = regex.matcher(url)
            var contentId: String? = null
            if (matcher.find()) {
                contentId = matcher.group()
            }

            // This group includes its leading "&", so it appends directly:
            // "...showContentDetail?contentId=ab_1&contentType=3". Both parts are required.
            regex = Pattern.compile("&contentType=\\d+", Pattern.CASE_INSENSITIVE)
            matcher = regex.matcher(url)
            var contentType: String? = null
            if (matcher.find()) {
                contentType = matcher.group()
            }
            if (!contentId.isNullOrEmpty() && !contentType.isNullOrEmpty()) {
                mParseResult.postValue("$hwMusicSchemeVideo1$contentId$contentType")
            }
        }
    }

    fun fetchApiData(
        url: String,
        header: MutableMap<String, String>?,
        responseCallback: (String) -> Unit,
        errorCallback: (() -> Unit)? = null
    ) {
        // A new client is built per call. Callbacks run on an OkHttp worker thread, not the main
        // thread.
        val client = OkHttpClient.Builder()
            .build()
        val request = Request.Builder().url(url)

        if (header != null && header.isNotEmpty()) {
            val headerBuilder = Headers.Builder()
            header.forEach {
                headerBuilder.add(it.key, it.value)
            }
            // headers() replaces the whole header set with the map's entries.
            request.headers(headerBuilder.build())
        }

        client.newCall(request.build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                errorCallback?.invoke()
            }

            override fun onResponse(call: Call, response: Response) {
                // Only 200 counts as success. Any other status, including other 2xx codes, goes to
                // errorCallback.
                if (response.code == 200) {
                    val jsonBody = response.body?.string()
                    // A null body calls neither callback.
                    jsonBody?.let {
                        responseCallback.invoke(it)
                    }
                } else {
                    response.close()
                    errorCallback?.invoke()
                }
            }
        })
    }

    //Parse for HW Music
    fun parseHWMusicByJson(json: String) {
        viewModelScope.launch {
            parseHWMusicByJsonJob(json, this@ParseSchemeURLViewModel)
        }

    }

    fun parseBilibiliVideo(json: String) {
        viewModelScope.launch {
            parseBilibiliVideoJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parseKuaiShouFromHtml(html: String) {
        viewModelScope.launch {
            parseKuaiShouFromHtmlJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun parseXiMaLaYaStory(json: String) {
        viewModelScope.launch {
            parseXiMaLaYaStoryJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parseXiMaLaYaShelf(json: String) {
        viewModelScope.launch {
            parseXiMaLaYaShelfJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parseXiMaLaYaAudio(json: String) {
        viewModelScope.launch {
            parseXiMaLaYaAudioJob(json, this@ParseSchemeURLViewModel)
        }
    }


    fun parseDouyinVideoFromHtml(html: String) {
        viewModelScope.launch {
            parseDouyinVideoFromHtmlJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun parseQQMusicFromHtml(html: String) {
        viewModelScope.launch {
            parseQQMusicFromHtmlJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun parseLunaMusicFromHtml(html: String) {
        viewModelScope.launch {
            parseLunaMusicFromHtmlJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun tryParseKugouMusicFromScheme(text: String?) {
        viewModelScope.launch {
            tryParseKugouMusicFromSchemeJob(text, this@ParseSchemeURLViewModel)
        }
    }

    fun parsekugouYouthMusic(json: String) {
        viewModelScope.launch {
            parsekugouYouthMusicJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parsekugouYouthMusicList(json: String) {
        viewModelScope.launch {
            parsekugouYouthMusicListJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parseKugouYouthMV(json: String) {
        viewModelScope.launch {
            parseKugouYouthMVJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun requestYouthKugou(webView: WebView) {
    }

    /**
     * The page must expose an object named AndroidInterface. Only POST calls with a body are
     * reported, and the original fetch or send still runs with the unchanged arguments.
     */
    private fun injectRequestInterceptor(webView: WebView) {
        // 注入JavaScript代码来拦截POST请求
        val jsCode = """(function() {
    var originalFetch = window.fetch;
    window.fetch = function() {
        var args = arguments;
        if (args.length > 1 && args[1].method && args[1].method.toUpperCase() === 'POST') {
            var body = args[1].body;
            if (body) {
                AndroidInterface.interceptPostRequest(args[0], args[1].method, body);
            }
        }
        return originalFetch.apply(this, arguments);
    };
    
    var originalXHR = window.XMLHttpRequest;
    var oldOpen = originalXHR.prototype.open;
    var oldSend = originalXHR.prototype.send;
    
    originalXHR.prototype.open = function(method, url, async, user, password) {
        this._method = method;
        this._url = url;
        return oldOpen.apply(this, arguments);
    };
    
    originalXHR.prototype.send = function(body) {
        if (this._method && this._method.toUpperCase() === 'POST' && body) {
            AndroidInterface.interceptPostRequest(this._url, this._method, body);
        }
        return oldSend.apply(this, arguments);
    };
})();""".trimIndent()
        webView.evaluateJavascript(jsCode, null)
    }

    /**
     * The window flag stops a second wrap within one page; a new page load clears it, so injection
     * has to be repeated after each load. The fetch response is cloned so the page still reads the
     * original body. The XHR handler is wrapped at send time and still calls the page's own
     * handler for every state.
     */
    fun injectResponseInterceptor(view: WebView) {
        // 注入JavaScript代码来拦截POST响应
        val jsInterceptorCode1 = """(function() {
    // 防止重复注入
    if (window.__postInterceptorInjected) {
        return;
    }
    window.__postInterceptorInjected = true;
    

    
    function shouldIntercept(url) {
        return true;
    }
    
    // 拦截 fetch 请求和响应
    var originalFetch = window.fetch;
    window.fetch = function() {
        var args = arguments;
        var url = args[0];
        if (args.length > 1 && args[1].method && args[1].method.toUpperCase() === 'POST') {
            if (shouldIntercept(url)) {
                var body = args[1].body;
                /** if (body) {
                    try {
                        AndroidInterface.interceptPostRequest(url, args[1].method, body);
                    } catch (e) {
                        console.error('Error intercepting fetch request:', e);
                    }
                } **/
                
                // 拦截响应
                return originalFetch.apply(this, arguments).then(function(response) {
                    // 克隆响应以便可以读取内容
                    var clonedResponse = response.clone();
                    clonedResponse.text().then(function(responseBody) {
                        try {
                            AndroidInterface.interceptPostResponse(url, args[1].method, responseBody);
                        } catch (e) {
                            console.error('Error intercepting fetch response:', e);
                        }
                    }).catch(function(error) {
                        console.error('Error reading fetch response:', error);
                    });
                    return response;
                });
            }
        }
        return originalFetch.apply(this, arguments);
    };
    
    // 拦截 XMLHttpRequest 请求和响应
    var originalXHR = window.XMLHttpRequest;
    var oldOpen = originalXHR.prototype.open;
    var oldSend = originalXHR.prototype.send;
    
    originalXHR.prototype.open = function(method, url, async, user, password) {
        this._method = method;
        this._url = url;
        return oldOpen.apply(this, arguments);
    };
    
    originalXHR.prototype.send = function(body) {
        if (this._method && this._method.toUpperCase() === 'POST' && body) {
            if (shouldIntercept(this._url)) {
               /* try {
                    AndroidInterface.interceptPostRequest(this._url, this._method, body);
                } catch (e) {
                    console.error('Error intercepting XHR request:', e);
                }*/
                
                // 拦截响应
                var originalOnReadyStateChange = this.onreadystatechange;
                this.onreadystatechange = function() {
                    if (this.readyState === 4) {
                        try {
                            AndroidInterface.interceptPostResponse(this._url, this._method, this.responseText);
                        } catch (e) {
                            console.error('Error intercepting XHR response:', e);
                        }
                        
                        if (originalOnReadyStateChange) {
                            originalOnReadyStateChange.apply(this, arguments);
                        }
                    } else {
                        if (originalOnReadyStateChange) {
                            originalOnReadyStateChange.apply(this, arguments);
                        }
                    }
                };
            }
        }
        return oldSend.apply(this, arguments);
    };
})();""".trimIndent()
        view.evaluateJavascript(jsInterceptorCode1, null)
    }

    fun parseQQAlbumFromHtml(html: String, url: String) {
        viewModelScope.launch {
            parseQQAlbumFromHtmlJob(html, url, this@ParseSchemeURLViewModel)
        }
    }

    fun parseNeteaseMusic(html: String) {
        viewModelScope.launch {
            parseNeteaseMusicJob(html, this@ParseSchemeURLViewModel)
        }
    }

    fun parseNeteaseProgramUI(jsonData: String) {
        viewModelScope.launch {
            parseNeteaseProgramUIJob(jsonData, this@ParseSchemeURLViewModel)
        }
    }

    fun parseKugouPlayListMusicFromHtml(doc: Document, url: String) {
        viewModelScope.launch {
            parseKugouPlayListMusicFromHtmlJob(doc, url, this@ParseSchemeURLViewModel)
        }
    }

    //Matches values like "name":"{data}" and escapes the double quotes inside {data}
    fun fixNestedQuotes(json: String): String {
        // Worked case: {"ext":"{"a":"b"}"} becomes {"ext":"{\"a\":\"b\"}"}. The value group stops
        // at the first closing brace, so only flat objects with no nested braces are matched.
        val regex = Pattern.compile("\"([^\"]+)\"\\s*:\\s*\"(\\{[^}]+\\})\"")
        val matcher = regex.matcher(json)
        var correctedJson = json

        // Matching runs over the untouched input while edits go to correctedJson, so earlier
        // replacements never shift later matches. Each replace rewrites every identical key-value
        // pair at once.
        while (matcher.find()) {
            val key = matcher.group(1)  // "key_name"
            val value = matcher.group(2) // {"property":"value"...}
            val escapedValue = value.replace("\"", "\\\"") // 转义内部双引号
            correctedJson = correctedJson.replace("\"$key\":\"$value\"", "\"$key\":\"$escapedValue\"")
        }
        return correctedJson
    }

    fun parseKugouOrKugouYouthAlbums(json: String, url: String) {
        viewModelScope.launch {
            parseKugouOrKugouYouthAlbumsJob(url, this@ParseSchemeURLViewModel, json)
        }
    }

    fun parseAppleMusic(json: String, url: String) {
        viewModelScope.launch {
            parseAppleMusicJob(json, this@ParseSchemeURLViewModel)
        }
    }

    fun parseQQMusicScheme(scheme: String) {
        val subString = scheme.split("&").firstOrNull()
        subString?.let {
            val decodeSting = StringUtils.urlDecode(subString)
            if (!decodeSting.isNullOrEmpty()) {
                mParseResult.postValue(decodeSting)
            }
        }

    }

}
