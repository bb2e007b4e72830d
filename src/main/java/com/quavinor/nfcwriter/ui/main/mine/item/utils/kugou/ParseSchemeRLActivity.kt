/*
 * Takes a share link that is typed, pasted or passed in through the PARSE_URL extra, loads it in
 * an embedded WebView, and turns the redirects and finished pages into an app scheme or direct
 * link for the user to copy. Control runs from the submit button into WebView.loadUrl.
 * BaseWebViewClient then catches custom-scheme navigations in shouldOverrideUrlLoading and hands
 * each finished page to parseByRawHtml or parseByWebViewClient, which match the URL by substring
 * and call the view model. A result can arrive directly, through a ParseCallback or through the
 * mParseResult LiveData, and each successful one goes to parseSuccess. A 12-second timeout
 * Runnable posted on resultUrlTv and the spinner icon on the submit button are shared state that
 * parseSuccess and onDestroy clear.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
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

import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.quavinor.core.extension.getDrawable
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.NetworkUtil
import com.quavinor.core.util.StringUtils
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

/**
 * The generic arguments bind the generated layout binding and ParseSchemeURLViewModel; mBinding
 * and viewModel used throughout are inherited from BaseActivity.
 */
class ParseSchemeRLActivity : BaseActivity<ActivityParseSchemeBinding, ParseSchemeURLViewModel>() {

    companion object {
        /**
         * The same key is used in both directions: it reads the incoming link to prefill the field
         * and carries the parsed result back in setResult.
         */
        const val PARSE_URL = "parse_url"
    }

    /**
     * Read from the intent in initData; initView only uses it to prefill the input field.
     */
    private var inputParseUrl: String? = null
    /**
     * Created in initProgress from initView; while it is still null, startLoading sets a null
     * icon.
     */
    private var progressIndicatorDrawable: IndeterminateDrawable<CircularProgressIndicatorSpec>? =
        null

