package com.quavinor.nfcwriter.db.card

object TableName {
    const val TAG_INFO = "TagInfo"
}
