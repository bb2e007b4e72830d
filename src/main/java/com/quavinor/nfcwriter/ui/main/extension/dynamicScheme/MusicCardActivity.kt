/*
 * Turns a pasted music share link into a link that can be written to an NFC tag, and shows the
 * track's name, artist and cover. The pasted URL loads in a WebView. Page redirects, intercepted
 * requests, finished pages and their HTML each feed parse routines: some are here and use jsoup,
 * others are in the view model and report back through mParseResult and mParseMediaInfo.
 * parseSuccess puts the link into resultUrlTv, cancels the timeout and enables the write button.
 * The text of resultUrlTv is the state every write reads: when a tag arrives through foreground
 * dispatch, onNewIntent builds an NDEF message from that text and writeToCard writes it on an IO
 * coroutine.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.Ndef
import android.os.Bundle
import android.os.Message
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.quavinor.core.extension.isTPlus
import com.quavinor.core.util.NetworkUtil
import com.quavinor.core.util.StringUtils
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.KugouSong
import com.quavinor.nfcwriter.bean.PostResponseEvent
import com.quavinor.nfcwriter.databinding.ActivityMusicCardBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.ToastUtils

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.apache.commons.text.StringEscapeUtils
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

/**
 *  <pre>
 *  description : 解析音乐分享链接并写入 NFC 标签
 *  </pre>
 */
@SuppressLint("NonConstantResourceId", "SetJavaScriptEnabled")
class MusicCardActivity : BaseActivity<ActivityMusicCardBinding, ParseSchemeURLViewModel>() {

    /**
     * Set in initData; getDefaultAdapter gives null on devices without NFC, and the value is
     * passed unchanged to the NfcUtils enable and disable calls in onResume and onPause.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Created on the first write-button click and reused after that; until then writeToCard's
     * showResult call on it is skipped by the safe call.
     */
    private var mReadWriteDialog: ReadWriteDialog? = null
    /**
     * Spinner shown as the paste button's icon while a link is being resolved; initProgress builds
     * it once in initView, before any paste click can call startLoading.
     */
    private var progressIndicatorDrawable: IndeterminateDrawable<CircularProgressIndicatorSpec>? =
        null

    /**
     * Foreground dispatch is on only between onResume and onPause, so tag intents reach
     * onNewIntent only while this screen is in front.
     */
    override fun onResume() {
        super.onResume()
        // 激活 Foreground Dispatch 以进行 NDEF 扫描
        NfcUtils.enableNfcForegroundDispatch(this, nfcAdapter)
    }

