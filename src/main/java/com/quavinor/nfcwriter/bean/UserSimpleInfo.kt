package com.quavinor.nfcwriter.bean

class UserSimpleInfo {
    var name: String? = null
    var gender: String? = null
    var avatar: String? = null
}
