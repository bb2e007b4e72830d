package com.quavinor.nfcwriter.bean

import com.google.gson.annotations.SerializedName

/**
 * WeChat sns/userinfo answer.
 */
class WXUserInfoBean {
    var nickname: String? = null
    var sex: Int? = null
    var headimgurl: String? = null
    @SerializedName("errmsg")
    var errMsg: String? = null
}
