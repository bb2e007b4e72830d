/*
 * Holds URI strings that open screens in third-party apps through their custom schemes, grouped by
 * app prefix such as ALIPAY_, NETEAST_, QI_SHUI_ and XHS_. Constants fall into two kinds. Some are
 * complete URIs with fixed ids or queries. Others end in "/", "?", "=" or "p=" and are prefixes
 * that need an id or parameter string appended before use. getXiMaLaYaScheme is the only member
 * that builds a URI itself. It fills in a message type code chosen from msgType and the given
 * track id.
 */
package com.quavinor.nfcwriter.ui.task

/**
 * Values are plain strings with no escaping or validation; whatever is appended to a prefix goes
 * into the URI as is. ALIPAY_QR and alipay_collection hold the same string. AMAP_LOCATION and
 * AMAP_NAVI carry empty parameters that must be filled in by string editing rather than by
 * appending.
 */
object AppSchemeConstant {

    // WeChat
    /**
     * open WeChat scan ui
     */
    const val WECHAT_OPEN_QR = "weixin://scanqrcode"

    // AliPay
    /**
     * stand pay
     */
    const val ALIPAY_PAY = "alipays://platformapi/startapp?appId=20000056"

    /**
     * top up for others transaction
     */
    const val ALIPAY_TOP_UP = "alipayqr://platformapi/startapp?saId=10000003"

    /**
     * for others
     */
    const val ALIPAY_TRANSFORM = "alipayqr://platformapi/startapp?saId=20000116"

    /**
     * scan ui
     */
    const val ALIPAY_QR = "alipayqr://platformapi/startapp?saId=10000007"

    /**
     * bus
     */
    const val ALIPAY_BUS = "alipayqr://platformapi/startapp?saId=200011235"

    /**
     * ant forest
     */
    const val ALIPAY_ANT_FOREST = "alipays://platformapi/startapp?appId=60000002"

    /**
     * stock
     */
    const val ALIPAY_STOCK = "alipays://platformapi/startapp?appId=20000134"

    /**
     * tally book
     */
    const val ALIPAY_TALLY_BOOK = "alipays://platformapi/startapp?appId=20000168"

    /**
     * alipay 集福
     */
    const val ALIPAY_COLLECTION = "alipays://platformapi/startapp?appId=20000123"

    /**
     * alipay 缴费
     */
    const val ALIPAY_PAY_FEE = "alipays://platformapi/startapp?appId=20000193"

    /**
     * credit card ui
     */
    const val ALIPAY_CREDIT_CARD = "alipays://platformapi/startapp?appId=09999999"

    /**
     * alipay 二维码收款
     */
    const val alipay_collection = "alipayqr://platformapi/startapp?saId=10000007"

    /**
     * alipay lottery
     */
    const val ALIPAY_LOTTERY = "alipays://platformapi/startapp?appId=10000011"

    /**
     * alipay 快递
     */
    const val ALIPAY_EXPRESS = "alipays://platformapi/startapp?appId=20000754"

    /**
     * alipay 滴滴
     */
    const val ALIPAY_DIDI = "alipays://platformapi/startapp?appId=20000778"

    // AMap
    /**
     * show location
     */
    const val AMAP_LOCATION = "amapuri://viewMap?lat=&lon=&poiname=dev="

    /**
     * route planning
     */
    const val AMAP_NAVI = "amapuri://route/plan?slat=&slon=&dlat=&dlon=&dev=&t=&sname=&dname="

    // QQ
    /**
     * open user card
     */
    const val QQ_CONTACT = "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=10000"

    /**
     * open group card
     */
    const val QQ_GROUP = "mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin=QQ群号"

    // DY
    /**
     * 用户主页
     */
    const val DY_USER = "snssdk1128://user/profile/10000000000"

    /**
     * 抖音用户主页 sec_uid - 这种方式直接跳转到Webview加载，弊端是必须url中所带的sec_uid才生效，所以只能动态创建tag写入
     */
    const val DY_USER_PREFIX =
        "snssdk1128://user/profile?browser_name=safari&sec_uid="

    /**
     * 搜索视频
     * snssdk1128://search/?keyword=%E6%96%97%E5%9B%BE
     */
    const val DY_SEARCH = "snssdk1128://search/"

