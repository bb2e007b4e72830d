/*
 * Loads a user-supplied link in a WebView and feeds three sources into the view model: intercepted
 * API responses, the page's rendered HTML, and the finished URL itself. initData hands a JSON rule
 * set to the view model, then subscribes to PostResponseEvent on the app-wide event bus;
 * JavaScriptInterface posts that event when page script calls AndroidInterface. BaseWebViewClient
 * passes the WebView to the view model at each page start and forwards matching requests to
 * fetchApiData. On page finish it pulls the HTML for selected hosts, then asks the view model to
 * parse the URL. initView also wires the copy button, the help toggles and the example shortcut.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Message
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

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.NetworkUtil
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.nfcwriter.bean.PostResponseEvent
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityParseSchemeBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.main.write.WriteByCreateFragment
import com.quavinor.nfcwriter.ui.web.DefaultWebViewActivity
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.apache.commons.text.StringEscapeUtils

class DynamicParseSchemeRLActivity :
        BaseActivity<ActivityParseSchemeBinding, DynamicParseSchemeURLViewModel>() {
    private var progressIndicatorDrawable: IndeterminateDrawable<CircularProgressIndicatorSpec>? =
            null
    private var mWebView: WebView? = null
    /**
     * Prefilled into the input field by initView only when it passes the checks there.
     */
    private var inputParseUrl: String? = null

    /**
     * The settings order matters: newWin runs after the setSupportMultipleWindows(true) call
     * below, so the value left in effect is false.
     */
    override fun initView() {
        val webSettings = mBinding.webView.settings
        webSettings.setSupportZoom(true)
        webSettings.setLoadWithOverviewMode(true)
        webSettings.setUseWideViewPort(true)
        //  图片加载必须项
        webSettings.setDefaultTextEncodingName("utf-8")
        webSettings.setLoadsImagesAutomatically(true)
        webSettings.javaScriptEnabled = true
        //  启用 JavaScript
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true //  启用内容访问
        //  缓存模式
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        //  系统缩放
        webSettings.setBuiltInZoomControls(false)
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        //  设置进度
        initProgress()
        webSettings.setSupportMultipleWindows(true)
        // Page script reaches this object as window.AndroidInterface; its methods are how
        // intercepted POST traffic leaves the page.
        mBinding.webView.addJavascriptInterface(JavaScriptInterface(this), "AndroidInterface")
        //  缓存开关
        saveData(webSettings)
        //  开启新窗口
        newWin(webSettings)
        mBinding.webView.webChromeClient = BaseWebChromeClient()
        mBinding.webView.webViewClient = BaseWebViewClient()
        // Copies whatever result text is currently shown, including an empty string if nothing has
        // been parsed yet.
        mBinding.copyResultBtn.setOnClickListener {
            val cm: ClipboardManager =
                    getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val mClipData =
                    ClipData.newPlainText("simple text", mBinding.resultUrlTv.text.toString())
            // Set it as primary clip data to copy text to system clipboard
            cm.setPrimaryClip(mClipData)
            ToastUtils.shortToast(com.quavinor.core.extension.getString(R.string.copy_success))
        }
        //  WEB支持
        mBinding.supportApp.setOnClickListener {
            loadSupportAppHelp()
        }
        //  标题
        mBinding.parseTopBar.defaultToolBarTitle.text =
                com.quavinor.core.extension.getString(R.string.scheme_parse)
        // The current visibility of the help text is the only state; each click flips it and swaps
        // the arrow icon to match.
        mBinding.helpTv.setOnClickListener {
            //  是否是展开状态
            val isExpanded = mBinding.tvHelpContext.visibility == View.VISIBLE
            if (isExpanded) {
                var drawable = com.quavinor.core.extension.getDrawable(R.drawable.ic_fold)
                // setCompoundDrawables draws nothing unless bounds are set, so bounds come from
                // the drawable's minimum size.
                drawable?.setBounds(
                        0, 0,
                        drawable.minimumWidth, drawable.minimumHeight
                )
                mBinding.helpTv.setCompoundDrawables(
                        null,
                        null, drawable, null
                )
                mBinding.tvHelpContext.visibility = View.GONE
            } else {
                var drawable = com.quavinor.core.extension.getDrawable(R.drawable.ic_expand)
                drawable?.setBounds(
                        0, 0,
                        drawable.minimumWidth, drawable.minimumHeight
                )
                mBinding.helpTv.setCompoundDrawables(
                        null,
                        null, drawable, null
                )
                mBinding.tvHelpContext.visibility = View.VISIBLE
            }
        }
        // Fills in the example URL and clicks submit programmatically, so the example goes through
        // the same path as typed input.
        mBinding.tvHelpContext.setOnClickListener {
            mBinding.urlEt.setText(R.string.example_url)
            mBinding.submitBtn.performClick()
        }
        mBinding.helpExampleTv.setOnClickListener {
            //  是否是展开状态
            val isExpanded = mBinding.tvHelpExampleContext.visibility == View.VISIBLE
            if (isExpanded) {
                val drawable = com.quavinor.core.extension.getDrawable(R.drawable.ic_fold)
                drawable?.setBounds(
                        0, 0,
                        drawable.minimumWidth, drawable.minimumHeight
                )
                mBinding.helpExampleTv.setCompoundDrawables(
                        null,
                        null, drawable, null
                )
                mBinding.tvHelpExampleContext.visibility = View.GONE
            } else {
                val drawable = com.quavinor.core.extension.getDrawable(R.drawable.ic_expand)
                drawable?.setBounds(
                        0, 0,
                        drawable.minimumWidth, drawable.minimumHeight
                )
                mBinding.helpExampleTv.setCompoundDrawables(
                        null,
                        null, drawable, null
                )
                mBinding.tvHelpExampleContext.visibility = View.VISIBLE
            }
        }
        //  填充待解析的URL
        if (inputParseUrl != null && inputParseUrl!!.isNotEmpty() && inputParseUrl != WriteByCreateFragment.defaultUrl && inputParseUrl!!.contains(
                        "http"
                )
        ) {
            mBinding.urlEt.setText(inputParseUrl)
        }
    }

    /**
     * Opens the help page in DefaultWebViewActivity, passing the URL and the isNormalPage flag
     * through the bundle.
     */
    private fun loadSupportAppHelp() {
        val bundle = Bundle()
        val url = "http://m.parsehelp.example/help/v2/parse/parse_help.html"
        bundle.putString("url", url)
        bundle.putBoolean("isNormalPage", true)
        lunchActivity(DefaultWebViewActivity::class.java, bundle)
    }

    private fun initProgress() {
        progressIndicatorDrawable = IndeterminateDrawable.createCircularDrawable(
                this,
                CircularProgressIndicatorSpec(
                        this,
                        null,
                        0,
                        com.quavinor.nfcwriter.R.style.CircularProgressIndicatorExtraSmall
                )
        )
    }

    /**
     * 开启新窗口
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun newWin(mWebSettings: WebSettings) {
        // Lets script call window.open without a user gesture.
        mWebSettings.setSupportMultipleWindows(false)
        mWebSettings.javaScriptCanOpenWindowsAutomatically = true
    }

    /**
     * 缓存开关
     */
    private fun saveData(mWebSettings: WebSettings) {
        // When offline, LOAD_CACHE_ELSE_NETWORK serves cached copies even if they are stale, so
        // previously seen pages still render.
        if (NetworkUtil.isConnected(this)) {
            mWebSettings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            mWebSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
        // DOM storage and database storage are switched on only when a cache directory path is
        // available.
        val appCachePath = cacheDir?.absolutePath
        if (appCachePath != null) {
            // 开启 DOM storage API 功能
            mWebSettings.domStorageEnabled = true
            // 开启 database storage API 功能
            mWebSettings.databaseEnabled = true
        }
    }

    /**
     * Shows the spinner in place of the submit button's icon while a parse is running.
     */
    private fun startLoading() {
        mBinding.submitBtn.icon = progressIndicatorDrawable // 设置图标为旋转进度条
    }

    /**
     * Clears the spinner and reveals the result area, even if no result text has been set.
     */
    private fun stopLoading() {
        mBinding.submitBtn.icon = null
        mBinding.parseResultLayout.visibility = View.VISIBLE
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData(savedInstanceState: Bundle?) {
        // Two rules in one JSON document: one matches page HTML by regex and walks a JSON root
        // path, the other matches an API path. Both map fields to title, artist and album.
        val configStr = """
        {
          "version": 101,
          "rules": [
            {
              "name": "小红书网页HTML层级感知提取",
              "trigger_type": "HTML_MATCH",
              "condition": "xiaohongshu\\.com",
              "action_type": "JSON_EXTRACT",
              "regex": "window\\.__INITIAL_STATE__\\s*=\\s*(\\{[\\s\\S]*?\\})\\s*</script>",
              "root_path": "$.*[has:noteData].noteData || $.noteData.data.noteData",
              "json_mappings": {
                "title": "title || desc",
                "artist": "user.nickName",
                "album": "imageList[0].url"
              }
            },
            {
              "name": "网易云歌单API拦截自适应解析",
              "trigger_type": "API_MATCH",
              "condition": "/api/v1/playlist/detail",
              "action_type": "JSON_EXTRACT",
              "root_path": "$.playlist",
              "json_mappings": {
                "title": "name",
                "artist": "creator.nickname",
                "album": "coverImgUrl"
              }
            }
          ]
        }
    """.trimIndent()

        // Rules are injected before the observers are subscribed, so they are already present when
        // the first intercepted response is parsed.
        viewModel.injectRules(configStr)
        initObservers()
    }

    /**
     * The subscription is tied to this activity and delivers only while it is at least STARTED, on
     * the main dispatcher.
     */
    private fun initObservers() {
        //接管结果订阅
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .observeEvent(
                        this,
                        PostResponseEvent::class.java.name,
                        Lifecycle.State.STARTED,
                        Dispatchers.Main.immediate,
                        false
                ) { event: PostResponseEvent ->
                    val url = event.url
                    val responseResult = event.body
                    // Events missing either the URL or the body are dropped silently.
                    if (url != null && responseResult != null) {
                        //  解析结果
                        viewModel.parseInterceptedApi(url, responseResult)
                    }
                }
    }

    @SuppressLint("QueryPermissionsNeeded", "NewApi", "DiscouragedPrivateApi")
    private fun parseByRawHtml(webView: WebView?, url: String?) {
        // Does nothing if either the WebView or the URL is null.
        webView?.let { wv ->
            url?.let { nonNullUrl ->
                wv.evaluateJavascript("(function() { return '<html>' + document.getElementsByTagName('html')[0].innerHTML + '</html>'; })();") { rawHtml ->
                    this@DynamicParseSchemeRLActivity.lifecycleScope.launch(Dispatchers.IO) {
                        // 还原 JS 转义后的 HTML 文本
                        val content = StringEscapeUtils.unescapeEcmaScript(rawHtml)
                        // evaluateJavascript returns the string as a JS literal with escapes;
                        // those are undone first, and parsing runs on IO within lifecycleScope, so
                        // it is cancelled with the activity.
                        viewModel.parseHtmlContent(content, nonNullUrl)
                    }
                }
            }
        }
    }

    /**
     * Manages page progress, permission prompts, pop-up windows and console output for the
     * WebView.
     */
    inner class BaseWebChromeClient : WebChromeClient() {
        private val TAG = javaClass.simpleName
        override fun onProgressChanged(
                view: WebView?,
                newProgress: Int
        ) {
            super.onProgressChanged(view, newProgress)
            // Both branches are empty, so reaching 100% currently has no effect.
            if (newProgress >= 100) {
                val hasContext = mBinding.resultUrlTv.text.isNotEmpty()
                if (hasContext) {

                } else {
                }
            }
        }

        override fun onGeolocationPermissionsShowPrompt(
                origin: String,
                callback: GeolocationPermissions.Callback
        ) {
            // Denies location access to every origin and does not remember the choice.
            callback.invoke(origin, false, false)
        }

        /**
         * Places the new window's content into the same WebView. sendToTarget hands the transport
         * back, and returning true reports that a window was provided.
         */
        override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
        ): Boolean {
            // 新窗口复用当前 WebView 打开
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = view
            resultMsg.sendToTarget()
            return true
        }

        /**
         * Returning true marks the console message as handled, so the default logging is
         * suppressed.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            return true
        }
    }

    /**
     * Intercepts requests, limits navigation to web links, and drives parsing from page start and
     * finish.
     */
    inner class BaseWebViewClient : WebViewClient() {
        /**
         * WebView calls this off the main thread. The request!! below cannot fail, because a
         * non-empty URL implies a non-null request.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            val requestUrl = request?.url?.toString()
            LogUtils.e("shouldInterceptRequest", requestUrl ?: "empty")
            if (!requestUrl.isNullOrEmpty() && SupportURL.isShouldParseSchemeIntercept(requestUrl)) {
                // 提取请求头，交给 ViewModel 去处理网络请求
                viewModel.fetchApiData(
                        requestUrl,
                        request!!.requestHeaders,
                        { },
                        { }
                )
            }

            // Always returns the default response, so the page still loads the resource itself
            // alongside the view model's fetch.
            return super.shouldInterceptRequest(view, request)
        }


        override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest?
        ): Boolean {
            val text = request?.url?.toString()
            val strLog = "console message BaseWebViewClient : " + text
            LogUtils.e("BaseWebViewClient", strLog)
            // Web pages and their redirects load; app-scheme links, which a WebView cannot open,
            // are still cancelled.
            return text?.startsWith("http") != true
        }

        override fun onPageFinished(view: WebView?, url: String) {
            super.onPageFinished(view, url)
            LogUtils.e("BaseWebViewClient", "console message onPageFinished : " + url)
            // The raw HTML is pulled for URLs containing one of the two host strings checked here,
            // except the video subdomain, and for any URL SupportURL flags.
            if ((url.contains("weibo.com") && !url.contains("video.weibo.com")) || url.contains("weibo.cn") || SupportURL.isShouldGetInfoFromHtml(
                            url
                    )
            ) {
                parseByRawHtml(view, url)
            }
            // Runs on every finished page, whether or not the HTML was pulled above.
            viewModel.parseSchemeByURL(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Repeated for every page start, including redirects, because each new document needs
            // the interceptor passed in again.
            viewModel.injectResponseInterceptor(mBinding.webView)
        }
    }


}
