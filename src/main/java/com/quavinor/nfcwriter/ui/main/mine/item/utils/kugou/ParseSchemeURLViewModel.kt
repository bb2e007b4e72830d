/*
 * Converts shared web links and app scheme strings from many content services into app-launch
 * scheme strings. Each parse method takes one URL, checks it with contains or startsWith against
 * the prefix fields declared at the top of the class, cuts an id out with a regex match, a split
 * or prefix trimming, and builds a new scheme string around it. Most methods answer synchronously
 * and return null, the input or an empty string when nothing fits, depending on the method. The
 * WebView-based branches instead run JavaScript in the loaded page and report later through a
 * ParseCallback, and parseByJsoup reports through mParseResult. Apart from that LiveData the class
 * keeps no state between calls, so the methods can be called in any order.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou

import android.webkit.WebView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.StringUtils
import com.quavinor.nfcwriter.utils.LogUtils
import java.net.URLDecoder
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

/**
 * Held as a ViewModel so that mParseResult outlives configuration changes of the screen that
 * observes it; the parse methods themselves do not depend on the ViewModel lifecycle.
 */
class ParseSchemeURLViewModel : ViewModel() {

    /**
     * Log tag used by the KuGou exception handler and by the WebView script callbacks that log the
     * raw script result.
     */
    private val TAG = "ParseSchemeURLViewModel"

    /**
     * Written only by parseWeibo, through postValue, so it may be set from a background thread or
     * coroutine; observers receive either a matched scheme string or an empty string, which marks
     * that parsing failed.
     */
    public val mParseResult: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * The two space prefixes below are also concatenated into regex patterns in parseBilibiliUrl,
     * where each '.' matches any character; adding regex metacharacters such as '?' or '+' to them
     * would change those patterns.
     */
    private var bilibiliVideoUrl = "https://m.bilibili.com/video/";
    private var bilibiliSpaceUrl = "https://m.bilibili.com/space/";
    private var bilibiliSpaceUrl1 = "https://space.bilibili.com/";
    private var bilibiliArticleUrl = "https://www.bilibili.com/read/";

    /**
     * Matched with contains, so both this hash-fragment form and neteasePlaySong2 send a URL to
     * the song branch of parseNeteaseUrl.
     */
    private var neteasePlaySong1 = "https://music.163.com/#/song";

    private var neteasePlaySong2 = "https://y.music.163.com/m/song";

    private var neteasePlayList1 = "https://music.163.com/#/playlist";

    private var neteasePlayList2 = "https://y.music.163.com/m/playlist";

    private var neteaseArtist1 = "https://y.music.163.com/m/artist";
    private var neteaseArtist2 = "https://music.163.com/#/artist";

    private var neteaseRadio1 = "https://music.163.com/#/radio";

    private var neteaseRadio2 = "https://y.music.163.com/m/radio";

    private var neteaseProgram1 = "https://y.music.163.com/m/program";
    private var neteaseProgram2 = "https://music.163.com/#/program";

    /**
     * Has no scheme, so it matches both http and https links and any host that ends in this text;
     * neteaseAlbum1 covers the form with the /m/ path segment.
     */
    private var neteaseAlbum = "music.163.com/album";

    private var neteaseAlbum1 = "music.163.com/m/album";

    /**
     * Neither MV prefix is a substring of the other, so their order of checks in parseNeteaseUrl
     * does not decide which one wins; they differ in how the id is extracted.
     */
    private var neteaseMV2 = "https://fn.music.163.com/g/mlog/mlog-mobile/landing/mv";
    private var neteaseMV1 = "https://fn.music.163.com/g/mlog/mlog-mobile/landing/mlog";

    /**
     * Links with this prefix go through the digit-prefix path in parseDouyinUrl; the iesdouyin
     * share forms below each use their own regex.
     */
    private val douyinVideo = "https://www.douyin.com/video/";

    private val douyinVideo1 = "https://www.iesdouyin.com/share/video/";

    private val douyinNote = "https://www.iesdouyin.com/share/note/";

    /**
     * Checked before douyinVideo1 and douyinNote in parseDouyinUrl, and trimmed with removePrefix,
     * so the URL must start with this text for the user id to be isolated.
     */
    private val douyinShare = "https://www.iesdouyin.com/share/user/";

    private val xhsArticle = "https://www.xiaohongshu.com/discovery/item/";

    private val xhsUser = "https://www.xiaohongshu.com/user/profile/";

    private val xhsTopic = "https://www.xiaohongshu.com/page/topics/";

    /**
     * Plain http prefix; parseKugouAuthorUrl trims it with removePrefix, so only URLs that start
     * with exactly this text yield a clean singer id.
     */
    private val kugouAuthorUrl = "http://m.kugou.com/singer/";

    /**
     * Track and video prefixes come in pairs because parseQSMusic accepts both hosts for those two
     * kinds; artist, playlist and album have one host each.
     */
    private val qsMusicUrl = "https://music.douyin.com/qishui/share/track";
    private val qsMusicUrl1 = "https://www.qishui.com/share/track";
    private val qsVideoUrl = "https://music.douyin.com/qishui/share/ugc_video";
    private val qsVideoUrl1 = "https://www.qishui.com/share/ugc_video";
    private val qsArticleUrl = "https://music.douyin.com/qishui/share/artist";
    private val qsPlaylistUrl = "https://music.douyin.com/qishui/share/playlist";
    private val qsAlbumUrl = "https://music.douyin.com/qishui/share/album";

    private val zhihuQuestion = "https://www.zhihu.com/question/";

    private val zhihuArticle = "https://zhuanlan.zhihu.com/p/";

    private val qqMusicUrl = "https://i.y.qq.com/v8/playsong.html";

    private val qqMusicLiteUrl = "https://i.y.qq.com/n2/m/musiclite/playsong";

    private val qqArticleUrl = "https://i.y.qq.com/n2/m/share/profile_v2";

    private val qqMusicAlbum = "https://i.y.qq.com/n2/m/share/details/album.html";

    private val qqMusicMV = "https://i.y.qq.com/n2/m/share/details/mv.html";

    private val qqMusicList = "https://i.y.qq.com/n2/m/share/details/taoge.html";

    private val taobaoUrl = "https://item.taobao.com/item.htm";

    private val xmlyURL = "https://m.ximalaya.com/selfshare/sound/";

    /**
     * Ends with '?' because parseHWMusic uses it directly as the output prefix and appends the
     * matched "id=..." text right after it.
     */
    private val hwMusicSchemePrefix = "hwmediacenter://com.android.mediacenter/playmusic?";

    /**
     * Reused as the output prefix in parseHWMusic, with the matched contentId and contentType
     * fragments appended right after the '?'.
     */
    private val hwMusicSchemeVideo1 = "hwmediacenter://com.android.mediacenter/showContentDetail?";

