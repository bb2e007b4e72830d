/*
 * Turns a command number and a payload into launch URI strings. Two builders append the whole
 * object serialized to JSON, while the MV and playlist builders check the payload's runtime type
 * and return null when it does not match.
 */
package com.quavinor.nfcwriter.bean

import com.quavinor.core.util.JsonUtil

data class KugouMedia<T> (
    val cmd: Int,
    val jsonStr: T
) {

    fun beKugouMusicScheme(): String {
        return "kugou://start.weixin?" + JsonUtil.beanToJson(this)
    }

    fun beKugouYouthMusicScheme(): String {
        return "kugouyouth://start.weixin?" + JsonUtil.beanToJson(this)
    }

    fun beKugouYouthMVScheme(): String? {
        return when(jsonStr) {
            is KugouYouthMVDetail ->{
                val sf = "kugouyouth://start.weixin?" +
                        "{\"cmd\":$cmd,\"jsonStr\":{\"filename\":\"${jsonEscape(jsonStr.songname)}\"," +
                        "\"hash\":\"${jsonStr.hash}\"}}"
                sf
            }
            else -> null
        }
    }

    fun beKugouYouthPlayListScheme(): String? {
        return when(jsonStr) {
            is KugouYouthApiRep<*> -> {
                when(jsonStr.data) {
                    is KugouAlbumData, null -> {
                        (jsonStr.data as KugouAlbumData?)?.beAlbumScheme()
                    }
                    else -> { null }
                }
            }
            else -> { null }
        }
    }

    /**
     * Doubles backslashes before escaping quotes, so the backslash added for a quote is not
     * doubled again; a null value becomes the text null.
     */
    private fun jsonEscape(value: Any?): String =
        value.toString().replace("\\", "\\\\").replace("\"", "\\\"")

}