    // 初始化页面数据
    override fun initData(savedInstanceState: Bundle?) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // The watcher's callbacks do nothing, so typing in the URL field starts no parse; only the
        // paste button loads a link.
        mBinding.urlEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
        // A null or empty result is ignored, so such a value neither fills resultUrlTv nor cancels
        // the pending timeout.
        viewModel.mParseResult.observe(this) {
            if (!it.isNullOrEmpty()) {
                parseSuccess(it)
            }
        }
        // updateUI is a suspend function, so it runs in a lifecycle coroutine; a null MediaInfo
        // leaves the card unchanged.
        viewModel.mParseMediaInfo.observe(this) {
            lifecycleScope.launch {
                updateUI(it)
            }
        }
        // Subscribes to PostResponseEvent on the application-wide event bus while this screen is
        // at least STARTED, delivering on the main dispatcher; the response body goes to the
        // view-model parser chosen by which SupportURL constant the event's URL contains.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                PostResponseEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { event: PostResponseEvent ->
                if (event.url?.contains(SupportURL.neteastRadioProgram) == true) {
                    // A null body is passed as an empty string, so these parsers always receive a
                    // non-null String.
                    viewModel.parseNeteaseProgramUI(event.body ?: "")
                } else if (event.url?.contains(SupportURL.neteasePlayListApi) == true) {
                    viewModel.parseNeteasePlayListApi(event.body ?: "")
                }
            }
    }

    // jsoup 解析 html，按分享链接的域名分发
    suspend fun parseByJsoup(html: String, url: String) {
        // The page URL is the base URI, so jsoup resolves relative links against it. The host
        // checks run in order, the first match parses and returns, and a URL that matches none is
        // left unparsed.
        val document: Document = Jsoup.parse(html, url)
        if (url.contains("music.163.com")) {
            parseByNetease(document)
            return
        }
        if (url.contains("kugou.com")) {
            // Song-list pages under this prefix go to the view model in a new coroutine, and
            // parseByJsoup returns without waiting for it.
            if (url.startsWith("https://m.kugou.com/songlist/")) {
                lifecycleScope.launch { viewModel.parseKugouPlayListMusicFromHtml(document, url) }
                return
            }
            // Any other URL under the same domain is read with the page layout handled by
            // parseAsKugou.
            if (url.contains("activity.kugou.com") || url.contains("t1.kugou.com")) {
                parseAsKugouYouth(document)
            } else {
                parseAsKugou(document)
            }
            return
        }
        if (url.contains("music.apple.com")) {
            parseAppleMusic(document)
            return
        }
        if (url.contains("music.dbankcloud.cn")
            || url.contains("hwmediacenter://com.android.mediacenter")
        ) {
            parseAsHWMusic(document, url)
            return
        }
    }

    /**
     * Each lookup is optional: a missing element or empty text leaves that field as it was. URLs
     * that contain "music" are read as a song page (cover, name, artist). Any other URL, such as a
     * hwmediacenter link with no "music" in it, is read as a video page with a background-image
     * cover and a title.
     */
    private suspend fun parseAsHWMusic(doc: Document, url: String) {
        if (url.contains("music")) {
            val images = doc.getElementsByClass("image-cd")
            if (images.isNotEmpty()) {
                var coverUrl = images[0]?.attr("src") ?: ""
                if (coverUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
                    }
                }
            }
            val nameList = doc.getElementsByClass("song-name")
            if (nameList.isNotEmpty()) {
                val es = nameList[0]?.children()
                if (es?.isNotEmpty() == true) {
                    val musicName = es[0]?.text()
                    if (musicName?.isNotEmpty() == true) {
                        withContext(Dispatchers.Main) {
                            mBinding.musicName.text = musicName
                        }
                    }
                }
            }
            // jsoup's hasClass checks one class name, so a string with a space matches only an
            // element whose whole class attribute equals that text, ignoring case.
            val result = doc.getElementsByClass("singer-name textellis")
            if (result.isNotEmpty()) {
                val artistName = result[0]?.text()
                if (artistName?.isNotEmpty() == true) {
                    withContext(Dispatchers.Main) {
                        mBinding.tvArtist.text = artistName
                    }
                }
            }
        } else {
            val images = doc.getElementsByClass("videowrapper")
            if (images.isNotEmpty()) {
                // The cover URL is cut out of the inline style by removing the fixed text before
                // and after it; for example, background-image: url(X;); pointer-events: auto;
                // leaves X.
                val styleUrl = images[0]?.attr("style")
                val coverUrl = styleUrl?.replace("background-image: url(", "")
                    ?.replace(";); pointer-events: auto;", "") ?: ""
                if (coverUrl.isNotEmpty()) {
                    Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
                }
            }
            val titles = doc.getElementsByClass("title")
            if (titles.isNotEmpty()) {
                val title = titles[0]?.text() ?: ""
                if (title.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        mBinding.musicName.text = title
                    }
                }
            }
        }
    }

    /**
     * Tries several page layouts one after another, each keyed on a class name. Later matches
     * overwrite earlier ones, so when several layouts match, the last one that has content decides
     * the name, artist and cover shown.
     */
    private suspend fun parseAsKugouYouth(doc: Document) {
        val images = doc.getElementsByClass("Detail_songBgItemCover__XHG8i")
        if (images.isNotEmpty()) {
            val styleUrl = images[0]?.attr("style")
            // For example, a style of background-image: url("X"); becomes X after both
            // replacements.
            val coverUrl = styleUrl?.replace("background-image: url(\"", "")
                ?.replace("\");", "") ?: ""
            if (coverUrl.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
                }
            }
        } else { // 单歌曲 MV 链接格式解析
            // Used only when no cover item is found: the cover URL is the xlink:href attribute of
            // the last child of the element with id photo1.
            val photo1 = doc.getElementById("photo1")
            val coverUrl = photo1?.lastElementChild()?.attr("xlink:href") ?: ""
            if (coverUrl.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
                }
            }
        }

        val names = doc.getElementsByClass("Detail_light__3bsXe")
        if (names.isNotEmpty()) {
            // This branch sets the name even when the text is empty, while the other name branches
            // skip empty text.
            val nameStr = names[0]?.text() ?: ""
            withContext(Dispatchers.Main) {
                mBinding.musicName.text = nameStr
            }
        } else {
            // iOS 上 MV 单歌曲名称和艺术家
            val iosNames = doc.getElementsByClass("songBody_songName__2669I")
            val iosArtists = doc.getElementsByClass("songBody_singer__Jb04U")
            if (iosNames.isNotEmpty()) {
                val musicName = iosNames[0]?.text()
                if (musicName?.isNotEmpty() == true) {
                    withContext(Dispatchers.Main) {
                        mBinding.musicName.text = musicName
                    }
                }
            }
            if (iosArtists.isNotEmpty()) {
                val artistName = iosArtists[0]?.text()
                if (artistName?.isNotEmpty() == true) {
                    withContext(Dispatchers.Main) {
                        mBinding.tvArtist.text = artistName
                    }
                }
            }
        }

        // 酷狗音乐单歌曲封面
        val elements2 =
            doc.getElementsByClass("Detail_songCoverItem__1_hLW Detail_active__3V4dX")
        // Runs whatever the branches above found, and when it matches it replaces any cover
        // already loaded; for example, background-image: url(X); becomes X.
        if (elements2.isNotEmpty()) {
            val styleUrl1 = elements2[0]?.attr("style")
            val coverUrl =
                styleUrl1?.replace("background-image: url(", "")?.replace(");", "") ?: ""
            if (coverUrl.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
                }
            }
        }
        // 酷狗音乐单歌曲封面，iOS
        val iosImages = doc.getElementsByClass("songBody_imgCover__PaoKW")
        if (iosImages.isNotEmpty()) {
            val es = iosImages[0]?.children()
            if (es?.isNotEmpty() == true) {
                val coverUrl = es[0]?.attr("src") ?: ""
                if (coverUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
                    }
                }
            }
        }
        // 酷狗音乐单歌曲名称，iOS
        val iosImages2 = doc.getElementsByClass("songBody_songName__a1gC8")
        // The name is the text of the first child, not the element's own text.
        if (iosImages2.isNotEmpty()) {
            val es = iosImages2[0]?.children()
            if (es?.isNotEmpty() == true) {
                withContext(Dispatchers.Main) {
                    mBinding.musicName.text = es[0].text()
                }
            }
        }
        // 酷狗音乐单歌曲艺术家，iOS
        val es1 = doc.getElementsByClass("songBody_singer__1oX5H")
        if (es1.isNotEmpty()) {
            val es2 = es1[0]?.children()
            if (es2?.isNotEmpty() == true) {
                withContext(Dispatchers.Main) {
                    mBinding.tvArtist.text = es2[0].text()
                }
            }
        }
    }

    /**
     * Reads two page layouts through ids and classes. Each field is looked up on its own, and the
     * second layout's cover and MV name are checked later, so they override the first layout's
     * when both are present.
     */
    private suspend fun parseAsKugou(document: Document) {
        // 酷狗音乐单歌曲封面
        val elements1 = document.getElementsByClass("pic_con")
        if (elements1.isNotEmpty()) {
            val es = elements1[0]?.children()
            if (es?.isNotEmpty() == true) {
                val coverUrl = es[0]?.attr("src") ?: ""
                if (coverUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
                    }
                }
            }
        }
        // The element's whole text is used even when it is empty, which clears the name shown.
        val nameV1 = document.getElementById("play_song")
        if (nameV1 != null) {
            withContext(Dispatchers.Main) {
                mBinding.musicName.text = nameV1.text()
            }
        }
        val artistV1 = document.getElementById("play_singer")
        if (artistV1 != null) {
            withContext(Dispatchers.Main) {
                mBinding.tvArtist.text = artistV1.text()
            }
        }
        // 酷狗音乐单歌曲封面
        val imageV2 = document.getElementById("cover")
        if (imageV2 != null) {
            val es2 = imageV2.children()
            if (es2.isNotEmpty()) {
                val coverUrl = es2[0]?.attr("src") ?: ""
                if (coverUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
                    }
                }
            }
        }
        // 酷狗音乐 MV 名称
        val nameV2 = document.getElementById("mv_name")  //name 是标签 id
        if (nameV2 != null) {
            withContext(Dispatchers.Main) {
                mBinding.musicName.text = nameV2.text()
            }
        }
    }

    /**
     * Fills the name and artist, then tries three cover sources in order: the u-img src, an image
     * URL inside inline scripts, and the _2oXLCR element. Each hit reloads ivAlbum, so the last
     * source found is the one shown.
     */
    private suspend fun parseByNetease(document: Document) {
        val musicName = document.getElementById("m-songInfo-song-name-text")
        if (musicName != null) {
            withContext(Dispatchers.Main) {
                mBinding.musicName.text = musicName.text()
            }
        }
        val artists = document.getElementsByClass("m-songInfo-artist")
        if (artists.isNotEmpty()) {
            withContext(Dispatchers.Main) {
                mBinding.tvArtist.text = artists[0]?.text() ?: ""
            }
        }
        // 网易云音乐封面
        var imgUrl = ""
        val u_img = document.getElementsByClass("u-img")
        if (u_img.isNotEmpty()) {
            val elements = u_img[0]?.attr("src") ?: ""
            // Quote characters are removed from the src before it is loaded.
            imgUrl = elements?.replace("\"", "") ?: ""
            if (imgUrl.isNotEmpty()) {
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(imgUrl).into(mBinding.ivAlbum)
                }
            }
        }
        // 网易云视频、电台名字
        val name2 = document.getElementsByClass("vApjLp")
        if (name2.isNotEmpty()) {
            val name2Array = name2[0]?.children()
            if (name2Array?.isNotEmpty() == true) {
                val name2Text = name2Array[0]?.text() ?: ""
                if (name2Text.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        mBinding.musicName.text = name2Text
                    }
                }
            }
        }
        // 网易云视频封面
        val let: Elements = document.getElementsByTag("script")
        // Every script is scanned, and each match reloads the cover, so the last matching script
        // decides the image.
        for (element in let) {
            val html = element.html()
            val pattern = "imageUrl\":\"http://[A-Z0-9a-z/.?&=_]+.jpg"
            val p: Pattern = Pattern.compile(pattern)
            val m: Matcher = p.matcher(html)
            if (m.find()) {
                val str = m.group()
                    .replace("imageUrl\":\"", "")
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(str).into(mBinding.ivAlbum)
                }
            }
        }
        // 网易云电台封面
        val st = document.getElementsByClass("_2oXLCR")
        if (st.isNotEmpty()) {
            val styleUrl = st[0]?.attr("src") ?: ""
            if (styleUrl.isNotEmpty()) {
                var value = styleUrl
                if (!value.contains("http")) {
                    value = "https:$value"
                }
                withContext(Dispatchers.Main) {
                    Glide.with(this@MusicCardActivity).load(value).into(mBinding.ivAlbum)
                }
            }
        }
    }

    /**
     * The name comes from the first child of the title heading and the artist from the subtitle
     * text. The cover is the content of each meta tag named twitter:image, and the last one found
     * stays loaded.
     */
    private suspend fun parseAppleMusic(document: Document) {
        val musicName = document.getElementsByClass("headings__title svelte-1fpig7d")
        if (musicName.isNotEmpty()) {
            val elements = musicName[0]?.children()
            if (elements?.isNotEmpty() == true) {
                val musicNameV1 = elements[0]?.text()
                if (!musicNameV1.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        mBinding.musicName.text = musicNameV1
                    }
                }
            }
        }
        val artistName = document.getElementsByClass("headings__subtitles svelte-1uuona0")
        if (artistName.isNotEmpty()) {
            val artistV1 = artistName[0]?.text()
            if (!artistV1.isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    mBinding.tvArtist.text = artistV1
                }
            }
        }
        val iconElement = document.getElementsByTag("meta")
        for (element in iconElement) {
            if (element.attr("name") == "twitter:image") {
                val contentUrl = element.attr("content")
                if (contentUrl.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        Glide.with(this@MusicCardActivity).load(contentUrl).into(mBinding.ivAlbum)
                    }
                }
            }
        }
    }

    // 解析超时后提示链接不支持
    private val timeoutCallable = Runnable {
        // Shown as a hint: the text stays empty, so no write takes the message for a link
        mBinding.resultUrlTv.text = null
        // Posted on resultUrlTv by the paste button, and removed from it by parseSuccess and
        // onDestroy.
        mBinding.resultUrlTv.setHint(R.string.share_link_not_support)
        stopLoading()
        mBinding.resultUrlTv.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        // Removing the pending timeout here stops it from touching the views after the activity is
        // destroyed.
        mBinding.resultUrlTv.removeCallbacks(timeoutCallable)
        super.onDestroy()
    }

    /**
     * Each path that finds a link ends here: it shows the link, stops the spinner, cancels the
     * timeout and enables writing. When the activity was started with a non-empty parse_url extra,
     * the link is also set as the RESULT_OK data under that key, so the caller receives it when
     * this screen finishes.
     */
    private fun parseSuccess(result: String) {
        mBinding.resultUrlTv.text = result
        mBinding.resultUrlTv.visibility = View.VISIBLE
        stopLoading()
        mBinding.resultUrlTv.removeCallbacks(timeoutCallable)
        val parseWhat = intent.getStringExtra("parse_url")
        if (!parseWhat.isNullOrEmpty()) {
            val intent = Intent()
            intent.putExtra("parse_url", result)
            setResult(RESULT_OK, intent)
        }
        mBinding.writeBtn.setEnabled(true)
    }

    override fun initView() {
        // Sets up the WebView so that share pages run their scripts and lay out like a mobile
        // browser; the JavaScriptInterface object is exposed to pages under the name
        // AndroidInterface.
        val mWebSettings = mBinding.webView.settings
        mWebSettings.setSupportZoom(true)
        mWebSettings.setLoadWithOverviewMode(true)
        mWebSettings.setUseWideViewPort(true)
        mWebSettings.setDefaultTextEncodingName("utf-8")
        mWebSettings.setLoadsImagesAutomatically(true)
        mWebSettings.setJavaScriptEnabled(true)
        mWebSettings.javaScriptEnabled = true
        mWebSettings.setAllowContentAccess(true)
        mWebSettings.apply {
            cacheMode = WebSettings.LOAD_DEFAULT
            setBuiltInZoomControls(false)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        mBinding.webView.addJavascriptInterface(JavaScriptInterface(this), "AndroidInterface")
        // newWin runs after this and sets multiple-window support back to false, which is the
        // value in effect once initView ends.
        mWebSettings.setSupportMultipleWindows(true)
        saveData(mWebSettings)
        newWin(mWebSettings)
        // Both clients are inner classes, so they call this activity's view model and parse
        // routines directly.
        mBinding.webView.webChromeClient = BaseWebChromeClient()
        mBinding.webView.webViewClient = BaseWebViewClient()
        // Tapping the result copies it to the clipboard; when the text is empty, including when
        // only the timeout hint is showing, nothing is copied.
        mBinding.resultUrlTv.setOnClickListener {
            if (mBinding.resultUrlTv.text.toString().isNotEmpty()) {
                val cmb: ClipboardManager =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val mClipData = ClipData.newPlainText(
                    "music text",
                    mBinding.resultUrlTv.text.toString()
                )
                cmb.setPrimaryClip(mClipData)
                ToastUtils.shortToast(getString(R.string.copy_success))
            }
        }
        initProgress()
        // Only the first clipboard item is used. The text must give a URL through
        // StringUtils.getCompleteUrl and must contain http; otherwise the field shows an error and
        // nothing loads.
        mBinding.pasteBtn.setOnClickListener {
            val clipboardManager =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClip: ClipData? = clipboardManager.primaryClip
            if (primaryClip != null && primaryClip.itemCount > 0) {
                val item: ClipData.Item = primaryClip.getItemAt(0)
                val clip: CharSequence? = item.text
                if (clip != null) {
                    mBinding.urlEt.setText(item.text)
                    val originUrl = item.text.toString()
                    val url = StringUtils.getCompleteUrl(originUrl)
                    if (url.isNullOrEmpty() || !originUrl.contains("http")) {
                        mBinding.urlEt.error = getString(R.string.url_is_illegal)
                        return@setOnClickListener
                    }
                    // The 12-second timeout (12 * 1000L = 12000 ms) is posted before loading, so a
                    // page that never yields a link still ends with the not-supported hint.
                    mBinding.resultUrlTv.postDelayed(timeoutCallable, 12 * 1000L)
                    mBinding.webView.loadUrl(url)
                    mBinding.urlEt.error = null
                    startLoading()
                }
            }
        }
        // The dialog only prompts the user; the write itself happens in onNewIntent when a tag is
        // scanned.
        mBinding.writeBtn.setOnClickListener {
            if (mReadWriteDialog == null) {
                mReadWriteDialog = ReadWriteDialog(this)
            }
            mReadWriteDialog?.showContinueCB()
            mReadWriteDialog?.show()
        }
    }

    /**
     * Returns null when there is no link, and then no write happens. Otherwise the first record is
     * a URI record of the link. When the view model names a package for it, an Android Application
     * Record follows, which makes Android open that package when it reads the tag.
     */
    private fun prepareNdefData(): NdefMessage? {
        val musicUrl = mBinding.resultUrlTv.text.toString()
        if (musicUrl.isEmpty()) return null
        // 根据 URL 获取跳转的音乐应用包名
        val result = viewModel.getJumpMusicPackageName(musicUrl)
        if (result.isNullOrEmpty()) {
            val records = arrayOf<NdefRecord>(
                NdefRecord.createUri(musicUrl)
            )
            return NdefMessage(records)
        } else {
            val records2 = arrayOf(
                NdefRecord.createUri(musicUrl),
                NdefRecord.createApplicationRecord(result)
            )
            return NdefMessage(records2)
        }
    }

    /**
     * Builds a small circular spinner from the ExtraSmall style; it is indeterminate, so it
     * animates without any progress value.
     */
    private fun initProgress() {
        var size = CircularProgressIndicatorSpec(
            this, null, 0,
            R.style.CircularProgressIndicatorExtraSmall
        )
        progressIndicatorDrawable =
            IndeterminateDrawable.createCircularDrawable(this, size)
    }

    private fun startLoading() {
        mBinding.pasteBtn.setIcon(progressIndicatorDrawable)
    }

    private fun stopLoading() {
        mBinding.pasteBtn.setIcon(null)
    }

    //设置缓存模式和本地存储
    private fun saveData(mWebSettings: WebSettings) {
        // The cache mode is chosen once, from connectivity at setup time: online uses the normal
        // cache rules, offline prefers cached pages. This replaces the LOAD_DEFAULT set earlier in
        // initView.
        if (NetworkUtil.isConnected(this)) {
            mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT //根据cache-control决定是否从网络上取数据。
        } else {
            mWebSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK //没网，则从本地获取，即离线加载
        }
        //生成缓存目录名称
        val cacheDir = cacheDir
        var appCacheDir: String? = null
        // DOM storage and the database are enabled only when cacheDir is non-null.
        if (null != cacheDir) {
            appCacheDir = cacheDir.absolutePath
            mWebSettings.domStorageEnabled = true //支持DomStorage
            mWebSettings.databaseEnabled = true
        }
    }

    private fun newWin(mWebSettings: WebSettings) {
        //设置不用系统浏览器打开,直接显示在当前Webview
        mWebSettings.setSupportMultipleWindows(false)
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true)
    }

    /**
     * Turns a decoded custom-scheme URL into the link to write; shouldOverrideUrlLoading treats an
     * empty return as no link found.
     */
    fun parse(decodeScheme: String) = viewModel.parseKuGouURL(decodeScheme)

    /**
     * Logs the page's console output, grants geolocation to any origin, and returns the requesting
     * WebView as the new window.
     */
    inner class BaseWebChromeClient : WebChromeClient() {
        private val TAG = javaClass.simpleName

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            //这里可以给加载条设置改变
            super.onProgressChanged(view, newProgress)
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            //在这里输出所有的这条消息 来自网页的message.
            val message = consoleMessage?.message()
            LogUtils.e(TAG, "console message: $message")
            // Returning true marks the console message as handled.
            return true
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // invoke(origin, true, false) allows the request without keeping the grant for later
            // requests.
            callback.invoke(origin, true, false)
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        // Handing the same WebView back through the transport makes the page open its new window
        // in place instead of in a second WebView.
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // 新窗口仍在当前 WebView 中打开
            val transport: WebView.WebViewTransport =
                resultMsg.obj as WebView.WebViewTransport
            transport.webView = view
            resultMsg.sendToTarget()
            return true
        }
    }

    inner class BaseWebViewClient : WebViewClient() {

        /**
         * Called on a WebView background thread for each request. When
         * SupportURL.isShouldIntercept accepts the URL, the view model gets the URL and its
         * request headers, and the content in its callback goes to the parser chosen by URL
         * prefix. The prefixes are checked in order, so a URL matching several goes to the first.
         * Returning super's result lets the page's own request go ahead.
         */
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            val url = request?.url?.toString()
            LogUtils.e("shouldInterceptRequest", "console message url : $url")
            if (request != null && !url.isNullOrEmpty() && SupportURL.isShouldIntercept(url)) {
                viewModel.fetchApiData(url, request.requestHeaders, { content ->
                    if (url.startsWith(SupportURL.kugouYouthMusicURL)) {
                        viewModel.parsekugouYouthMusic(content)
                    } else if (url.startsWith(SupportURL.kugouYouthMusicListAPI)) {
                        viewModel.parsekugouYouthMusicList(content)
                    } else if (url.startsWith(SupportURL.kugouYouthMVAPI)) {
                        viewModel.parseKugouYouthMV(content)
                    } else if (url.startsWith(SupportURL.qishuiMusicURL1)
                        || url.startsWith(SupportURL.qishuiMusicURL2)
                        || url.startsWith(SupportURL.qqMusicURL1)
                    ) {
                        viewModel.parseLunaMusicFromHtml(content)
                    } else if (url.startsWith(SupportURL.kugouOrKugouYouthAlbumsAPI)) {
                        viewModel.parseKugouOrKugouYouthAlbums(content, url)
                    } else if (url.startsWith(SupportURL.appleMusicURL)) {
                        viewModel.parseAppleMusic(content, url)
                    } else if (url.startsWith(SupportURL.qqMusicAlbum1)) { // 专辑
                        viewModel.parseQQAlbumFromHtml(content, url)
                    } else if (url.startsWith(SupportURL.qqMusicMV)) { // mv
                        viewModel.parseQQMusicMVFromHtml(content)
                    } else if (url.startsWith(SupportURL.qqMusicUrl)) { // 歌曲
                        viewModel.parseQQMusicFromHtml(content)
                    } else if (url.startsWith(SupportURL.bodianApi)) { //波点音乐 bodianApi
                        viewModel.parseBodianMusic(content)
                    }
                }, {})
            }
            return super.shouldInterceptRequest(view, request)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Injects the response interceptor each time a page starts, so every newly loaded page
            // gets it.
            viewModel.injectResponseInterceptor(mBinding.webView)
        }

        /**
         * Custom kugou schemes are handled here: the URL is decoded and turned into a link through
         * parse, the metadata it carries is shown, and parseSuccess runs when a link came back.
         * Any other URL loads in this same WebView. Both paths return true, so the WebView itself
         * never handles the navigation.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest?
        ): Boolean {
            val url = request?.url?.toString()
            LogUtils.e("BaseWebViewClient", "console message BaseWebViewClient : $url")
            if (url != null && (url.contains("kugou://")
                        || url.contains("kugouurl://")
                        || url.contains("kugouyouth://"))
            ) {
                val decodeScheme = StringUtils.urlDecode(url)
                LogUtils.e("BaseWebViewClient", "console message decode : $decodeScheme")
                val uri = parse(decodeScheme ?: "")
                LogUtils.e("BaseWebViewClient", "console message parse : $uri")
                tryParseImageAndMusicInfo(decodeScheme)
                if (uri.isNotEmpty())
                    parseSuccess(uri)
                return true
            }
            view.loadUrl(url!!)
            return true
        }

        /**
         * The HTML of each http or https page is first sent to jsoup through parseSourceHtml. The
         * URL is then matched against hosts and schemes in order, and the first match hands it to
         * the view model and returns.
         */
        override fun onPageFinished(webView: WebView?, url: String?) {
            super.onPageFinished(webView, url)
            if (url != null && url.lowercase().startsWith("http")) {
                parseSourceHtml(webView, url)
            }
            LogUtils.e("BaseWebViewClient", "console message onPageFinished : $url")
            if (url?.contains("m.kugou.com") == true) {
                if (url.contains("m.kugou.com/mv")) {
                    viewModel.parseKugouMV(url)
                    return
                }
                // On these pages, other than MV pages, a script clicks the element with id
                // mod_down_2, and pages whose URL lacks info are also sent to parseKugouAuthorUrl.
                webView?.loadUrl("javascript:document.getElementById(\"mod_down_2\").click()")
                if (!url.contains("info")) {
                    viewModel.parseKugouAuthorUrl(url)
                }
                return
            }
            if (url?.contains("hwmediacenter://com.android.mediacenter") == true) {
                viewModel.parseHWMusic(url)
                return
            }
            if (url?.contains("https://m3ws.kugou.com/mv") == true) {
                viewModel.parseKugouMV(url)
                return
            }
            if (url?.contains("qqmusic://") == true && !url.contains("openUrl?")) {
                viewModel.parseQQMusicScheme(url)
                return
            }
            if (url?.contains("nm/MLog/videoDetail?id=") == true) {
                // Video detail URLs are posted directly as the result, which reaches parseSuccess
                // through the observer set in initData.
                viewModel.mParseResult.postValue(url)
                return
            }
            if (url?.contains("music.163.com") == true) {
                viewModel.parseNeteaseUrl(url)
                return
            }
            if (url?.contains("music.douyin.com") == true || url?.contains("www.qishui.com") == true) {
                viewModel.parseQSMusic(url)
                return
            }

            if (url?.contains("music.apple.com") == true) {
                viewModel.parseAppleMusic(url)
                return
            }

            if (url?.contains("i.y.qq.com") == true) {
                viewModel.parseQQMusic(webView, url)
                return
            }
            if (url?.contains(SupportURL.bodianMusicUrl) == true) { //波点音乐
                viewModel.parseBodianUrl(url)
                return
            }
        }

    }

    // 获取网页源码并交给 jsoup 解析
    private fun parseSourceHtml(webView: WebView?, url: String?) {
        // The script wraps the document's inner HTML in html tags and returns it. The callback
        // runs on the main thread, and parsing continues in a lifecycle coroutine.
        if (url.isNullOrEmpty()) return
        var html = ""
        webView?.evaluateJavascript(
            "(function() {\n    var content = document.getElementsByTagName('html')[0].innerHTML;\n    return '<html>' + content + '</html>';\n})();"
        ) {
            // The script's result comes back JSON-encoded ("\u003Chtml>..."), so it is unescaped first
            html = StringEscapeUtils.unescapeEcmaScript(it)
            lifecycleScope.launch {
                parseByJsoup(html, url)
            }
        }
    }

    // 尝试解析酷狗音乐的图片地址
    private fun tryParseImageAndMusicInfo(kuGouString: String?) {
        val result = if (kuGouString != null && kuGouString.startsWith("kugou://start.weixin?")) {
            val jsonStr = kuGouString.removePrefix("kugou://start.weixin?")
            var s: KugouSong? = KugouSong.fromJsonString(jsonStr)
            if (null != s) {
                val filename = s.jsonStr.filename
                if (!filename.isNullOrEmpty() && filename.contains("-")) {
                    val name =
                        filename.split("-")[1].trim() // 歌名或者 mv 名称
                    val artist = filename.split("-")[0].trim() // 艺术家名字
                    mBinding.musicName.text = name
                    mBinding.tvArtist.text = artist
                }
                s.jsonStr.trans_param?.union_cover?.replace("{size}", "400")

            } else {
                null
            }
        } else {
            null
        }
        if (null != result) {
            Glide.with(this).load(result).into(mBinding.ivAlbum)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val action = intent.action
        if (NfcAdapter.ACTION_TECH_DISCOVERED == action) {
            // When isTPlus() is true the typed getParcelableExtra overload is used; otherwise the
            // untyped one is used with a safe cast to Tag.
            val tag = if (isTPlus()) {
                intent.getParcelableExtra(
                    NfcAdapter.EXTRA_TAG,
                    Tag::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
            }
            // A missing tag and an empty link each show a toast. The write goes ahead only with a
            // tag and a message from prepareNdefData, which returns null for an empty link.
            if (tag == null) {
                ToastUtils.shortToast(getString(R.string.connot_write_retry))
            }
            val musicUrl = mBinding.resultUrlTv.text
            if (musicUrl.isNullOrEmpty()) {
                ToastUtils.shortToast(getString(R.string.write_after_parse))
            }
            if (tag != null) {
                val ndefData = prepareNdefData()
                if (ndefData != null) {
                    writeToCard(ndefData, tag)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        NfcUtils.disableNfcForegroundDispatch(this, nfcAdapter)
    }

    /**
     * The tag I/O runs on Dispatchers.IO. Ndef.get returns null for tags without NDEF support,
     * which counts as a failure just like any thrown exception, and use closes the connection
     * afterwards. The outcome is shown on the main thread: the dialog's result on success, a retry
     * toast otherwise.
     */
    private fun writeToCard(
        ndefMsg: NdefMessage,
        tag: Tag
    ) {
        lifecycleScope.launch(Dispatchers.IO) {
            val written = try {
                Ndef.get(tag)?.use { ndef ->
                    ndef.connect()
                    ndef.writeNdefMessage(ndefMsg)
                    true
                } ?: false
            } catch (e: Exception) {
                false
            }
            withContext(Dispatchers.Main) {
                if (written) {
                    mReadWriteDialog?.showResult(true, getString(R.string.write_success))
                } else {
                    ToastUtils.shortToast(getString(R.string.connot_write_retry))
                }
            }
        }
    }

    /**
     * Unlike the jsoup parsers, this replaces a missing name or artist with empty text and resets
     * the cover to the empty-music image when there is no cover URL. A non-empty scheme is taken
     * as the found link and passed to parseSuccess.
     */
    private suspend fun updateUI(
        name: String? = null,
        artist: String? = null,
        coverUrl: String? = null,
        scheme: String? = null
    ) {
        withContext(Dispatchers.Main) {
            mBinding.musicName.text = name ?: ""
            mBinding.tvArtist.text = artist ?: ""
            if (!coverUrl.isNullOrEmpty()) {
                Glide.with(this@MusicCardActivity).load(coverUrl).into(mBinding.ivAlbum)
            } else {
                mBinding.ivAlbum.setImageResource(R.drawable.img_music_empty)
            }
        }
        if (!scheme.isNullOrEmpty()) {
            parseSuccess(scheme)
            return
        }
    }

    /**
     * Passes title and artist through, album as the cover URL and urlShema as the link; a null
     * MediaInfo does nothing.
     */
    suspend fun updateUI(mediaInfo: MediaInfo?) {
        if (null != mediaInfo) {
            updateUI(
                mediaInfo.title, mediaInfo.artist,
                mediaInfo.album, mediaInfo.urlShema
            )
        }
    }

}
