package com.quavinor.nfcwriter.bean

import com.google.gson.annotations.SerializedName

/**
 * WeChat OAuth sns/oauth2/access_token (and refresh_token) answer.
 */
class WXAccessTokenBean {
    @SerializedName("access_token")
    var accessToken: String? = null
    @SerializedName("expires_in")
    var expiresIn: Long? = null
    @SerializedName("refresh_token")
    var refreshToken: String? = null
    var openid: String? = null
    @SerializedName("errmsg")
    var errMsg: String? = null
}