    /**
     * 播放视频
     * snssdk1128://aweme/detail/7041953650510975240?refer=search&gd_label=search_aladin_neg_two_board_aweme&feed_type=0&search_type=video_tab&request_id=202206282244330102230830414A1A5CAD&search_result_id=7109345054666603526&log_pb=%7B%22impr_id%22%3A%22202206282244330102230830414A1A5CAD%22%2C%22trending_report%22%3A%22%7B%5C%22churn%5C%22%3A%5B%5D%2C%5C%22impr_id%5C%22%3A%5C%22202206282244330102230830414A1A5CAD%5C%22%2C%5C%22is_hot%5C%22%3A0%2C%5C%22source%5C%22%3A%5C%22video%5C%22%2C%5C%22strong_churn%5C%22%3A%5B%5D%2C%5C%22surge%5C%22%3A%5B%5D%2C%5C%22top_trending%5C%22%3A%5B%5B%5C%221653869476%5C%22%2C%5C%2263%5C%22%2C%5C%22001%5C%22%5D%2C%5B%5C%221653868876%5C%22%2C%5C%221%5C%22%2C%5C%22001%5C%22%5D%2C%5B%5C%221653527050%5C%22%2C%5C%222%5C%22%2C%5C%22001%5C%22%5D%5D%2C%5C%22video_insert_type%5C%22%3A%5C%22pure_rec1123%5C%22%2C%5C%22video_list%5C%22%3A%5B%5C%227041953650510975240%5C%22%2C%5C%227039236447859072287%5C%22%2C%5C%227040091961047055648%5C%22%5D%2C%5C%22word_info%5C%22%3A%5B%5B%5C%221694612718196745%5C%22%2C%5C%22%E6%96%97%E5%9B%BE%5C%22%2C%5C%220%5C%22%5D%2C%5B%5C%221653869476%5C%22%2C%5C%22%E6%96%97%E5%9B%A21653869476%5C%22%2C%5C%22%5C%22%5D%2C%5B%5C%221653868876%5C%22%2C%5C%22%E6%96%97%E5%9B%A21653868876%5C%22%2C%5C%22%5C%22%5D%2C%5B%5C%221653527050%5C%22%2C%5C%22%E6%96%97%E5%9B%A21653527050%5C%22%2C%5C%22%5C%22%5D%5D%2C%5C%22words_num%5C%22%3A4%2C%5C%22word_info_from_obt%5C%22%3A%5C%22%7B%5C%5C%5C%22word_info%5C%5C%5C%22%3A%5B%5B%5C%5C%5C%221694612718196745%5C%5C%5C%22%2C%5C%5C%5C%5C%22%E6%96%97%E5%9B%BE%5C%5C%5C%5C%22%2C%5C%5C%5C%220%5C%5C%5C%22%5D%2C%5B%5C%5C%5C%221653869476%5C%5C%5C%22%2C%5C%5C%5C%5C%22%E6%96%97%E5%9B%A21653869476%5C%5C%5C%5C%22%2C%5C%5C%5C%5C%22%5C%5C%5C%5C%22%5D%2C%5B%5C%5C%5C%221653868876%5C%5C%5C%22%2C%5C%5C%5C%5C%22%E6%96%97%E5%9B%A21653868876%5C%5C%5C%5C%22%2C%5C%5C%5C%5C%22%5C%5C%5C%5C%22%5D%2C%5B%5C%5C%5C%221653527050%5C%5C%5C%22%2C%5C%5C%5C%5C%22%E6%96%97%E5%9B%A21653527050%5C%5C%5C%5C%22%2C%5C%5C%5C%5C%22%5C%5C%5C%5C%22%5D%5D%7D%5C%22%2C%5C%22hot_words_num%5C%22%3A1%7D%22%7D
     */
    const val DY_VIDEO = "snssdk1128://aweme/detail/"

    /**
     * 抖音热搜榜
     * snssdk1128://search/trending
     */
    const val DY_HOT_SEARCH = "snssdk1128://search/trending"

    /**
     * 抖音热榜视频
     * snssdk1128://search/trending?type=1
     */
    const val DY_HOT_VIDEO = "snssdk1128://search/trending?type=1"

    // KuAiShou
    /**
     * 播放视频
     */
    const val KUAI_SHOU_VIDEO = "kwai://work/"

