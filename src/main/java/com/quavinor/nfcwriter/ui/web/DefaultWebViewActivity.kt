/*
 * Shows a web page, whose URL comes from the launching intent, in a WebView that is built in code
 * and added to the layout. initData reads the intent extras first. initView then shows either the
 * toolbar or the floating close icon, configures the WebView's settings and clients, and loads the
 * URL. The chrome client drives the progress bar and toolbar title, sends file-picker requests
 * through an activity-result launcher that later answers the stored callback, and asks before
 * granting geolocation. The view client keeps http and https navigation inside the WebView and
 * hands every other scheme to the system, while back presses walk the WebView history before
 * closing.
 */
package com.quavinor.nfcwriter.ui.web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import com.quavinor.core.extension.getString as getResString
import com.quavinor.core.util.NetworkUtil
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityWebBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.utils.LogUtils
import java.util.Arrays
import java.util.regex.Pattern

class DefaultWebViewActivity : BaseActivity<ActivityWebBinding, WebVieWModel>() {
    //webview 全屏
    private var isFullScreen = true
    private var isNormalPage = false
    private var mWebView: WebView? = null
    private var mUrl: String? = null
    /**
     * Holds the callback from the latest onShowFileChooser until the picker result arrives; each
     * new chooser request overwrites it.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        modifyNavigation = false
        super.onCreate(savedInstanceState)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The launcher must put a string under the url key, because initView dereferences mUrl
        // with !! when it loads the page.
        mUrl = intent.extras?.getString(url)
        // Missing extras fall back to full screen true and normal page false.
        isFullScreen = intent.extras?.getBoolean(isFullPage, true) ?: true
        isNormalPage = intent.extras?.getBoolean(normalPage, false) ?: false
    }

    override fun initView() {
        if (isFullScreen) {
            mBinding.webToolbar.defaultToolBar.visibility = View.GONE
            mBinding.closeIv.visibility = View.VISIBLE
        } else {
            mBinding.webToolbar.defaultToolBar.visibility = View.VISIBLE
            mBinding.closeIv.visibility = View.GONE
            mBinding.webToolbar.defaultToolBarRightIc.setImageResource(R.drawable.ic_close)
            mBinding.webToolbar.defaultToolBarRightIc.visibility = View.VISIBLE
            mBinding.webToolbar.defaultToolBarRightIc.setOnClickListener { finish() }
            mBinding.webToolbar.defaultToolBarLeftIc.setOnClickListener { backPressed() }
        }
        // The WebView is created here instead of inflated, so its settings and clients are in
        // place before it is attached and before loadUrl runs.
        mWebView = WebView(this)
        initWebView()
        initWebViewClient()
        mWebView?.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT,
        )
        mWebView?.let { mBinding.webLayout.addView(it) }
        mWebView?.loadUrl(mUrl!!)
        mBinding.closeIv.setOnClickListener { finish() }
        // Registered with this activity as lifecycle owner, so the system back gesture goes
        // through backPressed just like the toolbar's left icon.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                backPressed()
            }
        })
    }

    /**
     * Releases the WebView before the base class tears down; the view must not be used after
     * destroy.
     */
    override fun onDestroy() {
        mWebView?.removeAllViews()
        mWebView?.clearHistory()
        mWebView?.destroy()
        super.onDestroy()
    }

