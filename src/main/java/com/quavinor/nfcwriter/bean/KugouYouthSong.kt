/*
 * Wraps a command code and song details into a kugou deep link.
 */
package com.quavinor.nfcwriter.bean

import com.quavinor.core.util.JsonUtil

data class KugouYouthSong(
    val cmd: Int,
    val jsonStr: KugouYouthSongDetail
) {
    fun beScheme(): String {
        return "kugou://start.weixin?{\"cmd\":$cmd,\"jsonStr\":${JsonUtil.beanToJson(jsonStr)}}"
    }
}
