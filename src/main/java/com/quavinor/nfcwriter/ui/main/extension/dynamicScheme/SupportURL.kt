/*
 * Classifies URLs by case-sensitive prefix matching against a fixed set of HTTPS address strings
 * held in one singleton. The predicates nest: whatever matches isSupportURL also matches
 * isShouldIntercept, which in turn feeds isShouldParseSchemeIntercept, so adding a prefix to a
 * narrower list widens the broader ones too. No URL is parsed, so an http scheme, different host
 * casing or extra leading text makes every check false. The only mutable state is the two
 * neteasePlaySong prefixes, which isShouldGetInfoFromHtml reads.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

/**
 * 支持的音乐或视频分享链接。
 * 根据URL判断是否需要拦截或解析。
 */
object SupportURL {
    // 汽水音乐分享地址
    val qishuiMusicURL1 = "https://qishui.douyin.com/"
    /**
     * Also a prefix of qishuiMusicURL and qishuiVideoURL, so any URL that passes isQSMedia also
     * passes isSupportURL.
     */
    val qishuiMusicURL2 = "https://music.douyin.com/"
    val qqMusicURL1 = "https://i2.y.qq.com/n3/"

    // QQ音乐专辑分享页面
    val qqMusicAlbum1 = "https://i.y.qq.com/n2/m/share/details/album.html"
    val qishuiMusicURL = "https://music.douyin.com/qishui/share/track"
    /**
     * Among the predicates here, only isQSMedia checks this prefix.
     */
    val qishuiVideoURL = "https://music.douyin.com/qishui/share/ugc_video"

    // 酷狗青春版MV信息 API
    val kugouYouthMVAPI = "https://m3ws.kugou.com/api/v1/mv/infov2"
    // 酷狗青春版歌曲地址
    val kugouYouthMusicURL = "https://gateway.kugou.com/m3ws/v2/song/"
    // 酷狗音乐原版或青春版专辑信息 API
    val kugouOrKugouYouthAlbumsAPI = "https://m3ws.kugou.com/api/v1/album/info"
    val kugouYouthMusicListAPI = "https://mobiles.kugou.com/v5/special/info_v2"

    // 酷狗听单
    val kugouSongListURL = "https://m.kugou.com/songlist"
    // 酷狗分享艺人api
    val kugouArtistApi = "https://gateway.kugou.com/mobilecdn/api/v3/singer/info"

    // 苹果音乐专辑 API
    val appleMusicURL = "https://amp-api.music.apple.com/v1/catalog/cn/albums/"

    // 网易云电台
    val neteastRadioProgram = "https://interface.music.163.com/weapi/dj/program/detail/static/get"
    // 网易云MV页面
    val neteastMV = "https://fn.music.163.com/g/mlog/mlog-mobile/landing/"

    /**
     * Declared var, unlike the other prefixes, so reassigning it changes what
     * isShouldGetInfoFromHtml accepts.
     */
    var neteasePlaySong1="https://music.163.com/#/song"
    var neteasePlaySong2="https://y.music.163.com/m/song"

    val neteasePlayListApi = "https://interface.music.163.com/weapi/v6/playlist/detail"

    val qqMusicMV = "https://i.y.qq.com/n2/m/share/details/mv.html"

    val qqMusicUrl = "https://i.y.qq.com/v8/playsong.html"

    val qqMusicLiteUrl = "https://i.y.qq.com/n2/m/musiclite/playsong"

    val bodianMusicUrl = "https://h5app.kuwo.cn/m/bodian/play.html"
    val bodianApi = "https://bd-api.kuwo.cn/api/music/info"

    // B站视频和番剧信息 API
    val bilibiliVideoApi = "https://api.bilibili.com/x/web-interface/view"

    // 喜马拉雅有声书api
    val ximalayaStoryUrl = "https://mobile.ximalaya.com/mobile-playpage/playpage/showNote"
    // 喜马拉雅音频api
    val ximalayaMusicUrl = "https://m.ximalaya.com/mobile-playpage/track/v3"

