package com.quavinor.nfcwriter.bean

data class AboutMeItem(val title: String?, val content: String?)
