/*
 * Keeps login state, token JSON, refresh token and server IP in memory, backed by LocalConfig so
 * the values survive restarts. Getters fill their field from LocalConfig on first read and return
 * the cached value afterwards, while setters write both places. login and logout set the whole
 * group together, and logout also broadcasts a LoginOutEvent.
 */
package com.quavinor.nfcwriter.ui.login

import com.quavinor.core.config.LocalConfig
import com.quavinor.core.util.JsonUtil
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.nfcwriter.bean.LoginOutEvent
import com.quavinor.nfcwriter.bean.TokenInfo
import com.tencent.mm.opensdk.modelbase.BaseResp

object LoginStatus {
    private var isLogin :Boolean? = null
    private var tokenStr :String? = null
    private var loginUserInfo :String? = null
    private var refreshToken :String? = null

    private var mIp :String? = null

    var wxResp : BaseResp? = null
    var defaultIP = "127.0.0.1"

    fun isLogin():Boolean {
        // Read from LocalConfig once; after that only login and logout change it.
        if (isLogin == null) {
            isLogin = LocalConfig.isLoginIn
        }
        return isLogin?: false
    }

    fun logout() {
        isLogin = false
        tokenStr = null
        refreshToken = null
        loginUserInfo = null
        LocalConfig.isLoginIn = false
        LocalConfig.appToken = null
        LocalConfig.appRefreshToken = null
        LocalConfig.loginUserInfo = null
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .postEvent(LoginOutEvent::class.java.name, LoginOutEvent(), 0L)
    }

    fun login(token:String, userInfo: String) {
        // An empty token is ignored, leaving the old state; the refresh token is not touched here
        // and is set through updateRefreshToken.
        if (token.isEmpty())return
        isLogin = true
        tokenStr = token
        LocalConfig.isLoginIn = true
        LocalConfig.appToken = token
        LocalConfig.loginUserInfo = userInfo
        loginUserInfo = userInfo
    }

    fun getUserInfo(): String? {
       // No caching here: while the field is null, every call reads LocalConfig.
       return loginUserInfo ?: LocalConfig.loginUserInfo
    }

    fun updateToken(token: String) {
        tokenStr = token
        LocalConfig.appToken = token
    }

    fun getToken(): TokenInfo? {
        if (tokenStr == null) {
            tokenStr = LocalConfig.appToken
        }
        // The stored token is JSON for TokenInfo; a null or empty value, or a parse failure,
        // yields null.
        if (tokenStr.isNullOrEmpty())return null
        try {
            return  JsonUtil.jsonToBean(tokenStr ?: "", TokenInfo::class.java)
        }catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun getRefreshToken(): String? {
        if (refreshToken == null) {
            refreshToken = LocalConfig.appRefreshToken
        }
        return refreshToken
    }

    fun updateRefreshToken(refreshToken: String) {
        this.refreshToken = refreshToken
        LocalConfig.appRefreshToken = refreshToken
    }

    fun updateIp(ip: String) {
        mIp = ip
        LocalConfig.currentIp = ip
    }

    fun getIp(): String {
        if (mIp == null) {
            mIp = LocalConfig.currentIp
        }
        // With no saved IP, the current value of defaultIP is returned, which callers may
        // reassign.
        if (mIp.isNullOrEmpty()) {
            return defaultIP
        }
        return mIp!!
    }
}
