/*
 * Two-pane picker of app URL schemes. A fixed list of apps is shown in one RecyclerView, and
 * tapping an app fills a second RecyclerView with that app's schemes. Tapping a scheme only
 * forwards it to mListener; the dialog stays open until the caller or the close button dismisses
 * it. The scheme adapter is rebuilt on each app tap, so the second list shows only the most
 * recently chosen app.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.AppInfo
import com.quavinor.nfcwriter.bean.AppScheme
import com.quavinor.nfcwriter.databinding.DialogSchemeSelectorBinding
import com.quavinor.nfcwriter.ui.base.OnItemClickListener

/**
 * mContext is passed to the base dialog and reused to build both layout managers.
 */
class SchemeSelectorDialog(var mContext: Context) : DefaultDialog<DialogSchemeSelectorBinding>(mContext) {

    /**
     * Receives the tapped scheme row's view, its AppScheme and its position. If unset, scheme taps
     * have no effect. SchemeInputDialog sets it to copy the scheme into its field and dismiss this
     * dialog.
     */
    var mListener: OnItemClickListener<AppScheme>? = null
    /**
     * Fixed catalogue of apps, each with display-name and scheme pairs, shown in the order written
     * here. Many values are incomplete templates: they end in "/" or "=", or carry empty query
     * parameters. Others hold a sample identifier or parameters. Because SchemeInputDialog places
     * the chosen value into an editable field, such entries can be completed there before use.
     * Adding an app or scheme only needs a new AppInfo or AppScheme entry in this list.
     */
    private val appList = listOf(
        AppInfo(
            "网易云",
            listOf(
                AppScheme("打开并播放指定音乐", "orpheus://song/30431375/?autoplay=1"),
                AppScheme("歌手页", "orpheus://artist/"),
                AppScheme("指定歌单", "orpheus://playlist/"),
                AppScheme("指定专辑", "orpheus://album/"),
                AppScheme("播放个人电台", "orpheus://radio/"),
                AppScheme("播放指定博客节目", "orpheus://program/2529571370/?autoplay=1"),
            ),
        ),
        AppInfo(
            "QQ音乐",
            listOf(
                AppScheme("播放歌曲", "qqmusic://qq.com/media/playSonglist?p="),
                AppScheme("歌手页", "qqmusic://qq.com/ui/singer?p="),
                AppScheme("专辑页面", "qqmusic://qq.com/ui/album?p="),
            ),
        ),
        AppInfo(
            "微信", listOf(
                AppScheme("扫一扫", "weixin://scanqrcode")
            )
        ),
        AppInfo(
            "QQ", listOf(
                AppScheme(
                    "QQ群", "mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&uin=QQ群号"
                ),
                AppScheme(
                    "QQ联系人", "mqqapi://card/show_pslcard?src_type=internal&version=1&uin=10000"
                )
            )
        ),
        AppInfo(
            "支付宝", listOf(
                AppScheme("收款", "alipays://platformapi/startapp?appId=20000123"),
                AppScheme("付款", "alipays://platformapi/startapp?appId=20000056"),
                AppScheme("转账", "alipayqr://platformapi/startapp?saId=20000116"),
                AppScheme("扫一扫", "alipayqr://platformapi/startapp?saId=10000007"),
                AppScheme("乘车码", "alipayqr://platformapi/startapp?saId=200011235"),
                AppScheme("记账本", "alipays://platformapi/startapp?appId=20000168"),
                AppScheme("滴滴", "alipays://platformapi/startapp?appId=20000778"),
                AppScheme("蚂蚁森林", "alipays://platformapi/startapp?appId=60000002"),
                AppScheme("手机充值", "alipayqr://platformapi/startapp?saId=10000003"),
                AppScheme("打开生活缴费", "alipays://platformapi/startapp?appId=20000193"),
                AppScheme("彩票", "alipays://platformapi/startapp?appId=10000011"),
                AppScheme("股票", "alipays://platformapi/startapp?appId=20000134"),
                AppScheme("快递查询", "alipays://platformapi/startapp?appId=20000754"),
                AppScheme("还信用卡", "alipays://platformapi/startapp?appId=09999999"),
                AppScheme("收款扫码", "alipayqr://platformapi/startapp?saId=10000007"),
            )
        ),

        AppInfo(
            "抖音", listOf(
                AppScheme("指定视频", "snssdk1128://aweme/detail/"),
                AppScheme("用户中心", "snssdk1128://user/profile/81939158402"),
                AppScheme("搜索", "snssdk1128://search/"),
                AppScheme("热搜", "snssdk1128://search/trending"),
            )
        ),
        AppInfo(
            "小红书", listOf(
                AppScheme("主页", "xhsdiscover://home"),
                AppScheme("用户", "xhsdiscover://user/"),
                AppScheme("笔记", "xhsdiscover://item/"),
                AppScheme("视频", "xhsdiscover://video_feed/"),
                AppScheme("搜索", "xhsdiscover://search/result"),
                AppScheme("商品搜索", "xhsdiscover://instore_search/result"),
            )
        ),
        AppInfo(
            "bilibili", listOf(
                AppScheme("播放视频", "bilibili://video/"),
                AppScheme("Up主主页", "bilibili://space/")
            )
        ),
        AppInfo(
            "酷狗", listOf(
                AppScheme(
                    "播放音乐", "kugou://start.weixin?{\"cmd\":212,\"jsonStr\":{\"hash\":\"3c6dccdac032ad2bf04f1d3c679694c0\",\"filename\":\"鹏鹏、池立铎 - 英雄泪\",\"bitrate\":128,\"duration\":183,\"extname\":\"mp3\",\"pay_type\":1,\"expand\":\"\"}}"
                ),
                AppScheme("首页", "kugou://m.kugou.com/home?"),
                AppScheme("KTV", "kugou://start.ktv"),
                AppScheme(
                    "歌手页", "kugou://start.weixin?{\"cmd\":\"305\",\"jsonStr\":{\"singerid\":184088,\"singerName\":\"鹏鹏\"}}"
                ),
            )
        ),
        AppInfo(
            "酷狗概念版", listOf(
                AppScheme(
                    "播放音乐",
                    "kugouyouth://start.weixin?{\"cmd\":,\"jsonStr\":{\"filename\":,\"filesize\":,\"hash\":,\"bitrate\":,\"extname\":,}}"
                ),
                AppScheme(
                    "播放视频",
                    "kugouyouth://youth.kugou.com?action=1&channelid=&fileid="
                ),

                )
        ),
        AppInfo(
            "汽水音乐", listOf(
                AppScheme("播放音乐", "luna://luna.com/playing?track_id="),
                AppScheme("播放视频", "luna://luna.com/videoplay?video_type=ugc_video&video_id="),
                AppScheme("播放歌单", "luna://luna.com/artist?artist_id="),
                AppScheme("播放专辑", "luna://luna.com/album?album_id="),
                AppScheme("正在播放", "luna://luna.com/playing"),
                AppScheme("播放列表", "luna://luna.com/playlist?playlist_id="),

                )
        ),
        AppInfo(
            "知乎", listOf(
                AppScheme("跳转文章", "zhihu://articles/"),
                AppScheme("作者", "zhihu://people/"),
            )
        ),
        AppInfo(
            "淘宝", listOf(
                AppScheme("搜索", "taobao://m.taobao.com/?q=鞋子"),
                AppScheme("商品页", "taobao://h5.m.taobao.com/awp/core/detail.htm?id="),
            )
        ),
        AppInfo(
            "高德地图", listOf(
                AppScheme("地点", "amapuri://viewMap?lat=&lon=&poiname=dev="),
                AppScheme("导航", "amapuri://route/plan?slat=&slon=&dlat=&dlon=&dev=&t=&sname=&dname="),
            )
        ),
    )