    /**
     * Handles three input shapes. With the youth prefix, the JSON tail is mapped to KugouMusicItem
     * and written back with JsonUtil.beanToJson, so the output text is whatever the bean
     * serialises to rather than the original JSON. With the regular prefix the same is done with
     * KugouDataItem, but only when the bean carries a non-empty hash. Any other input goes through
     * the extname text surgery in the final branch.
     */
    public fun parseKuGouURL(decodeScheme: String): String {
        // contains lets the prefix appear anywhere, but removePrefix below strips it only when the
        // string starts with it.
        if (decodeScheme.contains("kugouyouth://start.weixin?")) {
            // 酷狗音乐青春版
            val json2: String = decodeScheme.removePrefix("kugouyouth://start.weixin?")
            // An empty remainder skips JSON mapping entirely and the input is returned unchanged.
            if (json2.length > 0) {
                // A null bean means JsonUtil could not map the text; the input is then returned as
                // it came in.
                val bean: KugouMusicItem? = JsonUtil.jsonToBean(json2, KugouMusicItem::class.java)
                if (bean != null) {
                    val kugouSchemeStr =
                        "kugouyouth://start.weixin?" + JsonUtil.beanToJson(bean)
                    return kugouSchemeStr
                }
            }
            return decodeScheme
        } else if (decodeScheme.contains("kugou://start.weixin?")) {
            // 酷狗音乐
            val json2: String = decodeScheme.removePrefix("kugou://start.weixin?")
            // Exceptions from mapping the JSON or reading the bean are logged under TAG and
            // swallowed, and the method falls through to return the input.
            try {
                val bean: KugouDataItem? = JsonUtil.jsonToBean(json2, KugouDataItem::class.java)
                if (bean != null) {
                    val hash: String? = bean.jsonStr.hash
                    // A bean without a hash is not rewritten; the original string is returned
                    // unchanged.
                    if (hash != null && hash.length > 0) {
                        val kugouSchemeStr = "kugou://start.weixin?" + JsonUtil.beanToJson(bean)
                        return kugouSchemeStr
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, e)
            }
            return decodeScheme
        } else {
            // Only the case of exactly one occurrence of the extname key gives two parts and is
            // handled; zero or several occurrences skip to the empty-string return. Example:
            // {"a":{"extname":"x","b":1,"expand":{"k":2}}} splits into {"a":{" and
            // x","b":1,"expand":{"k":2}}}.
            val str2 = decodeScheme.split("extname\":\"")
            if (str2.size == 2) {
                val str4 = "extname\":\""
                // Re-adds the separator that split removed, so the header ends with the extname
                // key and its opening quote.
                var headerStr = str2[0] + str4
                // Keeps the extname value up to and including the first comma after it; in the
                // example this appends x", giving {"a":{"extname":"x",. If no comma follows,
                // indexOf gives -1 and nothing is appended.
                headerStr += str2[1].subSequence(0, str2[1].indexOf(",") + 1)
                // Everything between the extname value and the expand key is dropped; in the
                // example "b":1 disappears and the result is
                // {"a":{"extname":"x","expand":{"k":2}}}.
                val str5 = str2[1].split("\"expand\":")
                if (str5.size == 2) {
                    headerStr += "\"expand\":"
                    headerStr += str5[1]
                } else {
                    // Without an expand key the object is closed with two braces, giving
                    // {"a":{"extname":"x",}} for the example without expand.
                    headerStr += "}}"
                }
                return headerStr
            }
        }
        // Reached only from the final branch when the extname key does not occur exactly once.
        return ""
    }

    /**
     * Injects a script into the page already loaded in webView that clicks the first element of
     * the first class name found, trying music, then video, then program. The class names must
     * match the page's current markup or nothing is clicked. As with any WebView call, it has to
     * be made on the UI thread.
     */
    fun requestYouthKugou(webView: WebView) {
        val javaScript = ("(function() { \n"
                + "   var music = document.getElementsByClassName(\"bottomBar_collectImg__2SmJE\");\n"
                + "   var video = document.getElementsByClassName(\"Detail_bottomBtn__3_dms\");\n"
                + "   var program = document.getElementsByClassName(\"Home_bottomBtn__7BXib\");\n"
                + "   if (music.length > 0) { \n"
                + "        music[0].click();\n"
                + "   }else if(video.length > 0){\n"
                + "        video[0].click();\n"
                + "   }else if(program.length > 0){\n"
                + "       program[0].click();\n"
                + "    }\n"
                + "})();")
        // The empty callback discards the script's return value; success is only visible through
        // the page's own reaction to the click.
        webView.evaluateJavascript(javaScript) { }
    }

    /**
     * Builds a cmd 305 scheme from the text after kugouAuthorUrl. The singer id is inserted
     * without quotes, so the tail must be digits only for the JSON to stay valid; for the tail 123
     * the result ends in {"singerid":123,"singerName":null}}. Returns null when the prefix is
     * absent.
     */
    fun parseKugouAuthorUrl(url: String): String? {
        if (url.contains(kugouAuthorUrl)) {
            val singerId: String = url.removePrefix(kugouAuthorUrl)
            val builder: StringBuilder = java.lang.StringBuilder()
            builder.append("kugou://start.weixin?")
                .append("{\"cmd\":\"305\",\"jsonStr\":{\"singerid\":")
                .append(singerId).append(",\"singerName\":null}}")
            return builder.toString()
        }
        return null
    }

    /**
     * Extracts a user id and a hash from a KuGou MV link and needs both to build a cmd 308 scheme;
     * otherwise returns null.
     */
    fun parseKugouMV(url: String): String? {
        var srUserId: String? = null
        var hash: String? = null

        // Matches u= with its leading '?' or '&'; removeRange(0, 3) drops those three characters,
        // so &u=42 yields 42.
        val patternSRUId = Pattern.compile("[&?]u=\\d+", Pattern.CASE_INSENSITIVE)
        var matcher: Matcher = patternSRUId.matcher(url)
        if (matcher.find()) {
            val matched: String = matcher.group()
            srUserId = matched.removeRange(0, 3).toString()
        }

        // Runs after the u= lookup, so when both keys occur the sruserid value wins.
        val patternSRUIdHttp = Pattern.compile("sruserid=\\d+", Pattern.CASE_INSENSITIVE)
        matcher = patternSRUIdHttp.matcher(url)
        if (matcher.find()) {
            val matched: String = matcher.group()
            srUserId = matched.replace("sruserid=", "")
        }

        // Takes the first alphanumeric run after hash=; a hash containing other characters is cut
        // at the first one.
        val patternHash = Pattern.compile("hash=[0-9a-zA-Z]+", Pattern.CASE_INSENSITIVE)
        matcher = patternHash.matcher(url)
        if (matcher.find()) {
            val value: String = matcher.group()
            hash = value.replace("hash=", "")
        };

        // Example: for ?u=42&hash=ab12 the result carries {"hash":"ab12","sruserid":"42"} inside
        // the cmd 308 JSON; if either value is missing, null is returned.
        if (!srUserId.isNullOrEmpty() && !hash.isNullOrEmpty()) {
            // kugou://start.weixin?{"cmd":"308","jsonStr":{"hash":"{hash}","sruserid":"{sruserid}"}}
            val builder: StringBuilder = java.lang.StringBuilder()
            builder.append("kugou://start.weixin?")
                .append("{\"cmd\":\"308\",\"jsonStr\":{\"hash\":")
                .append("\"").append(hash).append("\"")
                .append(",\"sruserid\":")
                .append("\"").append(srUserId).append("\"").append("}}")
            return builder.toString();
        }
        return null;
    }

    /**
     * Handles three link kinds: video, user space on either of two hosts, and article. Each branch
     * returns on its first successful match; if the kind is found but no id is extracted, it falls
     * through to null.
     */
    fun parseBilibiliUrl(url: String): String? {
        if (url.contains(bilibiliVideoUrl)) {
            // https://m.bilibili.com/video/BV1v54y157BG?ts=1696234632068
            // https://m.bilibili.com/video/BV1ZV41187TH.html?ts=1696315857980

            // bilibili://video/BV1pu4y1B7o8
            val videoId: String = url.removePrefix(bilibiliVideoUrl);
            // Requires exactly one '?' in the remainder, so a video link without a query string
            // returns null. Example: BV1x.html?ts=1 splits into BV1x.html and ts=1, and the .html
            // suffix is removed to give BV1x.
            val splitList: List<String> = videoId.split("?")
            if (splitList.size == 2) {
                return "bilibili://video/" + splitList[0].removeSuffix(".html")
            }
        } else if (url.contains(bilibiliSpaceUrl) || url.contains(bilibiliSpaceUrl1)) {
            // https://space.bilibili.com/{uid}/upload/video?share_source=weixin&share_medium=android_weixin&share_plat=android
            val patternSpaceUrl = Pattern.compile(bilibiliSpaceUrl + "\\d+", Pattern.CASE_INSENSITIVE)
            var matcher: Matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                // bilibili://space/{uid}
                val matched: String = matcher.group()
                return "bilibili://space/" + matched.removePrefix(bilibiliSpaceUrl)
            }
            // Second attempt for links on the space host, reached when the first pattern found
            // nothing.
            val patternSpaceUrl1 =
                Pattern.compile(bilibiliSpaceUrl1 + "\\d+", Pattern.CASE_INSENSITIVE)
            matcher = patternSpaceUrl1.matcher(url)
            if (matcher.find()) {
                // bilibili://space/{uid}
                val matched: String = matcher.group()
                return "bilibili://space/" + matched.removePrefix(bilibiliSpaceUrl1)
            }
        } else if (url.contains(bilibiliArticleUrl)) {
            // https://www.bilibili.com/read/mobile/29721113?from=articleDetail
            // bilibili://article/29721113
            // https://www.bilibili.com/read/cv11269591/?from=articleDetail
            // https://www.bilibili.com/read/mobile/14448736
            val patternArticleUrl = Pattern.compile("mobile\\?id=\\d+", Pattern.CASE_INSENSITIVE)
            var matcher: Matcher = patternArticleUrl.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                return "bilibili://article/" + matched.removePrefix("mobile?id=")
            }
            val patternReadUrl = Pattern.compile("read/cv\\d+", Pattern.CASE_INSENSITIVE)
            matcher = patternReadUrl.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                return "bilibili://article/" + matched.removePrefix("read/cv")
            }
            val patternSpaceUrl1 = Pattern.compile("/mobile/\\d+", Pattern.CASE_INSENSITIVE)
            matcher = patternSpaceUrl1.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                return "bilibili://article/" + matched.removePrefix("/mobile/")
            }
        }
        // Also returned when the URL matches none of the bilibili prefixes.
        return null;
    }

    /**
     * Each branch takes the first "id=" followed by digits anywhere in the URL, which can also
     * match inside a longer key that ends in id, such as xid=. Branches are checked in source
     * order, so a URL containing several prefixes goes to the earliest one.
     */
    fun parseNeteaseUrl(url: String): String? {
        if (url.contains(neteasePlaySong1) || url.contains(neteasePlaySong2)) {
            // https://music.163.com/#/song?id=1837911832
            // orpheus://song/1837911832?autoplay=1
            val patternSpaceUrl = Pattern.compile("id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                // The song scheme ends with "/?autoplay=1", unlike the album branch, which appends
                // "?autoplay=1" with no slash.
                return "orpheus://song/" + matched.removePrefix("id=") + "/?autoplay=1"
            }
        } else if (url.contains(neteasePlayList1) || url.contains(neteasePlayList2)) {
            // https://music.163.com/#/playlist?id=733379010
            // orpheus://playlist/733379010
            val patternSpaceUrl = Pattern.compile("id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                return "orpheus://playlist/" + matched.removePrefix("id=")
            }
        } else if (url.contains(neteaseArtist1) || url.contains(neteaseArtist2)) {
            // https://music.163.com/#/artist?id=636375
            val patternSpaceUrl = Pattern.compile("id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                return "orpheus://artist/" + matched.removePrefix("id=")
            }
        } else if (url.contains(neteaseRadio1) || url.contains(neteaseRadio2)) {
            // https://music.163.com/#/radio?id=336355127
            val patternSpaceUrl = Pattern.compile("id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                return "orpheus://radio/" + matched.removePrefix("id=")
            }
        } else if (url.contains(neteaseProgram1) || url.contains(neteaseProgram2)) {
            //https://y.music.163.com/m/program?id=2625598528&dlt=0846.
            //https://music.163.com/#/program?id=2618833334
            //orpheus://program/2618833334
            val patternSpaceUrl = Pattern.compile("id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                return "orpheus://program/" + matched.removePrefix("id=")
            }
        } else if (url.contains(neteaseMV2)) {
            //https://fn.music.163.com/g/mlog/mlog-mobile/landing/mv?resourceId=618%2C8663398%2C69cfb23bae5a4a9db20d393a175804ee&resourceType=18&from=timeline
            //orpheus://nm/MLog/videoDetailV2?id=8663398&type=2
            //music163://mlog?id=631%2C8669624%2C2b1976d7bbcf42d6bdcfe3008790de59&type=1&key=8669624
            //https://music.163.com/mlog?id=631%2C8669624%2C2b1976d7bbcf42d6bdcfe3008790de59&from=timeline&type=mlogcard
            val patternSpaceUrl = Pattern.compile("[?&](?:resourceId=\\d+%2C|id=)(\\d+)", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                // After a successful find, group(0) holds the whole match, so the empty-id branch
                // is not taken in practice and mvId comes from group 1.
                val matched: String? = matcher.group(0)
                val mvId: String = if (matched == null) {
                    ""
                } else {
                    matcher.group(1)
                }
                return "orpheus://nm/MLog/videoDetailV2?id=$mvId&type=2"
            }
        } else if (url.contains(neteaseMV1)) {
            // Allows letters in the id. removeRange(0, 4) drops the separator plus id=, so &id=a1b
            // yields a1b.
            val patternSpaceUrl = Pattern.compile("[?&]id=[0-9A-Za-z]+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                val matched: String? = matcher.group(0)
                if (matched != null) {
                    val mvId: String = matched.removeRange(0, 4).toString()
                    return "orpheus://nm/MLog/videoDetail?id=$mvId"
                }
            }
        } else if (url.contains(neteaseAlbum) || url.contains(neteaseAlbum1)) {
            // https://y.music.163.com/m/album?id=77128&dlt=0846&app_version=clousdmusic4libhans%3A9.5.60&dlt=0846&app_version=clousdmusic4libhans%3A9.5.60
            // orpheus://album/33894312?autoplay=1
            // https://music.163.com/album/123183716
            val patternSpaceUrl1 = Pattern.compile("album/\\d+", Pattern.CASE_INSENSITIVE)
            var matcher: Matcher = patternSpaceUrl1.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group(0)
                return "orpheus://album/" + matched.removePrefix("album/") + "?autoplay=1"
            }
            //orpheus://album/77128?autoplay=1
            val patternSpaceUrl = Pattern.compile("\\?id=\\d+", Pattern.CASE_INSENSITIVE)
            matcher = patternSpaceUrl.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group(0)
                return "orpheus://album/" + matched.removePrefix("?id=") + "?autoplay=1"
            }
        }
        return null
    }

    /**
     * Maps video, note and user share links to Douyin app schemes. Video and note ids go to the
     * same aweme detail scheme; unknown forms return null.
     */
    fun parseDouyinUrl(url: String): String? {
        if (url.contains(douyinVideo)) {
            // https://www.douyin.com/video/7284718943823396147
            // snssdk1128://aweme/detail/7279336048214515512
            return "snssdk1128://aweme/detail/" + url.substringAfter(douyinVideo).takeWhile { it.isDigit() }
        } else if (url.contains(douyinShare)) {
            val userID: String = url.removePrefix(douyinShare)
            val splitList: List<String> = userID.split("?")
            // Requires exactly one '?' after the user id; the sec_uid value is copied verbatim,
            // without decoding or checking.
            if (splitList.size == 2) {
                return "snssdk1128://user/profile?browser_name=safari&sec_uid=" + splitList[0]
            }
        } else if (url.contains(douyinVideo1)) {
            // https://www.iesdouyin.com/share/video/7282852227944309043?region=US&utm_source=copy&utm_campaign=client_share&utm_medium=android&share_app_name=douyin
            val patternShareVideo = Pattern.compile("video/\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternShareVideo.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                // snssdk1128://aweme/detail/7279336048214515512
                return "snssdk1128://aweme/detail/" + matched.removePrefix("video/")
            }
        } else if (url.contains(douyinNote)) {
            // https://www.iesdouyin.com/share/note/7280168760457997618?region=US&utm_source=copy&utm_campaign=client_share&utm_medium=android
            val patternLiveReminder = Pattern.compile("note/\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternLiveReminder.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                // snssdk1128://aweme/detail/7279336048214515512
                return "snssdk1128://aweme/detail/" + matched.removePrefix("note/")
            }
        }
        return null
    }

    /**
     * Maps item, user profile and topic links. Each branch needs exactly one '?' after the id, so
     * links without a query string return null.
     */
    fun parseXHSUrl(url: String): String? {
        if (url.contains(xhsArticle)) {
            // https://www.xiaohongshu.com/discovery/item/65045a1b000000001d00f2ae
            // xhsdiscover://video_feed/65045a1b000000001d00f2ae
            // xhsdiscover://item/6504fd3a000000001f0019ad
            // https://www.xiaohongshu.com/discovery/item/653db2300000000002007bdd?type=video&xhsshare=CopyLink
            val videoId: String = url.removePrefix(xhsArticle)
            val splitList = videoId.split("?");
            if (splitList.size == 2) {
                // type=video anywhere in the URL selects the video feed scheme; every other item
                // link goes to the generic item scheme.
                if (url.contains("type=video")) {
                    return "xhsdiscover://video_feed/" + splitList[0]
                }
                return "xhsdiscover://item/" + splitList[0]
            }
        } else if (url.contains(xhsUser)) {
            // https://www.xiaohongshu.com/user/profile/{userid}?xhsshare=CopyLink
            // xhsdiscover://user/{userid}
            val videoId: String = url.removePrefix(xhsUser)
            val splitList = videoId.split("?");
            if (splitList.size == 2) {
                return "xhsdiscover://user/" + splitList[0]
            }
        } else if (url.contains(xhsTopic)) {
            // https://www.xiaohongshu.com/page/topics/62d5951cb66bab000198bee0?xhsshare=CopyLink
            // xhsdiscover://topic/v2/62d5951cb66bab000198bee0
            val videoId: String = url.removePrefix(xhsTopic)
            val splitList = videoId.split("?");
            if (splitList.size == 2) {
                return "xhsdiscover://topic/v2/" + splitList[0]
            }
        }
        return null;
    }

    /**
     * Mixes synchronous and asynchronous results. The singer branch returns null at once and later
     * delivers its scheme through callback.onParse, while the other branches return the scheme
     * directly. A null url skips every branch and returns null.
     */
    fun parseQQMusic(webView: WebView?, url: String?, callback: ParseCallback?): String? {
        if (url?.contains(qqMusicUrl) == true || url?.contains(qqMusicLiteUrl) == true) {
            // https://i.y.qq.com/n2/m/musiclite/playsong?songid=210051&songmid=004SN0y63AvR6b&url=https%3A%2F%2Fmusic.y.qq.com%2Fn%2Fryqq%2Fsong%2F004SN0y63AvR6b&type=1&tmd5=&openinqqmusic=1#wechat_redirect
            // https://i.y.qq.com/v8/playsong.html?hosteuin=&referrer=y.qq.com&ADTAG=myqq&sharefrom=myqq&appversion=it5&songid=&albummid=&_wv=1&appshare=android_dev&songmid=001vpfe856ieQq&source=yqq&openinqqmusic=1&appsongtype=0&type=1

            // qqmusic://qq.com/media/playSonglist?p={%22song%22:[{%22type%22:%222%22,%22songId%22:100000008,%22songType%22:2,%22songmid%22:%22004LVC302E8Opw%22,%22songname%22:%22%E7%A5%B8%E7%AB%B9%E7%A0%B4%E8%89%B2%22,%22singer%22:[{%22id%22:8000,%22mid%22:%22003nYYYS1wstFm%22,%22name%22:%22%E7%8E%8B%E8%8F%80%E8%8D%88%22}],%22time_public%22:%222007-07-23%22,%22interval%22:245,%22albumid%22:2000,%22albummid%22:%22000q8dAc0mO256%22,%22albumname%22:%22%E7%A5%B8%E7%AB%B9%E7%A0%B4%E8%89%B2%22,%22albumpic_big%22:%22https://y.gtimg.cn/music/photo_new/T002R800x800M000000bz9HM2Y5Or3_1.jpg%22,%22albumpic_small%22:%22https://y.gtimg.cn/music/photo_new/T002R500x500M000000bz9HM2Y5Or3_1.jpg%22,%22track_number%22:8,%22version%22:%22%22,%22pingpinhao_name%22:%22%E7%A5%B8%E7%AB%B9%E7%A0%B4%E8%89%B2%22,%22pinghao_name%22:%22%E7%A5%B8%E7%AB%B9%E7%A0%B4%E8%89%B2%22}],%22id%22:%223nYYYS1wstFm%22}
            // songmid=0015zbL810O7Gd&singerId=8190&singerName=%E6%9D%8E%E4%B9%9D%E5%85%AC&hasVideo=true
            val pattern = Pattern.compile("[?&]type=\\d")
            val matcher: Matcher = pattern.matcher(url);
            var type = 0
            if (matcher.find()) {
                val match = matcher.group()
                type = match.substringAfter("=").toInt()
            }
            val pattern1 = Pattern.compile("songmid=[0-9a-zA-Z]+", Pattern.CASE_INSENSITIVE)
            val matcher1: Matcher = pattern1.matcher(url);
            if (matcher1.find()) {
                val matched: String = matcher1.group()
                val songMid = matched.removePrefix("songmid=")
                // Example: type 1 and songmid abc give
                // {"song":[{"type":"1","songmid":"abc"}],"action":"play"}, which is passed through
                // StringUtils.urlEncode before being appended after p=.
                val playSongList = "{\"song\":[{\"type\":\"" + type + "\"" + ",\"songmid\":\"" +
                        songMid + "\"}],\"action\":\"play\"}"
                return "qqmusic://qq.com/media/playSonglist?p=" + StringUtils.urlEncode(playSongList)
            }
        } else if (url != null && url.contains(qqArticleUrl)) {
            // https://i.y.qq.com/n2/m/share/profile_v2/index.html?ADTAG=wxfshare&appshare=android_qq&appversion=1000006&share_singer=1&singerName=%E8%A2%81%E6%83%9F%E8%8F%B2&singermid=0006gGaO3XjhOx&singertype=ZHONGGUO&sin=1&openinqqmusic=1
            // https://y.qq.com/musicmac/n/profile_v2/index.html?singerid=5372819&singermid=0014jBu55CfBSp&ADTAG=wxfshare&appversion=20&appshare=iphone_wx

            // qqmusic://qq.com/ui/singer?p={%22id%22:%225380485%22,%22mid%22:%223N4NWoJ52dhUOR%22,%22name%22:%22BomI%20Shee%22}
            // https://i.y.qq.com/n2/m/share/profile_v2/index.html?singerName=淳子&singermid=002KBcHV0MPTye&singertype=
            webView?.evaluateJavascript(
                ("(function() {\n" +
                        "     var content =  window.firstPageData && window.firstPageData.data;\n" +
                        "     return content;\n" +
                        "            })();")
            ) { value ->
                LogUtils.i(TAG, "console message: $value");
                // value is the script result as JSON text; the first "singerId": followed by
                // digits is used. If the page has no such data, the callback is never called and
                // the caller gets no result at all.
                val pattern1 = Pattern.compile("\"singerId\":\\d+")
                val matcher1: Matcher = pattern1.matcher(value);
                if (matcher1.find()) {
                    val matched: String = matcher1.group()
                    val singerId = matched.removePrefix("\"singerId\":")
                    val musicPlay = "{\"id\":\"" + singerId + "\"}"
                    val schemeValue = "qqmusic://qq.com/ui/singer?p=" + StringUtils.urlEncode(musicPlay)
                    callback?.onParse(schemeValue)
                }
            }
        } else if (url != null && url.contains(qqMusicAlbum)) {
            // https://i.y.qq.com/n2/m/share/details/album.html?ADTAG=wxfshare&parenttag=dayforder&appshare=android_qq&appversion=12097708&sharefrom=zxwj&songs=003S6nM73FmvVA&subtag=androidshare&albumId=2624689&openinqqmusic=1
            // qqmusic://qq.com/ui/album?p={"id":"3868772"}

            // https://y.qq.com/musicmac/n/share/details/album.html?xm_type=&xm_category=&albumId=3868772
            // qqmusic://qq.com/ui/album?p={"id":"3868772"}

            // https://y.qq.com/musicmac/#albumid=3868772
            // qqmusic://qq.com/ui/album?p={"id":"3868772"}
            val pattern1 = Pattern.compile("albumId=\\d+")
            val matcher1: Matcher = pattern1.matcher(url);
            if (matcher1.find()) {
                val matched: String = matcher1.group()
                val albumId = matched.removePrefix("albumId=")
                val musicPlay = "{\"id\":\"" + albumId + "\"}"
                val schemeValue = "qqmusic://qq.com/ui/album?p=" + StringUtils.urlEncode(musicPlay)
                return schemeValue
            }
        } else if (url != null && url.contains("qqmusic://qq.com/ui/album?p=")) {
            return url
        } else if (url != null && url.contains(qqMusicMV)) {
            // https://i.y.qq.com/n2/m/share/details/mv.html?ADTAG=wxfshare&parenttag=douge_share&appshare=android_qq&appversion=12097708&share_singer=1&vid=a00310pf2np&openinqqmusic=1
            // qqmusic://qq.com/media/playMV?p={mvlist:[{"type":0,"vid":"t0669gvlfyd"}]}
            val pattern3 = Pattern.compile("vid=[0-9a-zA-Z]+", Pattern.CASE_INSENSITIVE)
            val matcher3: Matcher = pattern3.matcher(url);
            if (matcher3.find()) {
                val matched: String = matcher3.group()
                val vid = matched.removePrefix("vid=")
                // The MV list always uses type "0", whatever the source link said.
                val mvSong = "{\"mvlist\":[{\"type\":\"0\",\"vid\":\"" + vid + "\"}]}"
                val schemeValue =
                    "qqmusic://qq.com/media/playMV?p=" + StringUtils.urlEncode(mvSong)
                return schemeValue;
            }
        } else if (url != null && url.contains(qqMusicList)) {
            // https://i.y.qq.com/n2/m/share/details/taoge.html?ADTAG=wxfshare&parenttag=douge_share&appshare=&hosteuin=&sharefrom=&subtag=&id=923672153&songs=&openinqqmusic=1
            // qqmusic://qq.com/ui/gedan?p={"id":"3976836"}
            // https://y.qq.com/musicmac/#8 ----> qqmusic://qq.com/ui/gedan?p={"id":"917708425"}
            val pattern3 = Pattern.compile("&id=\\d+")
            val matcher3: Matcher = pattern3.matcher(url);
            if (matcher3.find()) {
                val matched: String = matcher3.group()
                val vid = matched.removePrefix("&id=")
                val playSongList = "{\"id\":\"" + vid + "\"}"
                val schemeValue =
                    "qqmusic://qq.com/ui/gedan?p=" + StringUtils.urlEncode(playSongList)
                return schemeValue;
            }
        } else if (url != null && url.contains("qqmusic://")) {
            // Only an undecodable scheme is returned as is
            try {
                // The decoded value is discarded; the call serves only as a test, and a successful
                // decode falls through to return null.
                StringUtils.urlDecode(url)
            } catch (e: Exception) {
                return url
            }
        }
        return null
    }

    /**
     * Only links starting with the map search prefix are handled; every other input gives an empty
     * string rather than null.
     */
    fun parseBaiduUrl(url: String): String {
        if (url.startsWith("https://map.baidu.com/mobile/webapp/search/search")) {
            // https://map.baidu.com/mobile/webapp/search/search/native=0/qt=tsnsl/newmap=1/newshow=1/from=singlemessage?isappinstalled=0&isbackbutton=1&isshare=1&pkt=groupmessage&sharedfrom=weixin&appname=CuteWorld&openqqmessage=0#third_party=single-message&amp
            // https://map.baidu.com/mobile/webapp/search/search/native=0/qt=tsnsl/newmap=1/newshow=1/from=singlemessage?isappinstalled=0&isbackbutton=1&isshare=1&pkt=groupmessage&sharedfrom=weixin&appname=CuteWorld&openqqmessage=0#third_party=single-message&amp

            // baidumap://map/place/detail?show_type=detail_bar&uid=节点 UID&src=webapp.share_weixin.poiDetailPage.对接 AppName_所分享的 app 名
            // 节点 UID: 从跳转链接 url 中正则匹配 uid=(?<uid>\w+)，若匹配不到，则从解析节点数据 data 里提取，若 data 里也没有，则不需要拉起百度地图
            // 对接 AppName: appname=你对接百度地图节点的 app 名称

            // baidumap://map/place/detail?show_type=detail_bar&uid=新街口&src=webapp.share_weixin.poiDetailPage.callnaopen_qita
            // baidumap://map/place/detail?show_type=detail_bar&0e66e5df709bc1267cf8bb23&src=webapp.share_weixin.poiDetailPage.callnaopen_qita

//            baidumap://map/place/detail?show_type=detail_bar&tid=city_根211379&src=webapp.share_weixin.poiMsgPage.callnaopen_baidumap
            val pattern = Pattern.compile("uid=[0-9a-bA-Z]+", Pattern.CASE_INSENSITIVE)
            // The matched text, key included, is inserted between show_type=detail_bar& and the
            // fixed src parameter, so a match of uid=abc produces detail_bar&uid=abc&src=....
            val matcher: Matcher = pattern.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                return "baidumap://map/place/detail?show_type=detail_bar&" + matched + "&src=webapp.share_weixin.poiDetailPage.callnaopen_qita"
            }
        }
        return ""
    }

    /**
     * Item links use the first "id=" followed by digits. Shop-subdomain links are rewritten by
     * keeping their host, and anything else returns null.
     */
    fun parseTaobaoUrl(url: String): String? {
        if (url.contains(taobaoUrl)) {
            // https://item.taobao.com/item.htm?id=661521529480&qq-pf-to=pcqq.group
            // taobao://h5.m.taobao.com/awp/core/detail.htm?id=682366980048
            val patternTaobao =
                Pattern.compile("id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = patternTaobao.matcher(url)
            if (matcher.find()) {
                val matchedString: String = matcher.group()
                val uidString: String = matchedString.removePrefix("id=")
                return "taobao://h5.m.taobao.com/awp/core/detail.htm?id=$uidString"
            }
        } else if (url.startsWith("https://shop")) {
            // https://shop609454181.taobao.com/?__rn=__taobaoClient-1-2024-03-12-181447-2-40
            // https://shop735847.m.taobao.com/?__rn=__taobaoClient-1-2024-03-12-145258-2-119
            val patternTaobao = Pattern.compile("shop[0-9a-zA-Z.]+/", Pattern.CASE_INSENSITIVE)
            val matcher1: Matcher = patternTaobao.matcher(url)
            if (matcher1.find()) {
                val matchedString: String = matcher1.group()
                return "taobao://$matchedString"
            }
        }
        return null
    }

    /**
     * Parses the key=value pairs after the single "viewMap?" and rebuilds the query with lat, lon,
     * poiname and dev in that fixed order, dropping every other parameter. The part before
     * "viewMap?" is kept, so both web and scheme inputs keep their own scheme and host. A null url
     * returns null, and a URL without lat or lon is returned unchanged.
     */
    fun parseAmapLocation(url: String?): String? {
        var lat: String? = null
        var lon: String? = null
        var poiname: String? = null
        var dev: String? = null
        // https://surl.amap.com/viewMap?poiname=%E6%B0%B4%E6%B4%8B%E4%B8%AD%E5%9B%BD&lon=120.6525102121&lat=31.2713020933&dev=0
        // amapuri://viewMap?lat=31.2299255425&lon=120.6159402971&poiname=%E5%8A%B3%E6%96%AF%E8%90%A8%E6%96%AF%E5%9C%B0%E9%93%81%E8%A5%BF&dev=1
        val splitList = url?.split("viewMap?");
        if (splitList?.size == 2) {
            val splitList2 = splitList[1].split("&");
            for (item in splitList2) {
                // Pairs whose value itself contains '=' split into more than two parts and are
                // ignored; a repeated key overwrites the earlier value.
                val itemList = item.split("=")
                if (itemList.size == 2) {
                    if (itemList[0] == "poiname") {
                        poiname = itemList[1];
                    } else if (itemList[0] == "lat") {
                        lat = itemList[1];
                    } else if (itemList[0] == "lon") {
                        lon = itemList[1];
                    } else if (itemList[0] == "dev") {
                        dev = itemList[1];
                    }
                }
            }
            if (lat != null && lat.isNotEmpty() && lon != null && lon.isNotEmpty()) {
                // A missing poiname or dev is written as the text null. Example:
                // a/viewMap?lon=1&lat=2 becomes a/viewMap?lat=2&lon=1&poiname=null&dev=null.
                return "${splitList[0]}viewMap?lat=$lat&lon=$lon&poiname=$poiname&dev=$dev";
            }
        }
        return url
    }

    /**
     * Works the same way as parseAmapLocation on the text after "poi/detail?", keeping lat, lon,
     * poiname and poiid in that order. Other keys, such as sourceApplication, are dropped.
     */
    fun parsePoiDetail(url: String?): String? {
        var lat: String? = null
        var lon: String? = null
        var poiname: String? = null
        var poiid: String? = null
        // https://surl.amap.com/poi/detail?poiname=%E9%9D%92%E5%B2%9B%E8%B7%AF%E6%A0%A1&lon=120.378447&lat=36.1059886&poiid=B02C0034G0
        // amapuri://poi/detail?sourceApplication=PoiDetail&lon=120.378447&lat=36.1059886&poiname=%E9%9D%92%E5%B2%9B%E8%B7%AF%E6%A0%A1&poiid=B02C0034G0
        val splitList = url?.split("poi/detail?");
        if (splitList?.size == 2) {
            val splitList2 = splitList[1].split("&");
            for (item in splitList2) {
                val itemList = item.split("=")
                if (itemList.size == 2) {
                    if (itemList[0] == "poiname") {
                        poiname = itemList[1];
                    } else if (itemList[0] == "lat") {
                        lat = itemList[1];
                    } else if (itemList[0] == "lon") {
                        lon = itemList[1];
                    } else if (itemList[0] == "poiid") {
                        poiid = itemList[1];
                    }
                }
            }
            if (lat != null && lat.isNotEmpty() && lon != null && lon.isNotEmpty()) {
                // An absent poiname or poiid is written as the text null in the output.
                return "${splitList[0]}poi/detail?lat=$lat&lon=$lon&poiname=$poiname&poiid=$poiid";
            }
        }
        return url
    }

    /**
     * Maps track, video, artist, playlist and album share links to luna schemes. Each pattern
     * needs a literal '?' before its key, so the id has to be the first query parameter; otherwise
     * the branch falls through to null.
     */
    fun parseQSMusic(url: String?): String? {
        if (url?.contains(qsMusicUrl) == true || url?.contains(qsMusicUrl1) == true) {
            // https://music.douyin.com/qishui/share/track?track_id=7072624043933203971&album_id=7072618544568046596&secret_album_id=0&share_page=android
            // luna://luna.com/playing?track_id=7244928028050224640
            val pattern = Pattern.compile("\\?track_id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(url);

            // Example: ?track_id=5&x=1 yields track id 5 and the playing scheme with track_id=5.
            if (matcher.find()) {
                val matched = matcher.group()
                val trackId = matched.removePrefix("?track_id=");
                val schemeValue = "luna://luna.com/playing?track_id=$trackId"
                return schemeValue;
            }
        } else if (url?.contains(qsVideoUrl) == true || url?.contains(qsVideoUrl1) == true) {
            // https://music.douyin.com/qishui/share/ugc_video/?track_id=7073324161469322760&ugc_video_id=7072928079004507907&share_page=android
            // luna://luna.com/videoplay?video_type=ugc_video&video_id=7071675100364527652

            val pattern = Pattern.compile("\\?ugc_video_id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(url);
            if (matcher.find()) {
                val matched = matcher.group()
                val videoId = matched.removePrefix("?ugc_video_id=");
                val schemeValue = "luna://luna.com/videoplay?video_type=ugc_video&video_id=$videoId"
                return schemeValue;
            }
        } else if (url?.contains(qsArticleUrl) == true) {
            // The artist prefix field is named qsArticleUrl, but this branch builds an artist
            // scheme from artist_id.
            val pattern = Pattern.compile("\\?artist_id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(url);

            if (matcher.find()) {
                val matched = matcher.group()
                val artistId = matched.removePrefix("?artist_id=");
                val schemeValue = "luna://luna.com/artist?artist_id=$artistId"
                return schemeValue;
            }
        } else if (url?.contains(qsPlaylistUrl) == true) {
            // https://music.douyin.com/qishui/share/playlist/?playlist_id=7091362977940393263&share_page=android
            val pattern = Pattern.compile("\\?playlist_id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(url);

            if (matcher.find()) {
                val matched = matcher.group()
                val playlistId = matched.removePrefix("?playlist_id=");
                val schemeValue = "luna://luna.com/playlist?playlist_id=$playlistId"
                return schemeValue;
            }
        } else if (url?.contains(qsAlbumUrl) == true) {
            // https://music.douyin.com/qishui/share/album?album_id=7072200834909699862&share_page=android
            val pattern = Pattern.compile("\\?album_id=\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(url);

            if (matcher.find()) {
                val matched = matcher.group()
                val albumId = matched.removePrefix("?album_id=");
                val schemeValue = "luna://luna.com/album?album_id=$albumId"
                return schemeValue;
            }
        }

        return null;
    }

    /**
     * The "people" check is a plain substring test that runs first, so any URL containing that
     * word takes the asynchronous path, returns null at once and reports through callback later.
     * Question and article links are answered synchronously.
     */
    fun parseZhihuUrl(view: WebView?, url: String?, callback: ParseCallback?): String? {
        if (url?.contains("people") == true) {
            // https://www.zhihu.com/people/{username}
            // zhihu://people/{id}
            val javaScript =
                ("(function() {\n" + "     var content = document.getElementById(\"js-initialData\");\n" + "     return content.innerHTML;\n" + "            })();")
            view?.evaluateJavascript(
                javaScript
            ) { value: String ->
                val newValue = value.replace("\\", "")
                LogUtils.i(TAG, "console message: $newValue");
                // The first "id" key in the data wins, and the id is cut at the first
                // non-alphanumeric character.
                val pattern = Pattern.compile("\"id\":\"[0-9a-zA-Z]+")
                val matcher: Matcher = pattern.matcher(newValue);
                if (matcher.find()) {
                    val matched: String = matcher.group()
                    val id = matched.removePrefix("\"id\":\"")
                    val zhihuScheme = "zhihu://people/$id"
                    callback?.onParse(zhihuScheme)
                }
            }
        } else if (url?.contains(zhihuQuestion) == true) {
            // https://www.zhihu.com/question/1852747403
            // zhihu://questions/1852747403
            val pattern = Pattern.compile("question/\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                val vid = matched.removePrefix("question/")
                return "zhihu://questions/$vid"
            }
        } else if (url?.contains(zhihuArticle) == true) {
            // https://zhuanlan.zhihu.com/p/612897570
            // zhihu://articles/612897570
            // zhihu://zhuanlan.zhihu.com/p/613059389?dataType=mediaCard
            val pattern = Pattern.compile("/p/\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                val vid = matched.removePrefix("/p/")
                return "zhihu://articles/$vid"
            }
        }
        return null
    }

    /**
     * Replaces every "https" in the string, not only the scheme, with "music", so http links keep
     * their scheme. autoplay=true is added with '&' when the URL already has a query and with '?'
     * otherwise.
     */
    fun parseAppleMusic(url: String): String {
        // https://music.apple.com/cn/song/%E8%BF%99%E6%9C%AC%E5%86%8C/1514170572
        // music://music.apple.com/cn/song/1514170572?autoplay=true
        // music://music.apple.com/cn/song/1514170572?autoplay=true

        return url.replace("https", "music") + (if (url.contains("?")) "&" else "?") + "autoplay=true";
    }

    /**
     * Parses the fetched HTML with the page URL as base; only URLs containing weibo.cn are
     * inspected, and for others mParseResult is not updated at all. The function itself contains
     * no suspension points, so the parsing runs on the caller's dispatcher.
     */
    public suspend fun parseByJsoup(htmlValue: String?, url: String?) {
        val doc: Document = Jsoup.parse(htmlValue, url)
        if (url?.contains("weibo.cn") == true) {
            parseWeibo(doc)
        }
    }

    /**
     * Takes the text after the single "show/" and then the part after its single ':' as the mid;
     * show/1034:4567 gives mid=4567. Other shapes return null.
     */
    fun parseWeiboHtml(url: String): String? {
        if (url.contains("show/")) {
            val splitList = url.split("show/");
            if (splitList.size == 2) {
                val splitList2 = splitList[1].split(":");
                if (splitList2.size == 2) {
                    return "sinaweibo://video/vvs?mid=${splitList2[1]}"
                }
            }
        }
        return null
    }

    fun parseKuaishou(url: String): String? {
        try {
            // Decoding the whole URL first exposes a shareObjectId that sits URL-encoded inside a
            // nested parameter. Malformed percent sequences make URLDecoder throw; that exception
            // is swallowed and null is returned.
            val decodeURL = URLDecoder.decode(url,"utf-8")
            val pattern = Pattern.compile("shareObjectId=[0-9]+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(decodeURL)
            if (matcher.find()) {
                val matched: String = matcher.group()
                val videoId = matched.removePrefix("shareObjectId=")
                return "kwai://work/$videoId"
            }
        } catch (e: Exception) {

        }
        return  null
    }

    /**
     * Scans script tags in document order and considers only those containing $render_data. The
     * first detail scheme found is posted and the method returns, so later scripts are not read;
     * if none match, an empty string is posted.
     */
    private fun parseWeibo(doc: Document) {
        val scripts: Elements = doc.getElementsByTag("script")
        for (element in scripts) {
            val scriptValue = element.data().toString();
            // $render_data
            if (scriptValue.contains("\$render_data")) {
                // sinaweibo://detail?mblogid=NbBEVzr0h&uid={uid}

                val pattern1 = Pattern.compile("sinaweibo://detail[0-9A-Za-z?&=]+", Pattern.CASE_INSENSITIVE)
                val matcher: Matcher = pattern1.matcher(scriptValue)

                if (matcher.find()) {
                    val matched: String = matcher.group()
                   mParseResult.postValue(matched)
                    // Returning here keeps the empty-string failure post below from overwriting a
                    // successful result.
                    return;
                }
            }
        }
        // 解析html失败的情况下返回空
        mParseResult.postValue("")
    }

    /**
     * Only links containing xmlyURL are handled; the www sound forms listed above do not contain
     * it and return null. The output always starts playback at time 0.
     */
    public fun parseXMLY(url: String): String? {
        //https://m.ximalaya.com/selfshare/sound/849578937?share_duration=3285565&s_cv=weixin&ts=1697681840&share_file_type=1&share_playlist_index=0&share_type=play
        //iting://open?msg_type=11&track_id=858373313&start_play_time=175
        //https://www.ximalaya.com/sound/849578937/
        //https://www.ximalaya.com/m/sound/849578937/
        if (url.contains(xmlyURL)) {
            val pattern = Pattern.compile("sound/\\d+", Pattern.CASE_INSENSITIVE)
            val matcher: Matcher = pattern.matcher(url)
            if (matcher.find()) {
                val matched: String = matcher.group()
                val trackId = matched.replace("sound/","")
                return "iting://open?msg_type=11&track_id=$trackId&start_play_time=0"
            }
        }
        return null
    }

    /**
     * Extracts the Huawei media center scheme embedded in a wrapper link, rebuilding it from a
     * chosen set of parameters. Inputs that contain neither hwMusicSchemePrefix nor
     * hwMusicSchemeVideo1 return null.
     */
    fun parseHWMusic(url: String): String? {
        //https://www.huawei.com/h5/ext_app.html?url=hwmediacenter://com.android.mediacenter/playmusic?id=8607004&color=2&column=0&kugoutag=harmony&share=true
        //hwmediacenter://com.android.mediacenter/playmusic?id=8607004&color=2&column=0&kugoutag=harmony&share=true
        //https://www.huawei.com/h5/ext_app.html?url=hwmediacenter://com.android.mediacenter/showContentDetail?contentId=2LGG1F23T4000422&contentType=1&sceneId=10004&showTab=&deeprcmi=&kugoutag=harmony&share=true
        // hwmediacenter://com.android.mediacenter/showContentDetail?contentId=2LGG1F23T4000422&contentType=1&sceneId=10004
        //https://dl.kugou.com/kgmusic/vb20copyright/rmt/gather?audioid=CB7578DB69C495FE6A4B99C7B218EE2D&albumid=13912365&zone=huawei&kugoutag=harmony&source=hmscopy
        // hwmediacenter://com.android.mediacenter/playmusic?id=CB7578DB69C495FE6A4B99C7B218EE2D
       if (url.contains(hwMusicSchemePrefix)) {
           // https://www.huawei.com/h5/ext_app.html?url=hwmediacenter://com.android.mediacenter/playmusic?id=8607004&color=2&column=0&kugoutag=harmony&share=true
            val pattern = Pattern.compile("id=\\d+", Pattern.CASE_INSENSITIVE);
            val matcher: Matcher = pattern.matcher(url);
           var id: String? = null
            if (matcher.find()) {
                val matched: String = matcher.group();
                id = matched;
            }
            if (!id.isNullOrEmpty()) {
                return "$hwMusicSchemePrefix$id"
            }
       } else if (url.contains(hwMusicSchemeVideo1)) {
           // https://www.huawei.com/h5/ext_app.html?url=hwmediacenter://com.android.mediacenter/showContentDetail?contentId=2LGG1F23T4000422&contentType=1&sceneId=10004&showTab=&deeprcmi=&kugoutag=harmony&share=true
           // hwmediacenter://com.android.mediacenter/showContentDetail?contentId=2LGG1F23T4000422&contentType=1
           // hwmediacenter://com.android.mediacenter/showContentDetail?contentId=2LGG1F23T40004222&contentType=1
           var contentId: String? = null
           var contentType: String? = null
           // The contentId match keeps its key, and the contentType match keeps its leading '&',
           // so joining them gives contentId=X&contentType=1 after the prefix. Both have to be
           // present, otherwise null is returned.
           val pattern = Pattern.compile("contentId=[a-zA-Z0-9_]+", Pattern.CASE_INSENSITIVE);
           val matcher: Matcher = pattern.matcher(url);
           if (matcher.find()) {
               val matched: String = matcher.group();
               contentId = matched
           }
           val pattern1 = Pattern.compile("&contentType=\\d+", Pattern.CASE_INSENSITIVE);
           val matcher1: Matcher = pattern1.matcher(url);
           if (matcher1.find()) {
               val matched: String = matcher1.group();
               contentType = matched
           }
           if (!contentId.isNullOrEmpty() && !contentType.isNullOrEmpty()) {
               return "$hwMusicSchemeVideo1$contentId$contentType"
           }
       }
       return null
    }
}