    override fun initData(savedInstanceState: Bundle?) {
        // The button starts disabled; the TextWatcher below enables it once getCompleteUrl finds a
        // URL in the text.
        mBinding.submitBtn.isEnabled = false
        mBinding.submitBtn.setOnClickListener {
            val text = mBinding.urlEt.text.toString()
            // Clears the previous result and error so that a new attempt starts from a blank
            // state.
            mBinding.resultUrlTv.text = ""
            mBinding.urlTextInput.error = ""
            val url = StringUtils.getCompleteUrl(text)
            // Both checks must pass: getCompleteUrl must extract a URL and the raw text must
            // contain "http". Text such as "abc" fails and only shows the link_with_url error.
            if (url.isNullOrEmpty() || !text.contains("http")) {
                mBinding.urlTextInput.error = getString(R.string.link_with_url)
            } else {
                // The timeout is posted before loading starts. parseSuccess and onDestroy remove
                // it; if neither does so within 12000 ms, the Runnable shows parse_timeout.
                // removeCallbacks drops every pending post of this Runnable, including those left
                // by repeated clicks.
                mBinding.resultUrlTv.postDelayed(timeoutCallable, 12000)
                mBinding.webView.loadUrl(url)
                mBinding.resultUrlTv.text = getString(R.string.parsing_wait)
                mBinding.resultUrlTv.visibility = View.VISIBLE
                //进度条也要有的
                startLoading()

            }
        }
        mBinding.pasteBtn.setOnClickListener {
            // Only the first clip item is used, and only if it has text; other clips leave the
            // field unchanged.
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = cm.primaryClip
            if (clipData != null && clipData.itemCount > 0) {
                val clipItem = clipData.getItemAt(0)
                if (clipItem.text != null) {
                    // setText fires the TextWatcher, so pasted text is validated and can enable
                    // the submit button.
                    mBinding.urlEt.setText(clipItem.text)
                }
            }
        }
        mBinding.urlEt.addTextChangedListener(object : TextWatcher {
            // Runs after every edit and keeps the error text and the button state in line with
            // whether a URL can be extracted.
            override fun afterTextChanged(s: Editable?) {
                val url = StringUtils.getCompleteUrl(s?.toString())
                mBinding.urlTextInput.error =
                    if (url.isNullOrEmpty()) getString(R.string.link_with_url) else ""
                mBinding.submitBtn.isEnabled = !url.isNullOrEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        inputParseUrl = intent.getStringExtra(PARSE_URL)
        // A non-empty value published by the view model is treated as a result. An empty string
        // shows the retry message and leaves the timeout pending.
        viewModel.mParseResult.observe(this) { result ->
            if (result.isNotEmpty()) {
                parseSuccess(result)
            } else {
                mBinding.resultUrlTv.text = getString(R.string.parse_failure_retry)
                mBinding.resultUrlTv.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds the small circular spinner that serves as the submit button's icon while a parse is
     * running.
     */
    private fun initProgress() {
        progressIndicatorDrawable = IndeterminateDrawable.createCircularDrawable(
            this, CircularProgressIndicatorSpec(this, null, 0,
                R.style.CircularProgressIndicatorExtraSmall
            )
        )
    }

    /**
     * Runs only if nothing has removed it first. It hides the spinner but does not stop the
     * WebView, so a later navigation can still reach parseSuccess.
     */
    private val timeoutCallable = Runnable {
        mBinding.resultUrlTv.text = getString(R.string.parse_timeout)
        mBinding.resultUrlTv.visibility = View.VISIBLE
        stopLoading()
    }

    private fun startLoading() {
        mBinding.submitBtn.icon = progressIndicatorDrawable
    }

    private fun stopLoading() {
        mBinding.submitBtn.icon = null
    }


    /**
     * Pulls the rendered DOM out of the page and parses it off the main thread. It does nothing if
     * the view or the URL is null.
     */
    private fun parseByRawHtml(webView: WebView?, url: String?) {
        if (webView == null || url == null) {
            return
        }
        // innerHTML leaves out the root element's own tag, so the script wraps the content in html
        // tags again to give the parser a whole document.
        val js = "(function() {\n" +
                "    var content = document.getElementsByTagName('html')[0].innerHTML;\n" +
                "    return '<html>' + content + '</html>';\n" +
                "})();"

        // evaluateJavascript returns the value as a JSON-encoded string literal, so its quotes and
        // escapes must be undone before parsing. The callback runs on the main thread, so the work
        // moves to the IO dispatcher inside lifecycleScope and is cancelled with the activity.
        webView.evaluateJavascript(js) { value ->
            lifecycleScope.launch(Dispatchers.IO) {
                val html =
                    StringEscapeUtils.unescapeEcmaScript(value)
                viewModel.parseByJsoup(html, url)
            }

        }
    }

    /**
     * The timeout is removed before the views go away so that the Runnable cannot run against a
     * destroyed screen. Loading is stopped before the WebView is destroyed.
     */
    override fun onDestroy() {
        mBinding.resultUrlTv.removeCallbacks(timeoutCallable)
        mBinding.webView.stopLoading()
        mBinding.webView.destroy()
        super.onDestroy()
    }

    /**
     * Shows the result, cancels the timeout, reveals the copy button and hides the spinner. It can
     * run several times per load, from different paths, and the last call wins. The activity is
     * not finished here.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun parseSuccess(url: String) {
        mBinding.resultUrlTv.text = url
        mBinding.resultUrlTv.visibility = View.VISIBLE
        mBinding.resultUrlTv.removeCallbacks(timeoutCallable)
        mBinding.copyResultBtn.visibility = View.VISIBLE
        stopLoading()

        //从页面跳转过来的话
        val inputUrl = intent.getStringExtra(PARSE_URL)
        // Only an activity launched with a non-empty PARSE_URL sets RESULT_OK, with the parsed
        // link under the same key; later calls overwrite the earlier result.
        if (!inputUrl.isNullOrEmpty()) {
            val intent = Intent().apply {
                putExtra(PARSE_URL, url)
            }
            setResult(RESULT_OK, intent)
        }
    }


    /**
     * Sets up the WebView, the copy and help controls and the prefill from the launching intent.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        val webSettings = mBinding.webView.settings
        //设置支持缩放
        webSettings.setSupportZoom(true)
        //加载的页面自适应手机屏幕
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true)
        webSettings.defaultTextEncodingName = "utf-8"
        webSettings.loadsImagesAutomatically = true
        webSettings.javaScriptEnabled = true
        // 如果访问的页面中有JavaScript，则webview必须设置支持Javascript
        webSettings.javaScriptEnabled = true
        webSettings.allowContentAccess = true
        // saveData below replaces this value according to connectivity.
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        webSettings.builtInZoomControls = false
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        initProgress()

        // newWin below sets this back to false, so the final setting has multiple windows off
        // while JavaScript may still open windows.
        webSettings.setSupportMultipleWindows(true)
        //支持存储
        saveData(webSettings)
        newWin(webSettings)
        // The chrome client handles console output, progress and geolocation, while the view
        // client below does all URL interception and parsing.
        mBinding.webView.webChromeClient = BaseWebChromeClient()
        mBinding.webView.webViewClient = BaseWebViewClient()

        // Copies whatever resultUrlTv currently shows, which can be a status message rather than a
        // parsed link.
        mBinding.copyResultBtn.setOnClickListener {
            val clipboard =
                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip =
                ClipData.newPlainText(
                    "simple text",
                    mBinding.resultUrlTv.text.toString()
                )
            clipboard.setPrimaryClip(clip)
            ToastUtils.shortToast(getString(R.string.copy_success))
        }

        mBinding.parseTopBar.defaultToolBarTitle.text = getString(R.string.scheme_parse)
        mBinding.parseTopBar.defaultToolBarRightIc.setImageResource(R.drawable.ic_help_bold)
        mBinding.parseTopBar.defaultToolBarRightIc.visibility = View.VISIBLE
        // Opens the help page in DefaultWebViewActivity as a normal page.
        mBinding.parseTopBar.defaultToolBarRightIc.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("url", "http://docs.example/help/v2/parse/parse_help.html")
            bundle.putBoolean("isNormalPage", true)
            lunchActivity(this, DefaultWebViewActivity::class.java, bundle)
        }
        // Toggles the help text and swaps the arrow icon. setBounds is needed because
        // setCompoundDrawables draws nothing without bounds.
        mBinding.helpTv.setOnClickListener {
            if (mBinding.tvHelpContext.visibility == View.VISIBLE) {
                val drawable = getDrawable(R.drawable.ic_fold)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mBinding.helpTv.setCompoundDrawables(null, null, drawable, null);
                mBinding.tvHelpContext.visibility = View.GONE
            } else {
                val drawable = getDrawable(R.drawable.ic_expand)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mBinding.helpTv.setCompoundDrawables(null, null, drawable, null);
                mBinding.tvHelpContext.visibility = View.VISIBLE
            }
        }

        // Tapping the help text fills in the example URL and submits it, so it passes the same
        // checks as a manual submit.
        mBinding.tvHelpContext.setOnClickListener {
            mBinding.urlEt.setText(R.string.example_url)
            mBinding.submitBtn.performClick()
        }
        // Same toggle as helpTv, applied to the example section.
        mBinding.helpExampleTv.setOnClickListener {
            if (mBinding.tvHelpExampleContext.visibility == View.VISIBLE) {
                val drawable = getDrawable(R.drawable.ic_fold)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mBinding.helpExampleTv.setCompoundDrawables(null, null, drawable, null);
                mBinding.tvHelpExampleContext.visibility = View.GONE
            } else {
                val drawable = getDrawable(R.drawable.ic_expand)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                mBinding.helpExampleTv.setCompoundDrawables(null, null, drawable, null);
                mBinding.tvHelpExampleContext.visibility = View.VISIBLE
            }
        }



        // Prefills only a non-empty extra that differs from WriteByCreateFragment.defaultUrl and
        // contains "http". It never submits; setText only triggers validation.
        if (!inputParseUrl.isNullOrEmpty() && inputParseUrl!!.isNotEmpty() && inputParseUrl != WriteByCreateFragment.defaultUrl) {
            if (inputParseUrl?.contains("http") == true) {
                mBinding.urlEt.setText(inputParseUrl)
            }
        }
    }


    /**
     * webView 支持存储
     */
    private fun saveData(webSettings: WebSettings) {
        // Online, the HTTP cache headers decide; offline, cached copies are used before going to
        // the network.
        if (NetworkUtil.isConnected(this)) {
            //根据cache-control决定是否从网络上取数据
            webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        }

        val cacheDirPath = cacheDir?.absolutePath

        // DOM storage and the database API are turned on only when the app cache directory
        // resolves to a path.
        if (cacheDirPath != null) {
            // 开启DOM storage API功能
            webSettings.domStorageEnabled = true
            //开启database storage API功能
            webSettings.databaseEnabled = true
        }
    }

    /**
     * 关闭多窗口支持，并允许JS自动打开窗口
     */
    private fun newWin(webSettings: WebSettings) {
        // Overrides the earlier setSupportMultipleWindows(true) in initView.
        webSettings.setSupportMultipleWindows(false)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
    }


    inner class BaseWebViewClient : WebViewClient() {
        /**
         * Sees every navigation and always returns true, so the WebView never opens a URL by
         * itself. Ordinary URLs are loaded again into the same view, while the kugou schemes,
         * which it cannot load, are decoded and turned into results here.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            //使用WebView加载显示url
            LogUtils.e("BaseWebViewClient", "console message BaseWebViewClient : $url")
            if ((url != null && url.contains("kugou://")) || (url != null && url.contains("kugouurl://")) || (url != null && url.contains("kugouyouth://"))) {
                var decodeUrl = StringUtils.urlDecode(url)
                LogUtils.e("BaseWebViewClient", "console message decode : $decodeUrl")
                val resultUrl = parse(decodeUrl ?: "")
                LogUtils.e("BaseWebViewClient", "console message parse : $resultUrl")
                parseSuccess(if (resultUrl == "") decodeUrl ?: "" else resultUrl)
            } else if (url != null && url.contains("https://map.baidu.com")) {
                // A map.baidu.com link that parseBaiduUrl cannot convert is neither loaded nor
                // reported, so only the timeout ends the wait.
                val resultUrl = viewModel.parseBaiduUrl(url)
                if (resultUrl.isNotEmpty()) {
                    parseSuccess(resultUrl)
                }
            } else {
                view.loadUrl(url!!)
            }
            //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器去打开
            return true
        }

        /**
         * Non-video weibo.com pages are parsed from their raw HTML. Every other finished page goes
         * through the URL matching.
         */
        override fun onPageFinished(view: WebView?, url: String?) {
            //页面加载完成
            super.onPageFinished(view, url)
            LogUtils.e("BaseWebViewClient", "console message onPageFinished : $url")
            //微博页面（非视频）通过解析原始HTML获取结果
            if (url != null && url.contains("weibo.com") && !url.contains("video.weibo.com")) {
                parseByRawHtml(view, url)
            } else {
                parseByWebViewClient(view, url)
            }

        }

    }

    /**
     * Matches the finished URL by substring in a fixed order, and the first match wins. For this
     * reason "fn.music.163.com/" comes before "music.163.com", and "music.douyin.com" before the
     * general douyin check. Branches that set null give no result now; one can only come from a
     * later navigation, a callback or mParseResult.
     */
    private fun parseByWebViewClient(view: WebView?, url: String?) {
        val resultUrl: String?
        if (url != null && url.contains("m.kugou.com")) {
            resultUrl = if (url.contains("m.kugou.com/mv")) {
                viewModel.parseKugouMV(url)
            } else {
                // Clicks the element with id mod_down_2 on kugou pages other than MV pages. URLs
                // without "info" are also parsed as author links at once.
                view?.loadUrl("javascript:document.getElementById(\"mod_down_2\").click()");
                if (!url.contains("info")) {
                    viewModel.parseKugouAuthorUrl(url)
                } else {
                    null
                }
            }
        } else if (url != null && url.contains("https://m3ws.kugou.com/mv")) {
            resultUrl = viewModel.parseKugouMV(url)
        } else if (url != null && url.contains("video.weibo.com")) {
            // Waits two seconds before clicking the weibo button. The isDestroyed check is there
            // because the posted block can outlive the activity.
            view?.postDelayed({
                if (isDestroyed) return@postDelayed
                val js =
                    "(function() {\n" +
                            "  var ok_btn =  document.getElementsByClassName(\"woo-button woo-button--flat is-custom-btn-star3 woo-button--custom-size3 is-x is-fluid is-round\")\n" +
                            "  if(ok_btn.length > 0){\n" +
                            "      ok_btn[0].click();\n" +
                            "  }\n" +
                            "})();"
                view.evaluateJavascript(js) { value ->
                    LogUtils.i(TAG, "console message weibo: $value")
                }
            }, 2 * 1000L)
            resultUrl = null
        } else if (url != null && url.contains("sinaweibo://gotovideo?")) {
            // 直接把该scheme作为结果
            resultUrl = url
        } else if (url != null && url.contains("j.map.baidu.com")) {
            // After two seconds, dismisses the cancel dialog and logs the call-na link's href
            // through console.log. That output reaches only onConsoleMessage, which logs it.
            view?.postDelayed({
                if (isDestroyed) return@postDelayed
                val js =
                    "(function() { \n" +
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
                view.evaluateJavascript(js) { value ->
                    LogUtils.i(TAG, "console message baidu: $value")
                }
            }, 2 * 1000L)
            resultUrl = null
        } else if (url != null && url.contains("music.apple.com")) {
            resultUrl = viewModel.parseAppleMusic(url)
        } else if (url != null && url.contains("t1.kugou.com")) {
            // The page is given two seconds before requestYouthKugou works on the WebView itself.
            view?.postDelayed({
                if (isDestroyed) return@postDelayed
                viewModel.requestYouthKugou(view)
            }, 2 * 1000L)

            resultUrl = null
        } else if (url != null && url.contains("bilibili.com")) {
            resultUrl = viewModel.parseBilibiliUrl(url)
        } else if (url != null && url.contains("fn.music.163.com/")) {
            // Clicks the first element with the _2p1mr- class at once; the result is left to later
            // navigations.
            val js =
                "(function() {\n" +
                        "  var ok_btn =  document.getElementsByClassName(\"_2p1mr-\")\n" +
                        "  if(ok_btn.length > 0){\n" +
                        "      ok_btn[0].click();\n" +
                        "  }\n" +
                        "})();"
            view?.evaluateJavascript(js) { value ->
                LogUtils.i(TAG, "console message netease: $value")
            }
            resultUrl = null
        } else if (url != null && url.contains("nm/MLog/videoDetail?id=")) {
            resultUrl = url
        } else if (url != null && url.contains("hwmediacenter://com.android.mediacenter")) {
            resultUrl = viewModel.parseHWMusic(url)
        } else if (url != null && url.contains("music.163.com")) {
            resultUrl = viewModel.parseNeteaseUrl(url)
        } else if (url != null && url.contains("music.douyin.com") || (url != null && url.contains("www.qishui.com"))) {
            resultUrl = viewModel.parseQSMusic(url)
        } else if ((url != null && url.contains("douyin.com") && !url.contains("music.douyin.com")) || (url != null && url.contains("www.iesdouyin.com"))) {
            resultUrl = viewModel.parseDouyinUrl(url)
        } else if (url != null && url.contains("www.xiaohongshu.com")) {
            resultUrl = viewModel.parseXHSUrl(url)
        } else if (url != null && url.contains("ximalaya.com")) {
            resultUrl = viewModel.parseXMLY(url)
        } else if (url != null && url.contains("chenzhongtech.com")) {
            resultUrl = viewModel.parseKuaishou(url)
        } else if (url != null && url.contains("zhihu.com")) {
            // A value may be returned at once and another may arrive later through the callback.
            // Each non-empty one goes to parseSuccess.
            resultUrl = viewModel.parseZhihuUrl(view, url, object : ParseCallback {
                override fun onParse(url: String?) {
                    if (!url.isNullOrEmpty()) {
                        parseSuccess(url)
                    }
                }
            })
        } else if (url != null && url.contains("i.y.qq.com")) {
            resultUrl = viewModel.parseQQMusic(view, url, object : ParseCallback {
                override fun onParse(url: String?) {
                    if (!url.isNullOrEmpty()) {
                        parseSuccess(url)
                    }
                }
            })
        } else if (url != null && url.contains("taobao.com")) {
            resultUrl = viewModel.parseTaobaoUrl(url)
        } else if (url != null && url.startsWith("amapuri://")) {
            resultUrl = if (url.contains("&shareParam=")) {
                url.substring(0, url.indexOf("&shareParam="))
            } else if (url.contains("viewMap")) {
                viewModel.parseAmapLocation(url)
            } else if (url.contains("poi/detail")) {
                viewModel.parsePoiDetail(url)
            } else {
                url
            }
        } else if ((url != null && url.startsWith("androidamap://")) || (url != null && url.startsWith(
                "iosamap"
            ))
        ) {
            resultUrl = url
        } else {
            resultUrl = null
        }

        // Blank or null results are dropped, so the parsing text and the timeout stay in place.
        if (!resultUrl.isNullOrBlank()) {
            parseSuccess(resultUrl)
        }

    }


    /**
     * Converts a decoded kugou scheme through the view model; it returns "" when no conversion
     * applies.
     */
    fun parse(url: String): String {
        return viewModel.parseKuGouURL(url)
    }

    inner class BaseWebChromeClient : WebChromeClient() {
        private val TAG = javaClass.simpleName
        /**
         * Logs each console message and returns true, which tells the WebView that the message has
         * been handled.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
            //控制台错误消息警告
            val error = consoleMessage?.message()
            LogUtils.e(TAG, "console message: $error")
            return true
        }

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // At full progress, an empty result view is filled with the retry message.
            if (newProgress >= 100 && mBinding.resultUrlTv.text.isEmpty()) {
                mBinding.resultUrlTv.text = getString(R.string.parse_failure_retry)
                mBinding.resultUrlTv.visibility = View.VISIBLE
            }
        }


        /**
         * Asks the user for each origin. The third argument false means the choice is not
         * retained.
         */
        override fun onGeolocationPermissionsShowPrompt(
            origin: String,
            callback: GeolocationPermissions.Callback
        ) {
            //对于http或https仍需要请求定位权限
            //参数：origin 传递重定向http/https权限请求,callback 根据用户的选择转发是否允许定位,参数3表示是否永久允许
            AlertDialog.Builder(this@ParseSchemeRLActivity)
                .setTitle(origin)
                .setMessage("$origin 请求获取您的位置信息，是否允许？")
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    callback.invoke(origin, true, false)
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    callback.invoke(origin, false, false)
                }
                .setOnCancelListener {
                    // Dismissing the dialog counts as a denial, so the WebView always gets an
                    // answer.
                    callback.invoke(origin, false, false)
                }
                .show()
        }

        /**
         * Hands the same WebView to the transport, so a page that would open in a new window loads
         * in place. Returning true reports that the window was created.
         */
        override fun onCreateWindow(
            view: WebView,
            isDialog: Boolean,
            isUserGesture: Boolean,
            resultMsg: Message
        ): Boolean {
            val transport = resultMsg.obj as WebView.WebViewTransport
            transport.webView = view
            resultMsg.sendToTarget()
            return true
        }

    }

}
