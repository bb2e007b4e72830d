/*
 * Builds a kugouyouth deep-link string for a playlist by splicing its IDs into a fixed JSON
 * payload.
 */
package com.quavinor.nfcwriter.bean

data class KugouYouthMusicList(
    val suid: Long?,
    val imgurl: String?,
    val slid: Long?,
    val nickname: String?,
    val specialname: String?,
    val global_specialid: String?,
    val specialid: Long?,
) {
    /**
     * Null IDs render as the literal text null, and only the global ID is wrapped in quotes.
     */
    fun beKugouYouthMusicListScheme(): String {
        return "kugouyouth://start.weixin?{\"cmd\":103302,\"jsonStr\":{\"userID\":$suid,\"listID\":$slid,\"specialID\":$specialid,\"globalCollectionId\":\"$global_specialid\",\"ctype\":1,\"isplay\":1}}"
    }
}