    /**
     * query suffix that starts playback
     */
    const val AUTO_PLAY = "?autoplay=1"

    // WangYi
    /**
     * 单曲播放(播放链接为 https://music.163.com/song?id=30431375  )
     */
    const val NETEAST_PLAY_SONG = "orpheus://song/30431375/?autoplay=1"

    /**
     * Joined as prefix + id + NETEAST_PLAY_SONG_SUFFIX, this builds a URI of the same form as
     * NETEAST_PLAY_SONG. For example, prefix + "30431375" + suffix equals NETEAST_PLAY_SONG
     * exactly.
     */
    const val NETEAST_PLAY_SONG_PREFIX = "orpheus://song/"

    /**
     * The same autoplay query as AUTO_PLAY, but preceded by a slash, matching the path form used
     * in NETEAST_PLAY_SONG.
     */
    const val NETEAST_PLAY_SONG_SUFFIX = "/?autoplay=1"

    /**
     * 播放专辑
     * orpheus://album/3230088
     */
    const val NETEAST_ALBUM = "orpheus://album/"

    /**
     * 播放歌单
     * orpheus://playlist/5380687311?dt=0&app_version=8.9.30&id=5380687311&market=meituan2
     */
    const val NETEAST_PLAYLIST = "orpheus://playlist/"

    /**
     * MV 第一种
     * orpheus://nm/MLog/videoDetail?id=A22A3DC685A99CD1A06ED1AFF67DF799
     * 粉红色的回忆 A22A3DC685A99CD1A06ED1AFF67DF799
     */
    const val NETEAST_MV_V1 = "orpheus://nm/MLog/videoDetail?id="

    /**
     * MV 第二种
     * orpheus://nm/MLog/videoDetailV2?id=1D66CA5719A5CD270001365C67006986
     * 别让我担算 1D66CA5719A5CD270001365C67006986
     */
    const val NETEAST_MV_V2 = "orpheus://nm/MLog/videoDetailV2?id="

    /**
     * 播放电台
     * orpheus://radio/794148739?dt=0&app_version=8.9.30&id=794148739&market=meituan2
     */
    const val NETEAST_RADIO = "orpheus://radio/"

    /**
     * 播放歌手主页
     * orpheus://artist/34652
     */
    const val NETEAST_ARTIST = "orpheus://artist/"

    /**
     * 播放播客
     * orpheus://program/2529571370/?autoplay=1&
     */
    const val NETEAST_BROADCAST = "orpheus://program/2529571370/?autoplay=1"

    /**
     * NETEAST_BROADCAST is this prefix followed by a fixed program id and an autoplay query. To
     * target another program, the id and any query have to be appended to this prefix.
     */
    const val NETEAST_BROADCAST_PREFIX = "orpheus://program/"

    // BiliBili
    /**
     * BiliBili视频
     * bilibili://video/893833882?cid=872119815&player_preload=null&player_width=1920&player_height=1080&player_rotate=0
     */
    const val BILIBILI_VIDEO_PLAY = "bilibili://video/"

    /**
     * 打开up主主页
     */
    const val BILIBILI_SPACE = "bilibili://space/"

    /**
     * 打开bilibili专栏
     * bilibili://article/15144869?from=share&opus_fallback=7
     */
    const val BILIBILI_ARTICLE = "bilibili://article/"

    /**
     * bilibili uri
     * bilibili://music/detail/440322?page=playlist&source=H5&fromsource=share_song&avid=893833882&cid=872119815
     */
    const val BILIBILI_MUSIC_DETAIL = "bilibili://music/detail/"

    // KuGou
    /**
     * 酷狗首页
     * kugou://m.kugou.com/home?action=home&adtype=0&hash=2Iag56quhyM7BCvWACdMug&album_id=34628225&albumid=34628225&track=1600&objectId=34628225
     */
    const val KG_HOME = "kugou://m.kugou.com/home?"

    /**
     * 打开酷狗ktv
     * kugou://start.ktv
     */
    const val KG_KTV = "kugou://start.ktv"