    /**
     * Binding inflated from this dialog's layoutInflater, giving access to the header, both lists
     * and the close button used in initView.
     */
    override fun initViewBinding(): DialogSchemeSelectorBinding {
        return DialogSchemeSelectorBinding.inflate(layoutInflater)
    }

    /**
     * The getter always returns true and the setter discards its argument, so assigning closeable
     * from outside cannot change the value this dialog reports.
     */
    override var closeable: Boolean
        get() = true
        set(value) {}

    /**
     * Sets the title and makes the header close button dismiss the dialog. It gives both lists
     * layout managers before any adapter is attached.
     */
    override fun initView() {
        binding.headerLayout.dialogTitleTv.text = getString(R.string.select_app_scheme)
        binding.headerLayout.closeBtn.setOnClickListener { dismiss() }
        // Both lists scroll vertically and are not reversed, so the first entry of appList appears
        // at the top.
        binding.appRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        binding.schemeRv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        val adapter = AppAdapter()
        adapter.mOnItemClickListener = object : OnItemClickListener<AppInfo> {
            override fun onClick(v: View, t: AppInfo?, pos: Int) {
                // Each app tap makes a new scheme adapter that replaces the previous one, dropping
                // the earlier app's schemes. Inside the nested listener, t and pos shadow the
                // outer ones and refer to the scheme, not the app.
                val schemeAdapter = AppSchemeAdapter()
                binding.schemeRv.adapter = schemeAdapter
                schemeAdapter.submitList(t?.schemeList)
                schemeAdapter.mOnItemClickListener = object : OnItemClickListener<AppScheme> {
                    override fun onClick(v: View, t: AppScheme?, pos: Int) {
                        // Forwards the view, scheme and position unchanged; this dialog closes
                        // nothing itself on selection.
                        mListener?.onClick(v, t, pos)
                    }

                }
            }

        }
        binding.appRv.adapter = adapter
        // The app list is submitted once. Until an app is tapped the scheme list has no adapter,
        // so it shows nothing.
        adapter.submitList(appList)
    }
}