    /**
     * Registered as a property initializer, so the launcher exists before the activity starts,
     * which the result API requires.
     */
    private val startActivityForOpenFile =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult
                ->
                LogUtils.e(TAG, "startActivityForOpenFile CODE = ${result}.resultCode")
                // A successful pick returns a one-element array; a cancel, or OK with no data,
                // sends null, which tells the page the chooser closed without a file.
                when (result.resultCode) {
                    RESULT_OK -> {
                        mFilePathCallback?.onReceiveValue(result.data?.data?.let { arrayOf(it) })
                    }
                    else -> {
                        mFilePathCallback?.onReceiveValue(null)
                    }
                }
            }
    private fun initWebViewClient() {
        mWebView?.webChromeClient = object : WebChromeClient() {
            /**
             * 消息回调，处理页面不同时间段调用，打印控制台传递的信息
             */
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                LogUtils.e("onConsoleMessage", consoleMessage?.message() ?: "")
                return super.onConsoleMessage(consoleMessage)
            }

            // Progress runs from 0 to 100. At 100 the bar hides, and a title still showing the
            // loading text is swapped for the finish text.
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                mBinding.webSbr.progress = newProgress
                mBinding.webSbr.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                if (newProgress >= 100 && mBinding.webToolbar.defaultToolBarTitle.text.toString() == getResString(R.string.loading)) {
                    mBinding.webToolbar.defaultToolBarTitle.text = getResString(R.string.finish)
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                val etTitle = title ?: ""
                // The pattern matches an alphanumeric run, a dot, then another run, so titles like
                // example.com or v1.2 are shown as the loading text. A null title falls to the
                // else branch and clears the title.
                val pattern = Pattern.compile("[A-Z0-9a-z]+\\.[A-Z0-9a-z]+")
                val matcher = pattern.matcher(etTitle)
                //标题是http链接或域名时显示加载中
                if (title?.contains("http") == true || matcher.find()) {
                    mBinding.webToolbar.defaultToolBarTitle.text = getResString(R.string.loading)
                } else {
                    mBinding.webToolbar.defaultToolBarTitle.text = title
                }
                super.onReceivedTitle(view, title)
            }

            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Returning true below claims the request, so this callback must later be answered
                // by startActivityForOpenFile. The accept types are joined into one string and
                // only checked for image/ or video/: image wins when both appear, and anything
                // else opens all types.
                mFilePathCallback = filePathCallback
                val types: String = Arrays.toString(fileChooserParams.acceptTypes)
                val pickerIntent = Intent(Intent.ACTION_GET_CONTENT)
                pickerIntent.addCategory(Intent.CATEGORY_OPENABLE)
                if (types.contains("image/")) {
                    pickerIntent.type = "image/*"
                } else if (types.contains("video/")) {
                    pickerIntent.type = "video/*"
                } else {
                    pickerIntent.type = "*/*"
                }
                startActivityForOpenFile.launch(Intent.createChooser(pickerIntent, getString(R.string.tv_select_file)))
                return true
            }

            /**
             * 页面请求定位时询问用户，取消也视为拒绝；选择不会被记住
             * @param origin String
             * @param callback Callback
             */
            override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
                AlertDialog.Builder(this@DefaultWebViewActivity)
                    .setTitle(origin)
                    .setMessage("$origin 请求获取您的位置信息，是否允许？")
                    .setPositiveButton(android.R.string.ok) { _, _ -> callback.invoke(origin, true, false) }
                    .setNegativeButton(android.R.string.cancel) { _, _ -> callback.invoke(origin, false, false) }
                    .setOnCancelListener { callback.invoke(origin, false, false) }
                    .show()
                super.onGeolocationPermissionsShowPrompt(origin, callback)
            }

            override fun onCreateWindow(
                view: WebView,
                isDialog: Boolean,
                isUserGesture: Boolean,
                resultMsg: Message
            ): Boolean {
                // The transport is pointed at the requesting view itself, so content meant for a
                // new window loads in this same WebView. Returning true reports that a window was
                // supplied.
                val transport = resultMsg.obj as WebView.WebViewTransport
                transport.webView = view
                resultMsg.sendToTarget()
                return true
            }
        }
        mWebView?.webViewClient = object : WebViewClient() {

            //网络地址在当前页面加载，其他协议交给系统处理
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtils.e(TAG, "shouldOverrideUrlLoading = $url")
                // isNetworkUrl accepts http and https. Other schemes, such as tel:, are sent as
                // ACTION_VIEW, and a missing handler is caught and logged so the page stays put.
                // Both branches return true, so the WebView never navigates on its own.
                if (!URLUtil.isNetworkUrl(url)) {
                    try {
                        val intent: Intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(url)
                            // Needed to open the handler in its own task.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    view.loadUrl(url)
                }
                return true
            }

            /**
             * 小红书页面加载完成后延时执行js，使视频自动播放
             * @param view WebView?
             * @param url String?
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                mBinding.webSbr.visibility = View.GONE
                // The one-second delay gives the page's scripts time to insert the video element
                // before the view model looks for it.
                if (url != null && url.contains("xiaohongshu.com/") && view != null) {
                    view.postDelayed({
                        viewModel.playXiaohongshuVideo(view)
                    }, 1000)
                }
            }

            /**
             * 打印每个资源请求的地址
             * @param view WebView?
             * @param request WebResourceRequest?
             * @return WebResourceResponse?
             */
            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                LogUtils.e(TAG, "shouldInterceptRequest = ${request?.url?.toString()}")
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    private fun initWebView() {
        // Renders the WebView through a hardware layer.
        mWebView?.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        val settings: WebSettings? = mWebView?.settings
        settings?.apply {
            setSupportZoom(true) // 支持缩放
            loadWithOverviewMode = true // 缩放至屏幕大小
            useWideViewPort = true  //将图片调整到适合WebView的大小
            defaultTextEncodingName = "utf-8" // 设置编码格式
            loadsImagesAutomatically = true //支持自动加载图片
            mediaPlaybackRequiresUserGesture = false //设置Media是否自动播放，false为自动播放
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true // 允许访问文件
            databaseEnabled = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            setSupportMultipleWindows(true)
            // When offline, cached copies are used even if stale, with the network as fallback;
            // when online, normal cache rules apply. The mode is chosen once here and is not
            // updated if connectivity changes.
            cacheMode = if (NetworkUtil.isConnected(this@DefaultWebViewActivity)) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_CACHE_ELSE_NETWORK
            cacheDir?.let {
                domStorageEnabled = true
                databaseEnabled = true
            }
            // This later call overrides the earlier true, so multiple-window support ends up off.
            setSupportMultipleWindows(false)
            // Lets scripts call window.open without a user gesture.
            javaScriptCanOpenWindowsAutomatically = true
        }
    }


    /**
     * Used by both the toolbar left icon and the system back callback. It steps back through the
     * WebView history while possible. At the first page it clears the cache, including disk files
     * because the argument is true, clears the history, and then finishes.
     */
    fun backPressed() {
        if (mWebView?.canGoBack() == true) {
            mWebView?.goBack()
        } else {
            mWebView?.clearCache(true)
            mWebView?.clearHistory()
            finish()
        }
    }

    companion object {
        /**
         * These are the intent extra keys; launchers must use them so that initData finds the
         * values.
         */
        const val url = "url"
        const val isFullPage = "isFullPage"
        const val normalPage = "isNormalPage"
    }
}
