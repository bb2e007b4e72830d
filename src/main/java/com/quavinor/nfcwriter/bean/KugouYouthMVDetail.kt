/*
 * Holds MV details whose icon URL can be changed in place by filling its {size} placeholder with
 * 400.
 */
package com.quavinor.nfcwriter.bean

data class KugouYouthMVDetail(
    val songname: String? = null,
    val singer: String? = null,
    val hash: String? = null,
    var mvicon: String? = null
) {
    fun updateCoverURL() {
        mvicon = mvicon?.replace("{size}", "400")
    }
}