    /**
     * 唱歌
     * kugou://start.weixin?{"cmd":212,"jsonStr":{"hash":"778FB8DBC36BC12259461C3D831672C4","filename":"A-Lin - 天后","bitrate":128,"duration":276,"extname":"mp3"}}
     */
    const val KG_MUSIC_PLAY =
        "kugou://start.weixin?{\"cmd\":212,\"jsonStr\":{\"hash\":\"3c6dccdac032ad2bf04f1d3c679694c0\",\"filename\":\"鹏鹏、池立铎 - 英雄泪\",\"bitrate\":128,\"duration\":183,\"extname\":\"mp3\",\"pay_type\":1,\"expand\":\"\"}}"

    /**
     * 听歌
     * kugou://start.weixin?{"cmd":212,"jsonStr":{"hash":"0EC0DFE7A4090B3C5C2C1831D7F3ED51","filename":"G.E.M. 邓紫棋 - 句号","bitrate":128,"duration":235,"extname":"mp3"}}
     */
    const val KG_DEMO_URL =
        "kugouurl://start.weixin?{\"cmd\":212,\"jsonStr\":{\"hash\":\"0EC0DFE7A4090B3C5C2C1831D7F3ED51\",\"filename\":\"G.E.M. 邓紫棋 - 句号\",\"bitrate\":128,\"duration\":235,\"extname\":\"mp3\"}\""

    /**
     * 听歌手歌曲
     * kugou://start.weixin?{"cmd":"305","jsonStr":{"singerid":184088,"singerName":"鹏鹏"}}
     */
    const val KG_SINGLER =
        "kugou://start.weixin?{\"cmd\":\"305\",\"jsonStr\":{\"singerid\":184088,\"singerName\":\"鹏鹏\"}}"

    /**
     * 歌手详情
     * kugou://m.kugou.com/singer/home?singername=\" + singerName + \"&singerid=\" + singerId
     */
    const val KG_MUSIC_ARTICLE =
        "kugou://m.kugou.com/singer/home?singername=\" + singerName + \"&singerid=\" + singerId"

    /**
     * 听音乐
     * kugouyouth://start.weixin?{"cmd":,"jsonStr":{"filename":,"filesize":,"hash":,"bitrate":,"extname":,}}
     */
    const val KG_YOUNG_MUSIC =
        "kugouyouth://start.weixin?{\"cmd\":,\"jsonStr\":{\"filename\":,\"filesize\":,\"hash\":,\"bitrate\":,\"extname\":,}}"

    /**
     * 看vlog等小视频
     * kugouyouth://youth.kugou.com?action=1&channelid=&fileid=&eventid=&msgtype=0&isyoung=1&ispush=1&send_to=&event_name_type=&event_name=&sourcetab=tx_wb
     * kugouyouth://youth.kugou.com?action=1&channelid=global_10&fileid=1972207
     */
    const val KG_YOUNG_VIDEO = "kugouyouth://youth.kugou.com?action=1&channelid=&fileid="

    // QiShui(aka Luna)
    /**
     * 打开Luna
     * luna://luna.com/playing
     */
    const val QI_SHUI_MUSIC_PLAYING = "luna://luna.com/playing"

    /**
     * open luna video
     * luna://luna.com/videoplay?video_id=6668825563399187716&video_type=ugc_video
     */
    const val QI_SHUI_VIDEO_PLAY = "luna://luna.com/videoplay?video_type=ugc_video&video_id="

    /**
     * 打开Luna歌曲
     * luna://luna.com/playing?track_id=6793849069549732875
     */
    const val QI_SHUI_MUSIC_PLAY = "luna://luna.com/playing?track_id="

    /**
     * 打开Luna专辑
     * luna://luna.com/album?album_id=139106
     */
    const val QI_SHUI_MUSIC_ALBUM_ID = "luna://luna.com/album?album_id="

    /**
     * 打开Luna歌单
     * luna://luna.com/playlist?playlist_id=6792055058975157006
     */
    const val QI_SHUI_MUSIC_PLAYLIST = "luna://luna.com/playlist?playlist_id="

    /**
     * 打开Luna歌手
     * luna://luna.com/artist?artist_id=1057777
     */
    const val QI_SHUI_MUSIC_ARTIST_ID = "luna://luna.com/artist?artist_id="

    // QQ Music
    /**
     * 专辑
     * qqmusic://qq.com/ui/album?p=mid=004ENsdq1gTarW
     */
    const val QQ_MUSIC_ALBUM_URL = "qqmusic://qq.com/ui/album?p="

