/*
 * Builds two album launch URIs from hand-written JSON; the youth variant sends the singer id as
 * userID, the other sends the list id, quoted, as both listID and specialID.
 */
package com.quavinor.nfcwriter.bean

data class KugouYouthAlbumDetail (
    val img400: String?,
    val albumname: String?,
    val singerid: Long?
) {
    fun beKugouYouthAlbumScheme(listId: Long?): String {
        return "kugouyouth://start.weixin?" +
                "{\"cmd\":103302,\"jsonStr\":{\"userID\":${singerid},\"listID\":${listId},\"ctype\":2,\"isplay\":1}}"
    }

    fun beKugouAlbumScheme(listId: Long?): String {
        return "kugou://start.weixin?" +
                "{\"cmd\":\"302\",\"jsonStr\":{\"listID\":\"${listId}\",\"specialID\":\"${listId}\",\"isplay\":1,\"ctype\":2}}"
    }
}
