/*
 * Resolves a shared link into a directly openable target and writes it to an NFC tag. The submit
 * handler checks the input, arms a 12-second timeout and loads the link into the WebView. Results
 * come back on three paths: request interception and URL overrides in BaseWebViewClient, HTML
 * pulled from the finished page, and response events from the event bus. Each path hands data to
 * the view model, whose LiveData feeds parseSuccess, which is the single place that shows a result
 * and cancels the timeout. NFC foreground dispatch is on only while the activity is resumed, and
 * onNewIntent turns the displayed result into an NDEF message and writes it on an IO coroutine.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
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
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.quavinor.core.extension.getColor as getResColor
import com.quavinor.core.extension.getDrawable as getResDrawable
import com.quavinor.core.extension.getString as getResString
import com.quavinor.core.extension.isTPlus
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.NetworkUtil
import com.quavinor.core.util.StringUtils
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.PostResponseEvent
import com.quavinor.nfcwriter.databinding.ActivityParseSchemeBinding
import com.quavinor.nfcwriter.nfc.ndef.wrapper.MessageWrapProcessor
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.main.write.WriteByCreateFragment
import com.quavinor.nfcwriter.ui.web.DefaultWebViewActivity
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.ui.widget.TipsDialog
import com.quavinor.nfcwriter.utils.Common
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.text.StringEscapeUtils
import kotlin.text.trimIndent

class ParseSchemeRLActivity :
    BaseActivity<ActivityParseSchemeBinding, ParseSchemeURLViewModel>() {

    companion object {
        /**
         * Serves as the key for two extras: the incoming link, and the parsed result returned
         * through setResult when the activity was started with that extra.
         */
        const val PARSE_URL = "parse_url"
    }

    /**
     * Posted on submitBtn whenever a parse starts, and removed by parseSuccess and onDestroy. It
     * runs only if no success arrives within the delay. stopLoading also makes the result layout
     * visible, so the timeout message is shown inside it.
     */
    private val timeoutCallable = Runnable {
        mBinding.resultUrlTv.text = getResString(R.string.parse_timeout)
        mBinding.tvTips.text = ""
        mBinding.resultUrlTv.visibility = View.VISIBLE
        stopLoading()
    }
    /**
     * Holds null when the device has no NFC adapter. It is passed unchanged to the
     * foreground-dispatch helpers in onResume and onPause.
     */
    private var nfcAdapter: NfcAdapter? = null
    /**
     * Stays null until initProgress runs in initView. startLoading sets this drawable as the
     * submit button's icon, and stopLoading clears the icon.
     */
    private var progressIndicatorDrawable: IndeterminateDrawable<CircularProgressIndicatorSpec>? =
        null

    /**
     * 隐藏媒体信息视图，重置上一次的解析展示。
     */
    private fun initMeidaUI() {
        mBinding.parseResultMediaLayout.visibility = View.GONE
    }

    /**
     * 更新媒体信息的UI显示。
     *
     * 该函数负责根据提供的MediaInfo对象更新用户界面元素，包括标题、描述、专辑图片和媒体类型图标。
     * 如果MediaInfo中包含urlShema，还会将其作为解析结果传给parseSuccess方法。
     *
     * @param info MediaInfo对象，包含了要显示的媒体的详细信息。
     */
    private fun updateMediaUI(info: MediaInfo) {
        // The media block is shown if at least one of title, artist or album is non-empty. For
        // example, a null title and album with artist "A" still show it.
        mBinding.parseResultMediaLayout.visibility =
            if (info.title.isNullOrEmpty() && info.artist.isNullOrEmpty() && info.album.isNullOrEmpty()) View.GONE else View.VISIBLE
        mBinding.tvTitle.text = info.title.orEmpty().trimIndent()
        mBinding.tvDesc.text = info.artist
        if (!info.album.isNullOrEmpty()) {
            // Glide is called only when there is an album URL. Otherwise ivPic is left untouched,
            // so it keeps any image from an earlier parse.
            Glide.with(this).load(info.album).into(mBinding.ivPic)
        }
        mBinding.ivMediaType.visibility =
            if (info.type == MediaType.AUDIO || info.type == MediaType.VIDEO) View.VISIBLE else View.GONE
        if (!info.urlShema.isNullOrEmpty()) {
            parseSuccess(info.urlShema!!)
        }
    }

    /**
     * Set from the PARSE_URL extra in initData and read in initView to prefill the input. The
     * prefill happens only if initData has already run at that point.
     */
    private var inputParseUrl: String? = null

    override fun initData(savedInstanceState: Bundle?) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
        mBinding.submitBtn.setOnClickListener {
            initPageView()
            // Blank input falls back to the first clipboard text. If the clipboard has no text
            // either, url is null and setText(null) clears the field.
            val url = mBinding.urlEt.text?.toString()?.takeIf { it.isNotBlank() } ?: getPasteText()
            mBinding.urlEt.setText(url)
            mBinding.resultUrlTv.text = ""
            initTipsText()
            initMeidaUI()
            val completeUrl = StringUtils.getCompleteUrl(url)
            // Two checks must both pass: getCompleteUrl must return something, and the raw text
            // itself must contain "http". Text without "http" is rejected whatever getCompleteUrl
            // returns.
            if (completeUrl.isNullOrEmpty() || url?.contains("http") != true) {
                mBinding.tvTips.text =
                    Common.colorString(getResString(R.string.link_with_url), ContextCompat.getColor(this, R.color.red))
            } else {
                // Removing any pending timeout before posting means repeated taps leave only one
                // timeout, and each tap restarts the full 12,000 ms window.
                mBinding.submitBtn.removeCallbacks(timeoutCallable)
                mBinding.submitBtn.postDelayed(timeoutCallable, 12 * 1000)
                // Loading the page is what sets off the WebViewClient callbacks that produce the
                // parse results.
                mBinding.webView.loadUrl(completeUrl)
                mBinding.tvTips.text = getResString(R.string.parsing_wait)
                startLoading()
            }
        }

        // Opens a sample link in DefaultWebViewActivity as a normal page.
        mBinding.showExample.setOnClickListener {
            val intent = Intent(this, DefaultWebViewActivity::class.java).apply {
                putExtra("url", " http://xhslink.com/m/7bw2AZbGAmm")
                putExtra("isNormalPage", true)
            }
            lunchActivity(intent)
        }

        mBinding.writeTypeTips.setOnClickListener {
            // The dialog explains the two write modes. A URL write makes the phone show a prompt
            // that must be tapped, while an app-shortcut write opens the target directly.
            TipsDialog(this)
                .setOkBtn(getString(R.string.ok)) {}
                .setContentText("·以网址方式写入后，NFC卡贴近手机后会有弹窗需要点击才能进入对应功能\n·以应用捷径写入后，NFC卡贴近手机后直接打开对应功能")
                .show()
        }

        mBinding.btnWriteNow.setOnClickListener {
            // The dialog is created once and reused. writeToCard reports results to this same
            // instance when a tag arrives through onNewIntent.
            if (mReadWriteDialog == null) {
                mReadWriteDialog = ReadWriteDialog(this)
            }
            mReadWriteDialog?.showContinueCB()
            mReadWriteDialog?.show()
        }

        mBinding.urlEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Only shows the red hint when the text cannot be completed into a URL. It never
                // clears the hint; the submit path and parseSuccess do that.
                val completeUrl = StringUtils.getCompleteUrl(s?.toString())
                if (completeUrl.isNullOrEmpty()) {
                    mBinding.tvTips.text =
                        Common.colorString(getResString(R.string.link_with_url), getResColor(R.color.red))
                }
            }
        })



        inputParseUrl = intent.getStringExtra(PARSE_URL)
        // An empty string from the view model means failure and shows the retry text. Any
        // non-empty value is treated as the final result.
        viewModel.mParseResult.observe(this) {
            initTipsText()
            if (it.isNotEmpty()) {
                parseSuccess(it)
            } else {
                mBinding.resultUrlTv.text = getResString(R.string.parse_failure_retry)
                mBinding.resultUrlTv.visibility = View.VISIBLE
            }
        }
        // A null media info is ignored, so the media block keeps the state initMeidaUI left it in.
        viewModel.mParseMediaInfo.observe(this) { info ->
            info?.let {
                updateMediaUI(it)
            }
        }
        // 监听网页接口响应事件，按接口地址分发解析
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<PostResponseEvent>(
                this,
                PostResponseEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                // The branches are checked in order and only the first match runs. Bodies of
                // events with unmatched URLs are dropped. A null body reaches the parser as an
                // empty string.
                if (it.url?.contains(SupportURL.neteastRadioProgram) == true) {
                    viewModel.parseNeteaseProgramUI(it.body.orEmpty())
                } else if (it.url?.startsWith("/api/component?page=") == true) {
                    viewModel.parseWeiboVideoFromJson(it.body.orEmpty())
                } else if (it.url?.startsWith("/music-play-service/v3/service/file/bycontentcode") == true) {
                    viewModel.parseHWMusicByJson(it.body.orEmpty())
                } else if (it.url?.contains(SupportURL.neteasePlayListApi) == true) {
                    viewModel.parseNeteasePlayListApi(it.body.orEmpty())
                }
            }
    }

    /**
     * Foreground dispatch sends tags that are discovered while this activity is in front to
     * onNewIntent.
     */
    override fun onResume() {
        super.onResume()
        NfcUtils.enableNfcForegroundDispatch(this, nfcAdapter)
    }

    /**
     * Dispatch must be turned off here, before the activity leaves the foreground, to pair with
     * the call in onResume.
     */
    override fun onPause() {
        super.onPause()
        NfcUtils.disableNfcForegroundDispatch(this, nfcAdapter)
    }

    private fun initTipsText() {
        mBinding.tvTips.text = ""
    }

    /**
     * Only the first clip item is read. The method returns null when the clipboard is empty or
     * that item holds no text.
     */
    fun getPasteText(): String? {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        //判断剪切板有内容，并且第一条是非空文本
        val clip = clipboard.primaryClip
        if (clip != null && clip.itemCount > 0) {
            val cip = clip.getItemAt(0)
            if (!cip.text.isNullOrEmpty()) {
                return cip.text.toString()
            }
        }
        return null
    }

    private fun initProgress() {
        // Builds an indeterminate circular spinner in the extra-small style. startLoading uses it
        // as the button icon.
        progressIndicatorDrawable = IndeterminateDrawable.createCircularDrawable(
            this, CircularProgressIndicatorSpec(
                this, null,
                0, R.style.CircularProgressIndicatorExtraSmall
            )
        )
    }

    private fun startLoading() {
        mBinding.submitBtn.setIcon(progressIndicatorDrawable)
    }

    private fun stopLoading() {
        // Clearing the icon stops the spinner. Showing the result layout here lets both the
        // success path and the timeout path reveal it.
        mBinding.submitBtn.icon = null
        mBinding.parseResultLayout.visibility = View.VISIBLE
    }

    /**
     * 从原始 HTML 中解析出页面的特定内容。
     *
     * @param webView 需要操作的 WebView 实例，用于获取页面的 HTML 内容。
     * @param url 被加载的页面的 URL，用于后续解析操作。
     *
     * 此函数通过向 WebView 注入 JavaScript 代码来提取页面的 HTML 内容。然后在 IO 线程中反转义，
     * 交给 viewModel 解析。
     */
    private fun parseByRawHtml(webView: WebView?, url: String?) {
        if (webView == null || url == null) {
            return
        }

        val javaScript = """(function() {
    var content = document.getElementsByTagName('html')[0].innerHTML;
    return '<html>' + content + '</html>';
})();"""
        // evaluateJavascript hands back the script's return value serialized as a JSON string, so
        // its escape sequences are undone before the HTML is parsed.
        webView.evaluateJavascript(javaScript) { htmlContent ->
            lifecycleScope.launch(Dispatchers.IO) {
                val sourceHtml = StringEscapeUtils.unescapeEcmaScript(htmlContent)
                viewModel.parseByJsoup(sourceHtml, url)
            }
        }
    }

    override fun onDestroy() {
        // Removing the callback keeps the timeout from touching views after the activity is
        // destroyed.
        mBinding.submitBtn.removeCallbacks(timeoutCallable)
        super.onDestroy()
    }

    /**
     * Every success path ends here: LiveData results, media info with a scheme, custom-scheme
     * overrides and map links. Later calls overwrite earlier results.
     */
    private fun parseSuccess(result: String) {
        mBinding.resultUrlTv.text = result
        mBinding.btnWriteNow.visibility = View.VISIBLE
        mBinding.writeTypeLayout.visibility = View.VISIBLE
        // Cancels the pending timeout so it cannot replace the result with the timeout message.
        mBinding.submitBtn.removeCallbacks(timeoutCallable)
        mBinding.parseResultLayout.visibility = View.VISIBLE
        initTipsText()
        stopLoading()
        // A result is returned only when the activity was started with a non-empty PARSE_URL
        // extra. The local intent shadows the activity's intent, and each success replaces the
        // previous result.
        if (!intent.getStringExtra(PARSE_URL).isNullOrEmpty()) {
            val intent = Intent()
            intent.putExtra(PARSE_URL, result)
            setResult(RESULT_OK, intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // 检查 Intent action 是否是 ACTION_TECH_DISCOVERED，如果是，则说明有NFC标签被发现。
        if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) {
            // 从Intent中提取出NFC标签对象
            val tag: Tag? = if (isTPlus()) {
                // From Android 13 on, the typed getParcelableExtra is used. Older versions use the
                // deprecated call with a safe cast that yields null on a mismatch.
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
            }
            // 如果标签信息为空，则显示提示信息。
            if (tag == null) {
                ToastUtils.shortToast(getString(R.string.connot_write_retry))
            }
            // This toast does not stop the flow. prepareNdefData returns null for empty text, so
            // no write happens. Both toasts can appear for the same intent.
            if (mBinding.resultUrlTv.text.isNullOrEmpty()) {
                ToastUtils.shortToast(getString(R.string.write_after_parse))
            }
            // 如果标签存在，则准备要写入标签的 NDEF 数据。
            if (tag != null) {
                // The message is built from the text currently shown in resultUrlTv, so the last
                // successful parse is what gets written.
                val ndefMessage = prepareNdefData()
                // 如果数据准备成功，则尝试写入到标签。
                if (ndefMessage != null) {
                    writeToCard(ndefMessage, tag)
                }
            }
        }
    }

    /**
     * 准备 NDEF 数据。
     *
     * 该函数负责从用户界面获取 URL 地址，并根据地址是否需要唤醒特定应用来决定封装成 NDEF 消息的方式。
     *
     * @return 返回准备好的 NDEF 消息，若 URL 地址为空，则返回 null。
     */
    private fun prepareNdefData(): NdefMessage? {
        // 从文本视图中获取 URL 地址
        val url = mBinding.resultUrlTv.text.toString()
        // 检查 URL 地址是否为空
        if (url.isEmpty()) {
            return null
        }
        // 是否以URL方式写入
        val writeByUrl = mBinding.writeUrlChip.isChecked
        // getJumpPkgName finds the app that should handle the URL. A null or empty value sends the
        // code down the single-record branch.
        val packageName = viewModel.getJumpPkgName(url, this)
        // 以URL方式写入，或无法确定需唤醒的应用时，只写入一条 URI 记录
        if (writeByUrl || packageName.isNullOrEmpty()) {
            val record1: NdefRecord = NdefRecord.createUri(url)
            // 创建一条 NDEF 记录，这里使用 URI 记录类型，并将 URL 地址封装进去
            return NdefMessage(arrayOf(record1))
        } else {
            // 创建两条 NDEF 记录 标准URI类型携带网址，客户端识别到携带的包名信息，会直接打开App，并不会执行URL的打开
            val record1: NdefRecord = if (packageName.isNullOrEmpty() || packageName == this.packageName) {
                // Reached only when the package is this app's own. The URL is wrapped into this
                // app's scheme record type with a fixed first argument instead of a plain URI.
                MessageWrapProcessor.instance.wrap(
                    "type_app_scheme",
                    arrayOf("nw1/1", url)
                )
            } else {
                // For another app's package, the first record is a standard URI that carries the
                // URL.
                NdefRecord.createUri(url)
            }
            // The Android Application Record makes the system open the named package when the tag
            // is read. For another app with the chip unchecked, the message is [URI(url),
            // AAR(package)].
            val record2: NdefRecord = NdefRecord.createApplicationRecord(packageName)
            // 由上述记录与应用记录组成 NDEF 消息
            return NdefMessage(arrayOf(record1, record2))
        }
    }

    /**
     * 初始化页面视图。
     */
    private fun initPageView() {
        // Hides the result and the write controls before each new parse, so a stale result cannot
        // be written while the next parse runs.
        mBinding.btnWriteNow.visibility = View.GONE
        mBinding.writeTypeLayout.visibility = View.GONE
        mBinding.parseResultLayout.visibility = View.GONE
        initTipsText()
    }

    override fun initView() {
        val settings = mBinding.webView.settings
        settings.apply {
            setSupportZoom(true)
            loadWithOverviewMode = true
            useWideViewPort = true
            defaultTextEncodingName = "utf-8"
            loadsImagesAutomatically = true
            // JavaScript must be on for evaluateJavascript in parseByRawHtml and for the injected
            // response interceptor.
            setJavaScriptEnabled(true)
            javaScriptEnabled = true
            allowContentAccess = true
            cacheMode = WebSettings.LOAD_DEFAULT
            builtInZoomControls = false
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        initProgress()
        settings.setSupportMultipleWindows(true)
        // Page scripts can reach the JavaScriptInterface object under the global name
        // AndroidInterface.
        mBinding.webView.addJavascriptInterface(JavaScriptInterface(this), "AndroidInterface")
        saveData(settings)
        newWin(settings)
        mBinding.webView.webChromeClient = BaseWebChromeClient()
        mBinding.webView.webViewClient = BaseWebViewClient()
        // Copies the current result text, which may be empty, to the clipboard as plain text.
        mBinding.copyResultBtn.setOnClickListener {
            val cmb: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val simpleText: ClipData = ClipData.newPlainText(
                "simple text",
                mBinding.resultUrlTv.text.toString()
            )
            cmb.setPrimaryClip(simpleText)
            ToastUtils.shortToast(getResString(R.string.copy_success))
        }
        mBinding.supportApp.setOnClickListener {
            loadSupportAppHelp()
        }
        mBinding.parseTopBar.defaultToolBarTitle.text = getResString(R.string.scheme_parse)

        // Each tap toggles the help text and swaps the arrow icon. setBounds is needed because
        // setCompoundDrawables uses a drawable's bounds, not its intrinsic size.
        mBinding.helpTv.setOnClickListener {
            if (mBinding.tvHelpContext.visibility == View.VISIBLE) {
                val drawable: Drawable? = getResDrawable(R.drawable.ic_fold)
                if (drawable != null) {
                    drawable.setBounds(
                        0, 0, drawable.minimumWidth, drawable.minimumHeight
                    )
                }
                mBinding.helpTv.setCompoundDrawables(null, null, drawable, null)
                mBinding.tvHelpContext.visibility = View.GONE
            } else {
                val drawable: Drawable? = getResDrawable(R.drawable.ic_expand)
                if (drawable != null) {
                    drawable.setBounds(
                        0, 0, drawable.minimumWidth, drawable.minimumHeight
                    )
                }
                mBinding.helpTv.setCompoundDrawables(null, null, drawable, null)
                mBinding.tvHelpContext.visibility = View.VISIBLE
            }
        }

        // Fills in the example link and runs the whole submit handler through performClick,
        // including validation and the timeout.
        mBinding.tvHelpContext.setOnClickListener {
            mBinding.urlEt.setText(R.string.example_url)
            mBinding.submitBtn.performClick()
        }

        // Follows the same toggle and icon rule as helpTv, but for the example section.
        mBinding.helpExampleTv.setOnClickListener {
            if (mBinding.tvHelpExampleContext.visibility == View.VISIBLE) {
                val drawable: Drawable? = getResDrawable(R.drawable.ic_fold)
                if (drawable != null) {
                    drawable.setBounds(
                        0, 0, drawable.minimumWidth, drawable.minimumHeight
                    )
                }
                mBinding.helpExampleTv.setCompoundDrawables(null, null, drawable, null)
                mBinding.tvHelpExampleContext.visibility = View.GONE
            } else {
                val drawable: Drawable? = getResDrawable(R.drawable.ic_expand)
                if (drawable != null) {
                    drawable.setBounds(
                        0, 0, drawable.minimumWidth, drawable.minimumHeight
                    )
                }
                mBinding.helpExampleTv.setCompoundDrawables(null, null, drawable, null)
                mBinding.tvHelpExampleContext.visibility = View.VISIBLE
            }
        }

        // 从 Intent 中获取解析 URL，并在不是默认 URL 时，设置为文本视图的内容
        inputParseUrl?.let {
            // The field is prefilled only with a non-empty value that differs from
            // WriteByCreateFragment.defaultUrl and contains "http". Parsing does not start
            // automatically.
            if (it.isNotEmpty() && it != WriteByCreateFragment.defaultUrl && it.contains("http")) {
                mBinding.urlEt.setText(inputParseUrl)
            }
        }
    }

    /**
     * The cache mode is picked once from connectivity at setup and overrides the LOAD_DEFAULT set
     * in initView. Offline, cached pages are used before the network.
     */
    private fun saveData(mWebSettings: WebSettings) {
        if (NetworkUtil.isConnected(this)) {
            mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            mWebSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        val cacheDirPath: String? = cacheDir?.absolutePath
        // DOM storage and database storage are turned on only when the cache directory path can be
        // resolved.
        if (cacheDirPath != null) {
            mWebSettings.setDomStorageEnabled(true)
            mWebSettings.setDatabaseEnabled(true)
        }
    }

    /**
     * Opens the help page about supported apps in DefaultWebViewActivity as a normal page.
     */
    private fun loadSupportAppHelp() {
        val bundle = Bundle().apply {
            putString("url", "http://m.helpsite.example/help/v2/parse/parse_help.html")
            putBoolean("isNormalPage", true)
        }
        lunchActivity(DefaultWebViewActivity::class.java, bundle)
    }

    private fun newWin(mWebSettings: WebSettings) {
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
        mWebSettings.setSupportMultipleWindows(false)
    }

    /**
     * Delegates to the view model's custom-scheme parser. shouldOverrideUrlLoading uses the result
     * and falls back to the decoded URL when the result is empty.
     */
    fun parse(url: String): String {
        return viewModel.parseKuGouURL(url)
    }

    inner class BaseWebViewClient : WebViewClient() {
        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            val requestUrl = request?.url?.toString()
            // This callback runs on a WebView background thread. For matched URLs, the same
            // request is fetched again through fetchApiData with its original headers. The WebView
            // still loads the request normally through super. Fetch errors are ignored.
            LogUtils.e("shouldInterceptRequest", requestUrl ?: "empty")
            // 检查URL是否为空，以及是否应该根据URL进行解析
            if (!requestUrl.isNullOrEmpty() && SupportURL.isShouldParseSchemeIntercept(requestUrl)) {
                // 如果满足条件，则解析URL以获取播放信息
                viewModel.fetchApiData(requestUrl, request!!.requestHeaders, {
                    // The fetched body goes to the parser of the first prefix that matches, in
                    // this order. A URL with no matching prefix produces no result.
                    if (requestUrl.startsWith(SupportURL.kugouYouthMusicURL)) {
                        viewModel.parsekugouYouthMusic(it)
                    } else if (requestUrl.startsWith(SupportURL.kugouYouthMusicListAPI)) {
                        viewModel.parsekugouYouthMusicList(it)
                    } else if (requestUrl.startsWith(SupportURL.kugouYouthMVAPI)) {
                        viewModel.parseKugouYouthMV(it)
                    } else if (requestUrl.startsWith(SupportURL.qishuiMusicURL1)
                        || requestUrl.startsWith(SupportURL.qishuiMusicURL2)
                    ) {
                        viewModel.parseLunaMusicFromHtml(it)
                    } else if (requestUrl.startsWith(SupportURL.kugouOrKugouYouthAlbumsAPI)) {
                        viewModel.parseKugouOrKugouYouthAlbums(it, requestUrl)
                    } else if (requestUrl.startsWith(SupportURL.appleMusicURL)) {
                        viewModel.parseAppleMusic(it, requestUrl)
                    } else if (requestUrl.startsWith(SupportURL.qqMusicAlbum1)) {
                        viewModel.parseQQAlbumFromHtml(it, requestUrl)
                    } else if (requestUrl.startsWith(SupportURL.neteastMV)) {
                        viewModel.parseNeteaseMV(it)
                    } else if (requestUrl.startsWith(SupportURL.qqMusicMV)) {
                        viewModel.parseQQMusicMVFromHtml(it)
                    } else if (requestUrl.startsWith(SupportURL.qqMusicUrl)) {
                        viewModel.parseQQMusicFromHtml(it)
                    } else if (requestUrl.startsWith(SupportURL.xhsPost)) {
                        viewModel.parseXiaohongshuFromHtml(it)
                    } else if (requestUrl.startsWith(SupportURL.bilibiliVideoApi)) {
                        viewModel.parseBilibiliVideo(it)
                    } else if (requestUrl.startsWith(SupportURL.ximalayaMusicUrl)) {
                        viewModel.parseXiMaLaYaAudio(it)
                    } else if (requestUrl.startsWith(SupportURL.ximalayaStoryUrl)) {
                        viewModel.parseXiMaLaYaStory(it)
                    } else if (requestUrl.startsWith(SupportURL.ksVideo)) {
                        viewModel.parseKuaiShouFromHtml(it)
                    } else if (requestUrl.startsWith(SupportURL.ximalayaShelfUrl)) {
                        viewModel.parseXiMaLaYaShelf(it)
                    } else if (requestUrl.startsWith(SupportURL.weiboText)) {
                        viewModel.parseWeiboTextFromHtml(it)
                    } else if (requestUrl.startsWith(SupportURL.neteasePlaySong1)
                        || requestUrl.startsWith(SupportURL.neteasePlaySong2)
                    ) {
                        viewModel.parseNeteaseMusic(it)
                    } else if (requestUrl.startsWith(SupportURL.douyinVideo)
                        || requestUrl.startsWith(SupportURL.douyinVideo1)
                    ) {
                        viewModel.parseDouyinVideoFromHtml(it)
                    } else if (requestUrl.startsWith(SupportURL.appleMusicAlbumUrl)) {
                        viewModel.parseAppleMusicAlbumFromHtml(it)
                    } else if (requestUrl.startsWith(SupportURL.kugouArtistApi)) {
                        viewModel.parseKugouArtist(it)
                    } else if (requestUrl.startsWith(SupportURL.bodianApi)) {
                        viewModel.parseBodianMusic(it)
                    }
                }, {

                })
            }
            // 调用父类的方法，继续处理请求
            return super.shouldInterceptRequest(view, request)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest?): Boolean {
            val url = request?.url?.toString()
            // 记录即将加载的 URL
            LogUtils.e("BaseWebViewClient", "console message BaseWebViewClient : $url")
            // Any of the three custom schemes is URL-decoded and parsed twice.
            // tryParseKugouMusicFromScheme can fill in media info, and parseSuccess shows the
            // parsed value or the decoded URL.
            if (url?.contains("kugou://") == true
                || url?.contains("kugouurl://") == true
                || url?.contains("kugouyouth://") == true
            ) {
                val decodeUrl = StringUtils.urlDecode(url)
                LogUtils.e("BaseWebViewClient", "console message decode : $decodeUrl")
                val parse = parse(decodeUrl ?: "")
                LogUtils.e("BaseWebViewClient", "console message parse : $parse")
                viewModel.tryParseKugouMusicFromScheme(decodeUrl)
                parseSuccess(if (parse.isEmpty()) decodeUrl ?: "" else parse)
            } else if (url?.contains("https://map.baidu.com") == true) {
                // A map link is reported only if parseBaiduUrl returns something non-empty.
                // Otherwise the navigation is simply dropped.
                val baiduInfo = viewModel.parseBaiduUrl(url)
                if(baiduInfo.isNotEmpty()) {
                    parseSuccess(baiduInfo)
                }
            } else {
                // Every other URL is loaded into the same WebView, so redirects stay inside it.
                view.loadUrl(url!!)
            }
            // Returning true for every URL means the WebView never handles a navigation by itself,
            // including custom schemes it could not open.
            return true
        }

        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            LogUtils.e("BaseWebViewClient", "console message onPageFinished : $url")
            // Raw HTML extraction runs for the listed hosts, excluding the video subdomain, and
            // for URLs that isShouldGetInfoFromHtml accepts.
            if ((url.contains("weibo.com") && !url.contains("video.weibo.com")) || url.contains("weibo.cn")
                || SupportURL.isShouldGetInfoFromHtml(url)
            ) {
                parseByRawHtml(view, url)
            }
            // URL-based parsing runs for every finished page, whether or not HTML extraction also
            // ran.
            viewModel.parseSchemeByURL(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The interceptor is injected again on each page start, because every navigation gets
            // a fresh JavaScript context.
            viewModel.injectResponseInterceptor(mBinding.webView)
        }

    }

    inner class BaseWebChromeClient : WebChromeClient() {

        private val TAG = BaseWebChromeClient::class.java.simpleName

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            if (newProgress < 100) {
            } else {
                if (mBinding.resultUrlTv.text.isNotEmpty()
                ) {
                }
            }
        }

        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            // Tapping OK grants location access with retain set to false, so the grant is not
            // remembered for later requests.
            TipsDialog(this@ParseSchemeRLActivity)
                .setOkBtn(getString(R.string.ok)) { callback.invoke(origin, true, false) }
                .setContentText("$origin 请求获取您的位置信息")
                .show()
            super.onGeolocationPermissionsShowPrompt(origin, callback)
        }

        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            // Pointing the transport at the current view makes a requested new window load in the
            // same WebView. Returning true reports the window as created.
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = view
            resultMsg.sendToTarget()
            return true
        }


        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Returning true marks every console message as handled.
            return true
        }

    }

    private fun writeToCard(ndefMsg: NdefMessage, tag: Tag) {
        // The tag write runs on the IO dispatcher, and the dialog is updated back on the main
        // thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val result = NfcUtils.writeNdefTag(ndefMsg, tag)
            withContext(Dispatchers.Main) {
                // Success requires result.data to be exactly true. On failure, the reason is shown
                // if present, otherwise a default retry message.
                if (result.data == true) {
                    mReadWriteDialog?.showResult(true, getResString(R.string.write_success))
                } else {
                    mReadWriteDialog?.showResult(
                        false,
                        if (result.reason.isNullOrEmpty()) getResString(R.string.write_failure_try_retry) else result.reason
                    )
                }
            }
        }
    }

    /**
     * Created on the first tap of btnWriteNow. Until then it is null, and writeToCard's safe calls
     * show no write result.
     */
    var mReadWriteDialog: ReadWriteDialog? = null
}
