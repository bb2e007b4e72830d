/*
 * Parses a JSON response into song details for a deep link. fromJsonString reads data.list, takes
 * only its first entry and that entry's first author, and passes the required fields to the
 * constructor with action and isplay fixed at 1. Cover, song name and artist name are stored in
 * transient fields.
 */
package com.quavinor.nfcwriter.bean

import org.json.JSONObject

data class KugouYouthSongDetail(
    var action: Int?,
    var album_audio_id: Long?,
    var album_id: Long?,
    var filesize: Long?,
    var bitrate: Int?,
    var duration: Int?,
    var extname: String?,
    var filename: String?,
    var hash: String?,
    var isplay: Int?,
    //额外的
    @Transient val coverUrl: String? = null,
    @Transient val songName: String? = null,
    @Transient val artistName: String? = null,
) {
    companion object {
        /**
         * Throws if the JSON is malformed or lacks data, list or authors, and returns null on an
         * empty list.
         */
        fun fromJsonString(jsonString: String): KugouYouthSongDetail? {
            val jsonObject = JSONObject(jsonString)
            val data = jsonObject.getJSONObject("data")
            val list = data.getJSONArray("list")
            return if (list.length() > 0) {
                val it = list.getJSONObject(0)
                val authors = it.getJSONArray("authors")
                // With no authors, artistName stays null and the song still parses.
                val firstArtists = if (authors.length() > 0) {
                    authors.getJSONObject(0)
                } else {
                    null
                }
                val artistName = firstArtists?.getString("author_name")
                try {
                    val album_audio_id = it.getLong("album_audio_id")
                    val album_id = it.getLong("albumid")
                    val bitrate = it.getInt("bitRate")
                    val duration = it.getInt("timeLength")
                    val extname = it.getString("extName")
                    val fileName = it.getString("fileName")
                    val fileSize = it.getLong("fileSize")
                    val hash = it.getString("hash")
                    // The cover URL's {size} placeholder becomes 400, and a missing album_img
                    // yields an empty string.
                    val album_img = it.optString("album_img").replace("{size}", "400")
                    val songName = it.optString("songName")
                    KugouYouthSongDetail(
                        1, album_audio_id, album_id, fileSize, bitrate, duration, extname, fileName,
                        hash, 1, album_img, songName, artistName
                    )
                } catch (e: Exception) {
                    null
                }
            } else null
        }
    }
}
