/*
 * Album data class that can turn its list, user and type identifiers into an app scheme link.
 */
package com.quavinor.nfcwriter.bean

data class KugouAlbumData(
    val albumname: String? = null,
    val img400: String? = null,
    val singerid: String? = null,
    var listID: Long? = null,
    var ctype: Int? = null,
    var userID: Long? = null,
    val isplay: Int = 1
) {

    /**
     * Builds the scheme prefix followed by JSON-like text with cmd 103302 and a nested jsonStr
     * object in which every value is quoted. userID falls back to singerid, and nulls print as
     * null, so listID=5, userID=null, singerid="9", ctype=1 gives
     * {"listID":"5","userID":"9","ctype":"1","isplay":"1"}}.
     */
    fun beAlbumScheme(): String{
        val sb=StringBuilder()
        sb.append("kugou://start.weixin?")
        sb.append("{\"cmd\":103302,")
        sb.append("\"jsonStr\":")
        sb.append("{")
        sb.append("\"listID\":\"").append(listID).append("\",")
        sb.append("\"userID\":\"").append(userID ?: singerid).append("\",")
        sb.append("\"ctype\":\"").append(ctype).append("\",")
        sb.append("\"isplay\":\"").append(isplay).append("\"")
        sb.append("}}")
        return sb.toString()
    }

}
