/*
 * Parses a song command from JSON by re-serializing the nested jsonStr object for the detail
 * parser; a null detail yields null, while a missing jsonStr throws.
 */
package com.quavinor.nfcwriter.bean

import org.json.JSONObject

data class KugouSong(
    val cmd: Int,
    val jsonStr: KugouSongDetail
) {
    companion object {
        fun fromJsonString(jsonString: String): KugouSong? {
            val root = JSONObject(jsonString)
            val innerObject = root.getJSONObject("jsonStr")
            val jsonStr = KugouSongDetail.fromJsonString(innerObject.toString())
            val cmd = root.optInt("cmd")
            return if(jsonStr != null) {
                KugouSong(cmd, jsonStr)
            } else null
        }
    }
}
