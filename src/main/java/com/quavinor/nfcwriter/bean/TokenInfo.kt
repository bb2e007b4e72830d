package com.quavinor.nfcwriter.bean

data class TokenInfo(
    var accessToken: String? = null,
    var refreshToken: String? = null
)
