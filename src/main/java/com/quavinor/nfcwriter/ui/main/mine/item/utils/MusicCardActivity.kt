/*
 * Turns a pasted music share link into a playable link or app scheme and writes it to an NFC tag
 * as an NDEF message. The paste button loads the link into a WebView and starts a 12-second
 * timeout. For each finished page, the view model is asked for a link, and a non-blank answer
 * reaches parseSuccess; meanwhile the page's rendered HTML is read back through JavaScript and
 * scraped with Jsoup to fill in title, artist and cover. Navigations to three scheme prefixes are
 * caught in shouldOverrideUrlLoading and resolved there instead of being followed. parseSuccess
 * shows the result, cancels the timeout and enables writing, and a tag later delivered through
 * foreground dispatch receives that text as a URI record.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.quavinor.core.util.NetworkUtil
import com.quavinor.core.util.StringUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityMusicCardBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou.ParseCallback
import com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou.ParseSchemeURLViewModel
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.apache.commons.text.StringEscapeUtils
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.io.IOException
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.util.regex.Pattern

class MusicCardActivity : BaseActivity<ActivityMusicCardBinding, ParseSchemeURLViewModel>() {
    /**
     * Runs if no result arrives within 12 seconds of a paste. It clears the result, shows the
     * unsupported-link hint, drops the spinner and reveals the field. parseSuccess and onDestroy
     * both remove it from resultUrlTv's queue. Example: with a paste at 0 ms and a success at 5000
     * ms it never runs; with no success it runs at 12000 ms.
     */
    private val timeoutCallable = Runnable {
        // Shown as a hint: the text stays empty, so no write takes the message for a link
        mBinding.resultUrlTv.text = null
        mBinding.resultUrlTv.setHint(R.string.share_link_not_support)
        stopLoading()
        mBinding.resultUrlTv.visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        // Paired with the disable in onPause, so tag intents reach onNewIntent only while this
        // screen is in the foreground.
        NfcUtils.enableNfcForegroundDispatch(this, nfcAdapter)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // getDefaultAdapter returns null on a device without NFC; the value is passed as it stands
        // to the dispatch calls in onResume and onPause.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)

        mBinding.urlEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * 填充Header
     */
    @Throws(
        KeyManagementException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    private fun requestHtml(url: String) {
        // Builds a client and a GET request whose headers present it as a mobile Chrome browser
        // asking for HTML.
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .header(
                "User-Agent",
                "Mozilla/5.0 (Linux; Android 13; SM-G981B) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/116.0.0.0 Mobile Safari/537.36"
            )
            .header(
                "Accept",
                "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8"
            )
            .header("Accept-Encoding", "gzip, deflate")
            .header("Accept-Language", "zh-CN,zh;q=0.8")
            .header("Content-Type", "text/html; charset=UTF-8")
            .header("Connection", "Keep-Alive")
            .build()
    }

    @Throws(IOException::class)
    private suspend fun parseByJsoup(html: String, url: String) {
        // The page URL is given as the base URI, so relative links in the markup resolve against
        // it.
        val doc = Jsoup.parse(html, url)
        if (doc == null){
            ToastUtils.shortToast(getString(R.string.somgthing_wrong_retry))
            return
        }
        // Picks one scraper by which host substring the page URL contains, tested in this order,
        // and the first match wins. The third branch further splits activity and short links,
        // which go to parseAsKugouYouth, from ordinary pages. A URL matching none of the branches
        // leaves the title, artist and cover as they were.
        if (url.contains("y.qq.com")) {
            // QQ音乐
            parseAsQQMusic(doc)
        } else if (url.contains("music.163.com")) {
            parseByNetease(doc)
        } else if (url.contains("kugou.com")) {
            if (url.contains("activity.kugou.com") || url.contains("t1.kugou.com"))  {
                parseAsKugouYouth(doc)
            } else {
                parseAsKugou(doc)
            }
        } else if (url.contains("music.douyin.com/qishui") || url.contains("www.qishui.com")) {
            parseLunaMusic(doc)
        } else if (url.contains("music.apple.com")) {
            parseAppleMusic(doc)
        } else if (url.contains("music.dbankcloud.cn") || url.contains("hwmediacenter://com.android.mediacenter")) {
            parseAsHWMusic(doc, url)
        }
    }

    private suspend fun parseAsHWMusic(doc: Document, url: String) {
        // Any URL containing the word music takes the song branch, which reads the cover from
        // image-cd, the title from the first child of song-name and the artist text. Every other
        // URL is treated as a video page.
        if (url.contains("music")) {
            // 歌曲URL
            val wrapper = doc.getElementsByClass("image-cd")
            if (wrapper.isNotEmpty()) {
                val imageUrl = wrapper[0].attr("src")
                if (imageUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(imageUrl).into(mBinding.ivAlbum)
                    }
                }
            }
            val songName = doc.getElementsByClass("song-name")
            if (songName.isNotEmpty()) {
                val log = songName[0].children()
                if (log.isNotEmpty()) {
                    val hwCover = log[0].text()
                    if (hwCover.isNotEmpty()) {
                        withContext(Dispatchers.Main) { mBinding.musicName.text = hwCover }
                    }
                }
            }
            val singerName = doc.getElementsByClass("singer-name textellis")
            if (singerName.isNotEmpty()) {
                val log = singerName[0].text()
                if (log.isNotEmpty()) {
                    withContext(Dispatchers.Main) { mBinding.tvArtist.text = log }
                }
            }

        } else {
            // 视频URL
            val wrapper = doc.getElementsByClass("videowrapper")
            if (wrapper.isNotEmpty()) {
                // 获取背景图片URL
                val log = wrapper[0].attr("style")
                // Strips the fixed prefix and suffix of the inline style to leave the image URL: a
                // style of background-image: url(X;); pointer-events: auto; becomes X. A style in
                // any other form loses only the pieces that match, and the remaining text is
                // handed to Glide.
                val backgroundUrl = log.replace("background-image: url(", "")
                    .replace(";); pointer-events: auto;", "")
                if (backgroundUrl.isNotEmpty()) {
                    Glide.with(this).load(backgroundUrl).into((mBinding.ivAlbum))
                }
            }

            val hwTitle = doc.getElementsByClass("title")
            if (hwTitle.isNotEmpty()) {
                val log = hwTitle[0].text()
                if (log.isNotEmpty()) {
                    withContext(Dispatchers.Main) { mBinding.musicName.text = log }
                }
            }
        }
    }

    private suspend fun parseAsQQMusic(doc: Document) {
        // Fields are filled in document order, and a later match overwrites an earlier one in the
        // same view. So text_con replaces a song_name__text title when both exist. The bg__img
        // cover gives way to top_wrap__bg and then to the video poster. A missing element or empty
        // value skips only that step.
        val artistName = doc.getElementsByClass("singer_name")
        if (artistName.isNotEmpty()) {
            // 获取歌手
            withContext(Dispatchers.Main) { mBinding.tvArtist.text = artistName[0].text() }
        }
        val songName = doc.getElementsByClass("song_name__text")
        if (songName.isNotEmpty()) {
            // 获取歌名
            withContext(Dispatchers.Main) { mBinding.musicName.text = songName[0].text() }
        }

        val background = doc.getElementsByClass("bg__img")
        if (background.isNotEmpty()) {
            // 获取背景图片URL
            var url = background[0].attr("src").replace("\"", "")
            if (url.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(url).into(mBinding.ivAlbum)
                }
            }
        }

        val songText = doc.getElementsByClass("text_con")
        if (songText.isNotEmpty()) {
            // 获取歌名
            val log = songText[0].text()
            if (log.isNotEmpty()) {
                mBinding.musicName.text = log
            }
        }

        val topBg = doc.getElementsByClass("top_wrap__bg ")
        if (topBg.isNotEmpty()) {
            // 获取top图片经URL
            val url = topBg[0].attr("src").replace("\"", "")
            if (url.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(url).into(mBinding.ivAlbum)
                }
            }
        }

        val videoCover = doc.getElementsByClass("video_player__preview js_qv_poster")
        if (videoCover.isNotEmpty()) {
            // 获取视频封面图片URL
            val log = videoCover[0].attr("style")
            if (log.isNotEmpty()) {
                // Takes the first https URL ending in .jpg?max_age= plus digits from the inline
                // style, ignoring case. A style with no such URL leaves the cover as it was.
                val pattern = Pattern.compile("https://[0-9a-zA-Z/_.?&=]+\\.jpg\\?max_age=[0-9]+", Pattern.CASE_INSENSITIVE)
                val matcher = pattern.matcher(log)
                if (matcher.find()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(matcher.group()).into(mBinding.ivAlbum)
                    }
                }
            }
        }
    }

    private suspend fun parseAsKugouYouth(doc: Document) {
        // 获取背景图片URL
        val background = doc.getElementsByClass("Detail_songBgItemCover__XHG8i")
        if (background.isNotEmpty()) {
            val log = background[0]
            // With a style of background-image: url("X"); the two replaces leave X. The cover item
            // further down uses the unquoted form url(X); and strips it the same way.
            val url = log.attr("style").replace("background-image: url(\"", "").replace("\");", "")
            if (url.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(url).into(mBinding.ivAlbum)
                }
            }
        }
        // 获取歌词
        val lights = doc.getElementsByClass("Detail_light__3bsXe")
        // The lyric line goes into the title field and is overwritten by songBody_songName__a1gC8
        // further down when that element is present.
        if (lights.isNotEmpty()) {
            val lightElements = lights[0].text()
            withContext(Dispatchers.Main) { mBinding.musicName.text = lightElements }
        }

        // 获取封面
        val coverUrl = doc.getElementsByClass("Detail_songCoverItem__1_hLW Detail_active__3V4dX")
        if (coverUrl.isNotEmpty()) {
            val log = coverUrl[0]
            val url = log.attr("style")
                .replace("background-image: url(", "")
                .replace(");", "")
            if (url.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(url).into(mBinding.ivAlbum)
                }
            }
        }

        // 获取包裹封面的div
        val imgCovers = doc.getElementsByClass("songBody_imgCover__PaoKW")
        if (imgCovers.isNotEmpty()) {
            val log = imgCovers[0].children()
            if (log.isNotEmpty()) {
                val imageUrl = log[0].attr("src")
                if (imageUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(imageUrl).into(mBinding.ivAlbum)
                    }
                }
            }
        }

        // 获取歌曲名称

        val songNames = doc.getElementsByClass("songBody_songName__a1gC8")
        if (songNames.isNotEmpty()) {
            val log = songNames[0].children()
            if (log.isNotEmpty()) {
                withContext(Dispatchers.Main) { mBinding.musicName.text = log[0].text() }
            }
        }
        // 获取歌手信息

        val singerElements = doc.getElementsByClass("songBody_singer__1oX5H")
        if (singerElements.isNotEmpty()) {
            val singers = singerElements[0].children()
            if (singers.isNotEmpty()) {
                withContext(Dispatchers.Main) { mBinding.tvArtist.text = singers[0].text() }
            }
        }
    }

    private suspend fun parseAsKugou(doc: Document) {
        // 图片
        val picCons = doc.getElementsByClass("pic_con")
        if (picCons.isNotEmpty()) {
            val log = picCons[0].children()
            if (log.isNotEmpty()) {
                val picture = log[0].attr("src")
                if (picture.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(picture).into(mBinding.ivAlbum)
                    }
                }
            }
        }
        // 歌曲名称
        val songNames = doc.getElementById("play_song")
        if (songNames != null) {
            withContext(Dispatchers.Main) { mBinding.musicName.text = songNames.text() }
        }

        //歌手名称
        val singerNames = doc.getElementById("play_singer")
        if (singerNames != null) {
            withContext(Dispatchers.Main) { mBinding.tvArtist.text = singerNames.text() }
        }
        // 封面图
        val coverImgs = doc.getElementById("cover")
        if (coverImgs != null) {
            val log = coverImgs.children()
            if (log.isNotEmpty()) {
                val cover = log[0].attr("src")
                if (cover.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(cover).into(mBinding.ivAlbum)
                    }
                }
            }
        }
        // MV名称
        val mvNames = doc.getElementById("mv_name")
        if (mvNames != null) {
            withContext(Dispatchers.Main) { mBinding.musicName.text = mvNames.text() }
        }
    }

    private suspend fun parseByNetease(doc: Document) {
        // 歌曲名称
        val songNameDivs = doc.getElementById("m-songInfo-song-name-text")
        if (songNameDivs != null) {
            withContext(Dispatchers.Main) { mBinding.musicName.text = songNameDivs.text() }
        }
        // 歌手
        val singerDivs = doc.getElementsByClass("m-songInfo-artist")
        if (singerDivs.isNotEmpty()) {
            // 获取歌手名称
            withContext(Dispatchers.Main) { mBinding.tvArtist.text = singerDivs[0].text() }
        }

        // 专辑封面
        val iconDiv = doc.getElementsByClass("u-img")
        if (iconDiv.isNotEmpty()) {
            // 获取专辑封面
            val url = iconDiv[0].attr("src").replace("\"", "")
            if (url.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(url).into(mBinding.ivAlbum)
                }
            }
        }
        // 歌词部分
        val lyricDiv = doc.getElementsByClass("vApjLp")
        if (lyricDiv.isNotEmpty()) {
            // 获取歌词
            val lyrics = lyricDiv[0].children()
            if (lyrics.isNotEmpty()) {
                val lyric = lyrics[0].text()
                if (lyric.isNotEmpty()) {
                    withContext(Dispatchers.Main) { mBinding.musicName.text = lyric }
                }
            }
        }
        // VIP专辑封面
        val scriptDocument = doc.getElementsByTag("script")
        // Every script tag is scanned, and each match starts a load into the same view, so the
        // last matching script sets the cover unless _2oXLCR follows. The matched text still
        // begins with the imageUrl key and its quotes, which the replace strips to leave the URL.
        for (element in scriptDocument) {
            val pattern = Pattern.compile("imageUrl\":\"http://[A-Z0-9a-z/.?&=_]+.jpg")
            val matcher = pattern.matcher(element.html())
            if (matcher.find()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity)
                        .load(matcher.group().replace("imageUrl\":\"", ""))
                        .into(mBinding.ivAlbum)
                }
            }
        }
        // VIP专辑封面
        val vipIcon = doc.getElementsByClass("_2oXLCR")
        if (vipIcon.isNotEmpty()) {
            val log = vipIcon[0].attr("src")
            var url = log
            if (log.isNotEmpty()) {
                // A src without http, such as a protocol-relative //host/path value, gains the
                // https: prefix; a value already holding http is used unchanged.
                if (!log.contains("http")) {
                    url = "https:$log"
                }
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(url).into(mBinding.ivAlbum)
                }
            }
        }
    }

    private suspend fun parseLunaMusic(doc: Document) {
        // The artist comes from artist-name ellipse and then from artist, and the title from the
        // video-name child and then from the title child, with later matches overwriting earlier
        // ones. A video element's src is also handed to Glide as the cover.
        val artistNames = doc.getElementsByClass("artist-name ellipse")
        if (artistNames.isNotEmpty()) {
            mBinding.tvArtist.text = artistNames[0].text()
        }
        val lunaVideoNames = doc.getElementsByClass("video-name")
        if (lunaVideoNames.isNotEmpty()) {
            val lunaVideoName = lunaVideoNames[0].children()
            if (lunaVideoName.isNotEmpty()) {
                val log = lunaVideoName[0].text()
                if (log.isNotEmpty()) {
                    withContext(Dispatchers.Main) { mBinding.musicName.text = log }
                }
            }
        }

        val videos = doc.getElementsByTag("video")
        if (videos.isNotEmpty()) {
            val log = videos[0].attr("src")
            if (log.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(log).into(mBinding.ivAlbum)
                }
            }
        }

        val titles = doc.getElementsByClass("title")
        if (titles.isNotEmpty()) {
            val log = titles[0].children()
            if (log.isNotEmpty()) {
                val title = log[0].text()
                if (title.isNotEmpty()) {
                    withContext(Dispatchers.Main) { mBinding.musicName.text = title }
                }
            }
        }

        val artistElements = doc.getElementsByClass("artist")
        if (artistElements.isNotEmpty()) {
            val log = artistElements[0].text()
            if (log.isNotEmpty()) {
                withContext(Dispatchers.Main) { mBinding.tvArtist.text = log }
            }
        }

        // 获取所有img元素
        val elements = doc.getElementsByTag("img")
        // Every img whose alt is exactly a-image starts a load, so with several such images the
        // last one in document order is the cover left on screen.
        for (element in elements) {
            // 检查img元素的alt属性是否为a-image
            if (element.attr("alt") == "a-image") {
                // 获取src属性中的URL
                val imageUrl = element.attr("src")
                if (imageUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(imageUrl).into(mBinding.ivAlbum)
                    }
                }
            }
        }
    }

    private suspend fun parseAppleMusic(doc: Document) {
        // The title and artist come from the first child of the two headings elements. The cover
        // comes from the content of a twitter:image meta tag, and if there are several, the last
        // non-empty one is what stays loaded.
        val songNameHeadingsTitle = doc.getElementsByClass("headings__title svelte-1fpig7d")
        if (songNameHeadingsTitle.isNotEmpty()) {
            // 获取歌曲名称
            val log = songNameHeadingsTitle[0].children()
            if (log.isNotEmpty()) {
                val title = log[0].text()
                if (title.isNotEmpty()) {
                    withContext(Dispatchers.Main) { mBinding.musicName.text = title }
                }
            }
        }

        val singerHeadingsTitle = doc.getElementsByClass("headings__subtitles svelte-1fpig7d")
        if (singerHeadingsTitle.isNotEmpty()) {
            // 获取歌手名称
            val log = (singerHeadingsTitle[0].children())
            if (log.isNotEmpty()) {
                val title = log[0].text()
                if (title.isNotEmpty()) {
                    withContext(Dispatchers.Main) { mBinding.tvArtist.text = title }
                }
            }
        }

        // 获取所有meta元素
        val elements = doc.getElementsByTag("meta")
        for (element in elements) {
            // 检查meta元素的name属性是否为twitter:image
            if (element.attr("name") == "twitter:image") {
                // 获取content属性中的URL
                val content = element.attr("content")
                if (content.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(content).into(mBinding.ivAlbum)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancels a pending timeout so that it cannot touch the views after the screen is gone.
        mBinding.resultUrlTv.removeCallbacks(timeoutCallable)
        super.onDestroy()
    }

    /**
     * Called from the WebView client for scheme links and page results, and from the
     * ParseCallback. The text set here is what prepareNdefData later writes. RESULT_OK is set only
     * when the launching intent carried a non-empty parse_url extra, and the result goes back
     * under that same key; otherwise no activity result is set.
     */
    fun parseSuccess(result: String) {
        mBinding.resultUrlTv.text = result
        mBinding.resultUrlTv.visibility = View.VISIBLE
        stopLoading()
        mBinding.resultUrlTv.removeCallbacks(timeoutCallable)
        val videoUrl = intent.getStringExtra("parse_url")
        if (videoUrl != null && videoUrl.isNotEmpty()) {
            val data = Intent()
            data.putExtra("parse_url", result)
            setResult(Activity.RESULT_OK, data)
        }
        mBinding.writeBtn.isEnabled = true
    }

    override fun initView() {
        val webSettings: WebSettings? = mBinding.webView.settings
        webSettings?.setSupportZoom(true)
        webSettings?.loadWithOverviewMode = true
        webSettings?.useWideViewPort = true
        webSettings?.defaultTextEncodingName = "utf-8"
        webSettings?.loadsImagesAutomatically = true
        webSettings?.javaScriptEnabled = true
        webSettings?.javaScriptEnabled = true
        webSettings?.allowContentAccess = true
        webSettings?.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings?.builtInZoomControls = false
        webSettings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings?.setSupportMultipleWindows(true)
        // saveData and newWin run after the settings above, so their values are the ones that
        // remain: the cache mode follows connectivity and multiple-window support ends up off.
        webSettings?.let { webSet ->
            saveData(webSet)
            newWin(webSet)
        }
        // BaseWebViewClient catches scheme navigations and finished pages, which feed both the
        // result and the scrapers; BaseWebChromeClient logs console output and answers window and
        // location requests.
        mBinding.webView.webChromeClient = BaseWebChromeClient()
        mBinding.webView.webViewClient = BaseWebViewClient()

        mBinding.resultUrlTv.setOnClickListener {
            // A tap while only the timeout hint is showing copies nothing, because the hint leaves
            // the text empty.
            if (mBinding.resultUrlTv.text.toString().isNotEmpty()) {
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = ClipData.newPlainText(
                    "music text",
                    mBinding.resultUrlTv.text.toString()
                )
                cmb.setPrimaryClip(clipData)
                ToastUtils.shortToast(getString(R.string.copy_success))
            }
        }

        // Creates the spinner drawable that startLoading later puts on the paste button.
        initProgress()

        mBinding.pasteBtn.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            // Only the text of the first clipboard item is read; an empty clipboard or a non-text
            // item leaves everything unchanged.
            if (clip != null && clip.itemCount > 0) {
                val item = clip.getItemAt(0)
                val text = item.text
                if (text != null) {
                    mBinding.urlEt.setText(text)

                    // parse
                    val rawUrl = text.toString()
                    val urlStr = StringUtils.getCompleteUrl(rawUrl)
                    // The input is rejected when getCompleteUrl yields nothing or when the raw
                    // text contains no http at all. Otherwise the timeout is started before
                    // loading, so it covers the whole page load.
                    if (urlStr.isNullOrEmpty() || !rawUrl.contains("http")) {
                        mBinding.urlEt.error = getString(R.string.url_is_illegal)
                    } else {
                        mBinding.resultUrlTv.postDelayed(timeoutCallable, 12000)
                        mBinding.webView.loadUrl(urlStr)
                        mBinding.urlEt.error = null
                        startLoading()
                    }
                }
            }
        }

        mBinding.writeBtn.setOnClickListener {
            // The dialog is created on the first tap and reused afterwards. The write itself
            // happens in onNewIntent when a tag arrives.
            if (mReadWriteDialog == null) {
                mReadWriteDialog = ReadWriteDialog(this)
            }
            mReadWriteDialog?.showContinueCB()
            mReadWriteDialog?.show()
        }
    }

    private fun prepareNdefData(): NdefMessage? {
        // The payload is the result text as it stands. If the text starts with a prefix that
        // getJumpPackageName knows, the message holds a URI record plus an Android application
        // record naming that package, so Android opens that app. Any other text gets the URI
        // record alone. Empty text, as after a timeout, yields null.
        val urlScheme = mBinding.resultUrlTv.text.toString()
        if (urlScheme.isNotEmpty()) {
            val packageName = getJumpPackageName(urlScheme)
            val ndefMessage = if (!packageName.isNullOrEmpty()) {
                val records = arrayOf(
                    NdefRecord.createUri(urlScheme),
                    NdefRecord.createApplicationRecord(packageName)
                )
                NdefMessage(records)
            } else {
                val records = arrayOf(
                    NdefRecord.createUri(urlScheme),
                )
                NdefMessage(records)
            }
            return ndefMessage
        }
        return null
    }

    private fun getJumpPackageName(urlScheme: String): String? {
        // Only the two listed prefixes map to a package; everything else returns null, which keeps
        // the message to a single URI record.
        return when {
            urlScheme.startsWith("qqmusic://") -> "com.tencent.qqmusic"
            urlScheme.startsWith("orpheus://") -> "com.netease.cloudmusic"
            else -> null
        }
    }

    private fun initProgress() {
        // Builds the spinner once from the extra-small circular style; startLoading and
        // stopLoading only swap it in and out as the paste button icon.
        progressIndicatorDrawable = IndeterminateDrawable.createCircularDrawable(
            this, CircularProgressIndicatorSpec(
                this,
                null, 0, R.style.CircularProgressIndicatorExtraSmall
            )
        )
    }

    /**
     * Stays null until initProgress runs, so a startLoading call before then shows no spinner.
     */
    private var progressIndicatorDrawable: IndeterminateDrawable<CircularProgressIndicatorSpec>? =
        null

    private fun startLoading() {
        mBinding.pasteBtn.icon = progressIndicatorDrawable
    }

    private fun stopLoading() {
        mBinding.pasteBtn.icon = null
    }

    private fun saveData(mWebSettings: WebSettings) {
        // Online, pages load normally; offline, cached copies are used even when they have
        // expired, and the network is tried only when no cached copy exists.
        if (NetworkUtil.isConnected(this)) {
            mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            mWebSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        val sdcard = cacheDir
        if (sdcard != null) {
            val appCacheDir = sdcard.absolutePath
            mWebSettings.domStorageEnabled = true
            mWebSettings.databaseEnabled = true
        }
    }

    private fun newWin(mWebSettings: WebSettings) {
        // Because this runs after initView enables multiple windows, that setting ends up off,
        // while scripts are still allowed to open windows automatically.
        mWebSettings.setSupportMultipleWindows(false)
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
    }

    /**
     * shouldOverrideUrlLoading treats an empty string from here as no result and falls back to the
     * decoded scheme URL.
     */
    fun parse(decodeScheme: String): String{
        return viewModel.parseKuGouURL(decodeScheme)
    }

    inner class BaseWebChromeClient : WebChromeClient() {
        private val TAG = this.javaClass.simpleName

        /**
         * Logs every console message from the page at error level. Returning true tells WebView
         * the message is handled, so WebView does not log it again.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            val message = consoleMessage?.message()
            LogUtils.e(TAG, "console message: $message")
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // Denies location to every origin without retaining the choice, so the page is asked
            // again on each request.
            callback.invoke(origin, false, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // Puts the current WebView into the transport instead of a new one, so any window a
            // page opens loads in this same view. Returning true tells WebView that a window was
            // supplied.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = view
            resultMsg.sendToTarget()
            return true
        }
    }

    inner class BaseWebViewClient : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            LogUtils.e("BaseWebViewClient", "console message BaseWebViewClient : $url")

            // 若是酷狗音乐则开始解析
            if (url != null && (url.contains("kugou://") || url.contains("kugouurl://") || url.contains("kugouyouth://"))) {
                var startUrl = StringUtils.urlDecode(url)
                LogUtils.e("BaseWebViewClient", "console message decode : $startUrl")
                val parsedUrl = parse(startUrl ?: "")
                LogUtils.e("BaseWebViewClient", "console message parse : $parsedUrl")
                // 解析结果为空时使用解码后的地址
                if (parsedUrl != "") {
                    startUrl = parsedUrl
                }
                parseSuccess(startUrl ?: "")
            } else {
                // All other URLs are loaded by hand into the same view. Returning true on both
                // paths means WebView never navigates on its own here.
                view.loadUrl(url!!)
            }
            return true
        }

        override fun onPageFinished(view: WebView?, pageUrl: String?) {
            super.onPageFinished(view, pageUrl)
            // Each finished page is scraped for display alongside the link lookup below. The
            // scrape fills title, artist and cover, while only the lookup sets the result text.
            parseSourceHtml(view, pageUrl)
            LogUtils.e("BaseWebViewClient", "console message onPageFinished : $pageUrl")
            // The conditions are substring tests, so the first true branch decides. The
            // video-detail check must stay above the broader host check below it, or those pages
            // would go to parseNeteaseUrl. Branches yielding null set no result here, so the
            // timeout stays running for them.
            val parseUrl: String? = when {
                pageUrl?.contains("m.kugou.com") == true -> {
                    // 酷狗相关接口
                    when {
                        pageUrl.contains("m.kugou.com/mv") -> {
                            viewModel.parseKugouMV(pageUrl)
                        }

                        else -> {
                            // A script clicks the mod_down_2 element, and any navigation that
                            // click starts passes through shouldOverrideUrlLoading. Pages whose
                            // URL contains info get no author lookup and yield null.
                            view?.loadUrl("javascript:document.getElementById(\"mod_down_2\").click()")
                            if (!pageUrl.contains("info")) {
                                viewModel.parseKugouAuthorUrl(pageUrl)
                            } else null
                        }
                    }
                }

                pageUrl?.contains("hwmediacenter://com.android.mediacenter") == true -> {
                    // 华为音乐
                    viewModel.parseHWMusic(pageUrl)
                }

                pageUrl?.contains("https://m3ws.kugou.com/mv") == true -> {
                    // 酷狗MV
                    viewModel.parseKugouMV(pageUrl)
                }

                pageUrl?.contains("t1.kugou.com") == true -> {
                    // 酷狗音乐 - 青年版小程序
                    view?.postDelayed({ viewModel.requestYouthKugou(view) }, 2000)
                    null
                }

                pageUrl?.contains("nm/MLog/videoDetail?id=") == true -> {
                    // 网易云音乐mv
                    null
                }


                pageUrl?.contains("music.163.com") == true -> {
                    viewModel.parseNeteaseUrl(pageUrl)
                }

                pageUrl?.contains("music.douyin.com") == true || pageUrl?.contains("www.qishui.com") == true -> {
                    viewModel.parseQSMusic(pageUrl)
                }

                pageUrl?.contains("music.apple.com") == true -> {
                    viewModel.parseAppleMusic(pageUrl)
                }

                pageUrl?.contains("i.y.qq.com") == true -> {
                    // parseQQMusic gets a callback that routes a later result through
                    // parseSuccess, and its direct return value is also checked below.
                    viewModel.parseQQMusic(view, pageUrl, object : ParseCallback {
                        override fun onParseSuccess(url: String) {
                            parseSuccess(url)
                        }
                    })
                }

                else -> null
            }

            // A null or blank result is ignored, which leaves the timeout to report failure if
            // nothing else succeeds.
            if (parseUrl?.isNotBlank() == true) {
                parseSuccess(parseUrl)
            }
        }
    }

    /**
     * Assigned in initData and handed to the foreground-dispatch enable and disable calls.
     */
    private var nfcAdapter: NfcAdapter? = null

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (null != intent) {
            val action = intent.action
            // Only tech-discovered intents are handled. A missing tag and an empty result each
            // show a toast. A write is attempted only with a tag and a non-null message, and
            // prepareNdefData returns one only for non-empty result text.
            if (NfcAdapter.ACTION_TECH_DISCOVERED == action) {
                val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG)
                if (tag == null) {
                    ToastUtils.shortToast(getString(R.string.connot_write_retry))
                }
                val urlStr = mBinding.resultUrlTv.text
                if (urlStr == null || urlStr.isEmpty()) {
                    ToastUtils.shortToast(getString(R.string.write_after_parse))
                }
                if (tag != null) {
                    val ndefMsg = prepareNdefData()
                    if (ndefMsg != null) {
                        writeToCard(ndefMsg, tag)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        NfcUtils.disableNfcForegroundDispatch(this, nfcAdapter)
    }

    private fun writeToCard(ndefMsg: NdefMessage, tag: Tag) {
        // The write runs on the IO dispatcher, off the main thread, in a scope tied to this
        // screen's lifecycle.
        lifecycleScope.launch(Dispatchers.IO) {
            writeNdefAsync(ndefMsg, tag)
        }
    }

    private fun parseSourceHtml(webView: WebView?, url: String?) {
        // Needs both a URL, which parseByJsoup dispatches on, and a view. The script wraps
        // innerHTML in html tags because innerHTML leaves out the html element itself.
        if (!url.isNullOrEmpty() && webView != null) {
            // WebView hands the script's return value back as a JSON-encoded string, so the markup
            // is unescaped before Jsoup reads it.
            webView.evaluateJavascript(
                "(function() {\n" +
                        "    var content = document.getElementsByTagName('html')[0].innerHTML;\n" +
                        "    return '<html>' + content + '</html>';\n" +
                        "})();"
            ) { s1 ->
                lifecycleScope.launch {
                    // parseByJsoup is a suspend function, so the JavaScript callback starts it in
                    // the lifecycle scope.
                    parseByJsoup(StringEscapeUtils.unescapeEcmaScript(s1), url)
                }
            }

        }
    }


    /**
     * Created on the first tap of the write button and reused after that.
     */
    var mReadWriteDialog: ReadWriteDialog? = null
}
