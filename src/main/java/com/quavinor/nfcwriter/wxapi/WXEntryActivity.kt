/*
 * Completes the WeChat OAuth login that the SDK delivers to this activity. initData builds the
 * IWXAPI and hands it the launching intent, and onNewIntent does the same for later intents, so
 * the SDK calls onReq or onResp. A successful SendAuth response starts a chain of three HTTP GETs,
 * each begun from the previous one's callback: code to access token, token refresh, then user
 * info. The last step wraps the user and the token into a WxLoginInfo and posts it on the
 * application-scoped EventBusCore, keyed by the class name, which is how the result leaves this
 * short-lived screen.
 */
package com.quavinor.nfcwriter.wxapi

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.quavinor.core.util.JsonUtil
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.network.utils.HttpUtils
import com.quavinor.nfcwriter.bean.WXAccessTokenBean
import com.quavinor.nfcwriter.bean.WXUserInfoBean
import com.quavinor.nfcwriter.bean.WxLoginInfo
import com.quavinor.nfcwriter.databinding.ActivityWxEnteryBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.login.LoginStatus
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 微信回调界面
 */
class WXEntryActivity : BaseActivity<ActivityWxEnteryBinding, WXEntryViewModel>(),
    IWXAPIEventHandler {

    /**
     * Set in initData; until then the safe calls in onNewIntent do nothing.
     */
    private var api: IWXAPI? = null

    override fun initView() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // The false argument turns off the SDK's signature check, and the same app ID appears in
        // every OAuth URL below.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false)
        try {
            // If handleIntent throws, neither onReq nor onResp runs, so nothing here calls finish.
            api?.handleIntent(intent, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent keeps getIntent() in step with the intent just handed to the
        // SDK.
        setIntent(intent)
        api?.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq?) {
        LogUtils.e(TAG, req.toString())
        // Requests coming from WeChat are only logged, and the screen closes right away.
        finish()
    }

    override fun onResp(resp: BaseResp) {
        LogUtils.e(TAG, resp.toString())
        // Every response, including cancels and errors, is stored in LoginStatus before branching.
        LoginStatus.wxResp = resp
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                //回调数据
                lifecycleScope.launch(Dispatchers.IO) {
                    // The cast assumes an ERR_OK response here is a SendAuth.Resp, and code is the
                    // one-time authorization code exchanged below.
                    val code = (resp as SendAuth.Resp).code
                    getAccessToken(code)
                    // Runs once getAccessToken returns; the refresh and user-info steps run inside
                    // HttpUtils callbacks that hold their own reference to the activity.
                    finish()
                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                ToastUtils.shortToast("取消登录")
                finish()

            }

            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                ToastUtils.shortToast("授权出错")
                finish()

            }

            else -> {
                finish()
            }
        }
    }

    private fun getAccessToken(code: String) {
        val appKey: String = WX_APP_ID
        val appSecret = WX_APP_SECRET
        val accessTokenUrl =
            "https://api.weixin.qq.com/sns/oauth2/access_token?appid=$appKey&secret=$appSecret&code=$code&grant_type=authorization_code"
        val activity = this
        // A transport error only shows a toast; the body block still runs whenever a response is
        // present.
        HttpUtils.doGet(accessTokenUrl) { e, response ->
            if (e != null) {
                ToastUtils.shortToast("登录失败！")
            }
            response?.body?.run {
                val string = string()
                LogUtils.e(TAG, "getAccessToken: response received")
                val bean: WXAccessTokenBean? = JsonUtil.jsonToBean(string, WXAccessTokenBean::class.java)
                // An errMsg of null or "" counts as success; a null bean also passes, so
                // refreshToken can receive null.
                if (!bean?.errMsg.isNullOrEmpty()) {
                    ToastUtils.shortToast("登录失败！")
                    return@doGet
                }
                activity.refreshToken(bean)

            }
        }
    }


    /**
     * 刷新token时效
     */
    private fun refreshToken(oldBean: WXAccessTokenBean?) {
        // With a null oldBean, the template writes the literal text null as the refresh token.
        val refreshUrl = ("https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=${WX_APP_ID}&grant_type=refresh_token&refresh_token=${oldBean?.refreshToken}")
        val activity = this
        HttpUtils.doGet(refreshUrl) { e, response ->
            if (e != null) {
                ToastUtils.shortToast("登录失败！")
            }
            response?.body?.run {
                val string = string()
                LogUtils.e(TAG, "refreshToken: response received")
                val bean = JsonUtil.jsonToBean(string, WXAccessTokenBean::class.java)
                // A failed refresh falls back to the token from the code exchange, so user info is
                // still requested; for example, errMsg "x" leads to getUerInfo(oldBean).
                if (!bean?.errMsg.isNullOrEmpty()) {
                    activity.getUerInfo(oldBean)
                } else {
                    activity.getUerInfo(bean)
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private fun getUerInfo(bean: WXAccessTokenBean?) {
        val userInfoUrl =
            "https://api.weixin.qq.com/sns/userinfo?access_token=${bean?.accessToken}&openid=${bean?.openid}"
        val activity = this
        HttpUtils.doGet(userInfoUrl) { e, response ->
            if (e != null) {
                ToastUtils.shortToast("登录失败！")
            }
            response?.body?.run {
                val string = string()
                LogUtils.e(TAG, "getUerInfo: $string")
                val userBean: WXUserInfoBean? = JsonUtil.jsonToBean(string, WXUserInfoBean::class.java)
                if (!userBean?.errMsg.isNullOrEmpty()) {
                    ToastUtils.shortToast("登录失败！")
                    return@doGet
                }
                // The profile and the token bean travel together to subscribers.
                val loginInfo = WxLoginInfo()
                loginInfo.userInfo = userBean
                loginInfo.accessToken = bean!!
                // Posted with a 0L delay; subscribers listening on WxLoginInfo's class name
                // receive it.
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(
                    WxLoginInfo::class.java.name,
                    loginInfo,
                    0L
                )
            }
        }
    }

    companion object {
        private const val WX_APP_ID = "WX_APP_ID_PLACEHOLDER"
        private const val WX_APP_SECRET = "YOUR_WX_APP_SECRET"
    }

}