    /**
     * 歌手
     * qqmusic://qq.com/ui/singer?p=mid=003coDmG3pbRtR
     * qqmusic://qq.com/ui/singer?p=song_altname=&netstatus=2&mid=0024BLKB38Yr5o&pic=&singername=%E8%96%9B%E4%B9%8B%E8%B0%A6&praisenum=102972250&song_sex=0&song_birthday=&song_country=&song_singerdesc=& album_desc=&song_singerof=%E8%90%A7%E5%B1%B1%E9%97%B4%E6%B5%81%E8%A1%8C%EF%BC%8C%E8%BF%9E%E7%BB%AD%E5%89%A7%E8%8D%89%E5%85%BC%E8%AF%A0%E7%A4%BE%E6%BC%94%E5%91%98%EF%BC%8C%E8%8E%B7%E5%A5%96%E6%95%B0%E5%8D%81&singerweb=
     */
    const val QQ_MUSIC_SINGER_URL = "qqmusic://qq.com/ui/singer?p="

    /**
     * 歌单
     * qqmusic://qq.com/ui/gedan?p=
     */
    const val QQ_MUSIC_LIST_URL = "qqmusic://qq.com/ui/gedan?p="

    /**
     * 歌曲
     * qqmusic://qq.com/media/playSonglist?p=
     */
    const val QQ_MUSIC_URL = "qqmusic://qq.com/media/playSonglist?p="

    /**
     * mv
     * qqmusic://qq.com/media/playMV?p=
     */
    const val QQ_MV_ALBUM_URL = "qqmusic://qq.com/media/playMV?p="

    // Tmall TaoBao
    /**
     * 搜索宝贝
     * taobao://m.taobao.com/?q=鞋子
     */
    const val TB_SEARCH = "taobao://m.taobao.com/?q=鞋子"

    /**
     * 宝贝详情
     * taobao://h5.m.taobao.com/awp/core/detail.htm?id=635620073950
     */
    const val TB_ITEM = "taobao://h5.m.taobao.com/awp/core/detail.htm?id="

    /**
     * 店铺链接
     * taobao://
     */
    const val TB_SHOP = "taobao://"

    // Xiao Hong Shu
    /**
     * 发现页
     * xhsdiscover://home
     */
    const val XHS_INDEX = "xhsdiscover://home"

    /**
     * 搜索
     * xhsdiscover://search/result?keyword=%E5%A4%8F%E6%97%A5wish%E5%8D%95
     */
    const val XHS_SEARCH = "xhsdiscover://search/result"

    /**
     * 商品搜索
     * xhsdiscover://instore_search/result?keyword=%E6%B5%B4%E5%B8%83
     */
    const val XHS_PRODUCT_SEARCH = "xhsdiscover://instore_search/result"

    /**
     * 笔记
     */
    const val XHS_NOTE = "xhsdiscover://item/"

    /**
     * 改进版笔记跳转
     */
    const val XHS_VIDEO = "xhsdiscover://video_feed/"

    /**
     * 用户
     */
    const val XHS_USER = "xhsdiscover://user/"

    /**
     * 话题
     */
    const val XHS_TOPIC = "xhsdiscover://topic/v2/"

    // Zhi Hu
    /**
     * 回答
     * zhihu://answers/1801774021
     */
    const val ZHIHU_ANSWER = "zhihu://answers/"

    /**
     * 问题
     * zhihu://questions/521637001
     */
    const val ZHIHU_QUESTION = "zhihu://questions/"

    /**
     * 作者
     */
    const val ZHIHU_AUTHOR = "zhihu://people/"

    /**
     * zhuanlan
     * zhihu://articles/1801774021
     */
    const val ZHIHU_ARTICLES = "zhihu://articles/"

    // XiMaLaYa
    fun getXiMaLaYaScheme(msgType: Int, trackId: Long): String {
        // Only msgType 2 changes the code. 1, 0, negatives and any other value all give "438", and
        // 2 gives "11".
        val typeCode = if (msgType == 1) {
            "438"
        } else if (msgType == 2) {
            "11"
        } else {
            "438"
        }
        return "iting://open?msg_type=$typeCode&track_id=${trackId}&start_play_time=0"
    }

}