    // 喜马拉雅书架api
    val ximalayaShelfUrl = "https://m.ximalaya.com/mobile-playpage/track/share/queryBaseInfo"

    // 小红书分享链接头
    val xhsPost = "https://www.xiaohongshu.com/discovery/item/"

    // 快手vlog和图文
    val ksVideo = "https://v.m.chenzhongtech.com/fw/"

    // 微博视频和图文
    val weiboVideo = "https://h5.video.weibo.com/api/component"
    val weiboText = "https://m.weibo.cn/status"

    // 抖音电脑网页版视频
    val douyinVideo = "https://www.douyin.com/video/"
    // 抖音手机版视频
    val douyinVideo1 = "https://www.iesdouyin.com/share/video/"
    val hwMusicUrl = "https://portal-drcn.music.dbankcloud.cn/music-play-service/v3/service/file/bycontentcode"
    // 苹果音乐详情页面地址
    val appleMusicAlbumUrl = "https://music.apple.com/cn/album/"

    /**
     * 判断是否为汽水音乐或视频
     */
    fun isQSMedia(url:String):Boolean{
        // Example: the track prefix followed by a track id returns true, while the same link with
        // http instead of https returns false.
        return url.startsWith(qishuiMusicURL) || url.startsWith(qishuiVideoURL)
    }

    fun isSupportURL(url:String):Boolean{
        // Only these three share-page prefixes are checked, and they are also the first three
        // entries of isShouldIntercept.
        return url.startsWith(qishuiMusicURL1) || url.startsWith(qishuiMusicURL2) || url.startsWith(qqMusicURL1)
    }

    fun isShouldIntercept(url: String):Boolean{
        // Plain OR chain that stops at the first matching prefix, so the order affects only speed
        // and not the result.
        return url.startsWith(qishuiMusicURL1) ||
                url.startsWith(qishuiMusicURL2) ||
                url.startsWith(qqMusicURL1) ||
                url.startsWith(kugouYouthMVAPI) ||
                url.startsWith(kugouYouthMusicURL) ||
                url.startsWith(kugouOrKugouYouthAlbumsAPI) ||
                url.startsWith(kugouSongListURL) ||
                url.startsWith(appleMusicURL) ||
                url.startsWith(kugouYouthMusicListAPI) ||
                url.startsWith(qqMusicAlbum1) ||
                url.startsWith(neteastRadioProgram) ||
                url.startsWith(neteastMV) ||
                url.startsWith(qqMusicMV) ||
                url.startsWith(qqMusicUrl) ||
                url.startsWith(bodianApi)
    }

    fun isShouldParseSchemeIntercept(url: String):Boolean{
        // Starts from isShouldIntercept, so every intercepted URL also counts here, along with the
        // extra page and API prefixes below.
        return isShouldIntercept(url) ||
                url.startsWith(ximalayaMusicUrl) ||
                url.startsWith(ximalayaStoryUrl) ||
                url.startsWith(xhsPost) ||
                url.startsWith(bilibiliVideoApi) ||
                url.startsWith(ksVideo) ||
                url.startsWith(ximalayaShelfUrl) ||
                url.startsWith(weiboText) ||
                url.startsWith(douyinVideo) ||
                url.startsWith(douyinVideo1) ||
                url.startsWith(appleMusicAlbumUrl) ||
                url.startsWith(kugouArtistApi) ||
                url.startsWith(bodianApi)
    }

    /**
     * 需要获取页面上的信息
     */
    fun isShouldGetInfoFromHtml(url: String?):Boolean{
        // Null or empty input yields false before any prefix test is made, and a URL made of
        // neteasePlaySong2 followed by a query string yields true.
        return url?.isNotEmpty()==true && (url?.startsWith(neteasePlaySong1)==true ||
                url?.startsWith(neteasePlaySong2)==true ||
                url?.startsWith(neteastMV)==true
                )
    }

    fun isShouldGetPOSTParam(url: String?):Boolean{
        // The safe call turns null into false, and only URLs starting with neteastRadioProgram
        // return true.
        return url?.startsWith(neteastRadioProgram)==true
    }


}
