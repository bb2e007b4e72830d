package com.quavinor.nfcwriter.bean

class WxLoginInfo {
    var userInfo: WXUserInfoBean? = null
    var accessToken: WXAccessTokenBean? = null

    val headimgurl get() = userInfo?.headimgurl
    val nickname get() = userInfo?.nickname
    val sex get() = userInfo?.sex
    val openid get() = accessToken?.openid
    val expiresIn get() = accessToken?.expiresIn
    val refreshToken get() = accessToken?.refreshToken
}
