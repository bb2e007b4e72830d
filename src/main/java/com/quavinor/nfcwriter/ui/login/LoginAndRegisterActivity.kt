/*
 * Runs third-party sign-in through QQ or WeChat, gated by an agreement checkbox, and stores the
 * result. WeChat sign-in only sends an auth request; its result comes back as a WxLoginInfo event
 * on the application-scope event bus and is passed to viewModel.login. QQ sign-in either reuses
 * the current Tencent session or starts a Tencent login whose result reaches qqLoginListener
 * through onActivityResult, then fetches the QQ profile before calling viewModel.login. Both paths
 * fill the shared profile fields first, because the loginResult observer reads them to build the
 * saved UserSimpleInfo and then closes the screen.
 */
package com.quavinor.nfcwriter.ui.login

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.StringUtils
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.nfcwriter.bean.UserSimpleInfo
import com.quavinor.nfcwriter.bean.WxLoginInfo
import com.quavinor.nfcwriter.databinding.ActivityLoginRegisterBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.utils.jumpToWebView
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.DefaultUiListener
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class LoginAndRegisterActivity :
    BaseActivity<ActivityLoginRegisterBinding, LoginAndRegisterViewModel>() {

    /**
     * Created in initData; every later use goes through safe calls, so nothing happens while it is
     * null.
     */
    private var mTencent: Tencent? = null
    /**
     * Profile fields written by whichever login path ran last and read by the loginResult
     * observer, so they must be set before viewModel.login is called.
     */
    private var avator: String? = null
    private var genderType: String? = null
    private var nickName: String? = null
    private var openId: String? = null
    /**
     * Token fields filled from the QQ login response and later passed, unchanged, to the QQ
     * profile callback's login call.
     */
    private var thirdPartAccessToken: String? = null
    private var expiredIn: String? = null
    private var expiredTime: String? = null
    private var thirdPartRefreshToken: String? = null

    private var mWxApi: IWXAPI? = null

    override fun initData(savedInstanceState: Bundle?) {
        mTencent = Tencent.createInstance("QQ_APP_ID_PLACEHOLDER", this.applicationContext, "com.quavinor.nfcwriter.fileprovider")
        regToWx()
        // Events are delivered only while the activity is at least STARTED, on the main dispatcher
        // without re-dispatching.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent<WxLoginInfo>(
                this,
                WxLoginInfo::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) {
                // Saved here because the loginResult observer builds UserSimpleInfo from these
                // fields, not from the event.
                avator = it.headimgurl
                nickName = it.nickname
                genderType = it.sex?.toString()
                // A null expiresIn becomes the text "null" in the third argument but counts as 0
                // in the fourth, which is then just the current time in milliseconds.
                viewModel.login(
                    it.accessToken?.accessToken,
                    "1",
                    it.expiresIn.toString(),
                    ((it.expiresIn ?: 0) + System.currentTimeMillis()).toString(),
                    it.openid.orEmpty(),
                    it.nickname,
                    it.headimgurl,
                    it.refreshToken,
                    it.sex?.toString()
                )
            }
        viewModel.loginResult.observe(this) { tokenInfo ->
            val simpleInfo = UserSimpleInfo().apply {
                this.name = nickName
                this.gender = genderType
                this.avatar = avator
            }
            // Persists the token and profile as JSON, then broadcasts the profile so other screens
            // can update before this one finishes.
            LoginStatus.login(JsonUtil.beanToJson(tokenInfo), JsonUtil.beanToJson(simpleInfo))
            ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
                .postEvent(UserSimpleInfo::class.java.name, simpleInfo, 0L)
            finish()
        }
    }

    override fun initView() {
        mBinding.apply {
            //设置协议文本及点击事件
            val style = SpannableString("同意《用户协议》和《隐私协议》")
            // Offsets index the agreement text: characters 3 to 6 are the first bracketed title
            // and 10 to 13 the second, with the end index exclusive, so the brackets themselves
            // are not clickable.
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    jumpToWebView(this@LoginAndRegisterActivity, "http://m.example/privacy/nfc_privacy_item.html", true)
                }
            }, 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            style.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    jumpToWebView(this@LoginAndRegisterActivity, "http://m.example/privacy/nfc_privacy_item.html", true)
                }
            }, 10, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            cbAgreement.text = style
            cbAgreement.movementMethod = LinkMovementMethod.getInstance()
            // Tencent's permission flag follows the checkbox state in both directions.
            cbAgreement.setOnCheckedChangeListener { _, isChecked -> Tencent.setIsPermissionGranted(isChecked) }
            // Without this, tapping the link text would also toggle the checkbox.
            cbAgreement.interceptTextClick()

            loginQq.setOnClickListener {
                // Both login buttons share this guard and do nothing except show a toast until the
                // agreement is checked.
                if (!mBinding.cbAgreement.isChecked) {
                    ToastUtils.shortToast("请先阅读并同意用户协议以及隐私协议")
                    return@setOnClickListener
                }
                qqLogin()
            }
            loginWechat.setOnClickListener {
                if (!mBinding.cbAgreement.isChecked) {
                    ToastUtils.shortToast("请先阅读并同意用户协议以及隐私协议")
                    return@setOnClickListener
                }
                wxLogin()
            }
            closeIv.setOnClickListener {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun regToWx() {
        // 注册微信
        mWxApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true)
        mWxApi?.registerApp("WX_APP_ID_PLACEHOLDER")
    }

    /**
     * Consumes touches that land on a ClickableSpan, so the CheckBox never sees them and does not
     * toggle; other touches fall through to normal CheckBox handling.
     */
    private fun CheckBox.interceptTextClick() {
        this.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val widget = v as TextView
                    // Converts the touch point into text-layout coordinates: totalPaddingLeft
                    // includes the checkbox button drawable, and scroll offsets are added back, so
                    // x = 120, padding 80 and scrollX 0 gives 40.
                    val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                    val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                    val layout = widget.layout
                    val row = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(row, x.toFloat())
                    val spannableString = (widget.text as Spannable)
                    val spans = spannableString.getSpans(off, off, ClickableSpan::class.java)
                    if (spans.isNotEmpty()) {
                        widget.parent.requestDisallowInterceptTouchEvent(true)
                        // The link fires on ACTION_DOWN, not on release, and only the first span
                        // found at that offset is used.
                        spans[0].onClick(v)
                        return@setOnTouchListener true
                    }
                }
                // The matching ACTION_UP is consumed too, otherwise the CheckBox would treat the
                // release as a click and toggle.
                MotionEvent.ACTION_UP -> {
                    val widget = v as TextView
                    val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
                    val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
                    val layout = widget.layout
                    val row = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(row, x.toFloat())
                    val spans = (widget.text as Spannable).getSpans(off, off, ClickableSpan::class.java)
                    if (spans.isNotEmpty()) {
                        widget.parent.requestDisallowInterceptTouchEvent(true)
                        return@setOnTouchListener true
                    }
                }
            }
            false
        }
    }

    private fun wxLogin() {
        // The toast shows only when the API exists and reports WeChat missing; if mWxApi is null,
        // the safe call below sends nothing.
        if (mWxApi != null && mWxApi?.isWXAppInstalled == false) {
            ToastUtils.shortToast("未安装微信")
            return
        }
        // The reply does not come back here; the login continues in the WxLoginInfo observer
        // registered in initData.
        SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = "none"
            mWxApi?.sendReq(this)
        }
    }

    private fun qqLogin() {
        // The condition holds when the session is valid and also when mTencent is null; either way
        // it logs in with whatever cached token exists instead of starting a Tencent login.
        if (mTencent?.isSessionValid != false) {
            val token = mTencent?.qqToken?.accessToken
            openId = mTencent?.qqToken?.openId
            val expiresIn = mTencent?.qqToken?.expireTimeInSecond ?: 0L
            val expiresTime = mTencent?.expiresIn ?: 0L
            viewModel.login(
                token,
                "2",
                expiresIn.toString(),
                expiresTime.toString(),
                openId.orEmpty(),
                nickName,
                avator,
                thirdPartRefreshToken,
                genderType
            )
            return
        }
        // The outcome returns through onActivityResult, which must forward it for qqLoginListener
        // to run.
        mTencent?.login(this, "all", qqLoginListener)
    }

    private val qqLoginListener = object : DefaultUiListener() {
        override fun onComplete(response: Any?) {
            // A non-JSON or empty response ends the flow silently, with no toast.
            if (response !is JSONObject || response.length() == 0) {
                //login qq error
                return
            }
            // org.json getString throws if a key is missing, so a partial response aborts here
            // instead of reaching the check below.
            openId = response.getString("openid")
            thirdPartAccessToken = response.getString("access_token")
            expiredIn = response.getString("expires_in")
            expiredTime = response.getString("expires_time")
            if (openId.isNullOrEmpty() || thirdPartAccessToken.isNullOrEmpty() || expiredIn.isNullOrEmpty()) {
                // openId、token 或有效期为空时不继续登录
                return
            }
            // Loading the token into mTencent is needed so the UserInfo request in getQQUserInfo
            // is authorised.
            mTencent?.setAccessToken(thirdPartAccessToken, expiredIn)
            mTencent?.openId = openId
            getQQUserInfo()
        }

        override fun onError(error: UiError?) {
            LogUtils.e("TAG", "onError: ${error?.errorCode.toString()}")
        }

        override fun onWarning(code: Int) {
            LogUtils.e("TAG", "onWarning: $code")
        }

        override fun onCancel() {
            LogUtils.e("TAG", "onCancel")
        }
    }

    fun qqLoginOut() {
        mTencent?.logout(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }

    /**
     * Second step of QQ login: reads the profile, fills the shared profile fields, then logs in
     * with the token fields stored by qqLoginListener.
     */
    private fun getQQUserInfo() {
        val qqToken = mTencent?.qqToken
        UserInfo(this, qqToken).getUserInfo(object : IUiListener {
            override fun onComplete(response: Any?) {
                if (response !is JSONObject) {
                    ToastUtils.shortToast("登录失败，请重试")
                    return
                }
                LogUtils.e(TAG, response.toString())
                // Any missing key throws from getString, so the login call below is skipped.
                nickName = response.getString("nickname")
                genderType = response.getString("gender_type")
                avator = response.getString("figureurl")
                // URL-decoded only when non-empty; a null decode result becomes an empty string.
                if (avator.isNullOrEmpty().not()) {
                    avator = StringUtils.urlDecode(avator).orEmpty()
                }
                viewModel.login(
                    thirdPartAccessToken,
                    "2",
                    expiredIn,
                    expiredTime,
                    openId.orEmpty(),
                    nickName,
                    avator,
                    thirdPartRefreshToken,
                    genderType
                )
            }

            // Cancel, error and warning end the flow with no feedback to the user.
            override fun onCancel() {
            }

            override fun onError(error: UiError?) {
            }

            override fun onWarning(code: Int) {
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only these two request codes are forwarded to Tencent; all others go straight to the
        // superclass.
        if (requestCode == 10102 || requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
