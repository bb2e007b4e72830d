/*
 * Parses a song's fields from a JSON string with lenient optional lookups, returning null for
 * null, empty or unparseable input instead of throwing.
 */
package com.quavinor.nfcwriter.bean

import org.json.JSONObject

data class KugouSongDetail(
    val filename: String?,
    val hash: String?,
    val bitrate: Int?,
    val extname: String?,
    val duration: Int?,
    val expand: String?,
    @Transient
    val trans_param: TransParam?
) {

    companion object {

        fun fromJsonString(jsonString: String?) : KugouSongDetail?  {
            return try {
                if(jsonString.isNullOrEmpty()) return null

                val songObj = JSONObject(jsonString)
                val transObj = songObj.optJSONObject("trans_param")

                // Only union_cover is read from trans_param; when that object is absent the field
                // stays null.
                val tp = if(transObj != null) {
                    val union_cover = transObj.optString("union_cover")
                    TransParam(union_cover = union_cover)
                } else null


                // For a missing key, optString yields an empty string rather than null.
                val filename = songObj.optString("filename")
                val hash = songObj.optString("hash")
                // A missing or zero bitrate becomes null, so {"bitrate":0} and {} both give null;
                // duration follows the same rule.
                val bitrate = songObj.optInt("bitrate", 0).takeIf { it != 0 }
                val extName = songObj.optString("extname")
                val duration = songObj.optInt("duration", 0).takeIf { it != 0 }
                val expand = songObj.optString("expand")

                KugouSongDetail(
                    filename = filename,
                    hash = hash,
                    bitrate = bitrate,
                    extname = extName,
                    duration = duration,
                    expand = expand,
                    trans_param = tp
                )
            } catch (e: Exception) {
                null
            }
        }
    }

}
