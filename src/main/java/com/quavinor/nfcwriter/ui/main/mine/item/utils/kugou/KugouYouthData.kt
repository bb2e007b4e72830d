package com.quavinor.nfcwriter.ui.main.mine.item.utils.kugou

/**
 * Every field is nullable, so any missing value arrives as null and callers must check each one.
 */
data class KugouYouthData(
    val filename: String?,   //歌名
    val fileSize: Long?,    //歌曲byte
    val hash: String?, //歌曲id
    val bitrate: Int?,                   //歌曲比特率
    val extname: String?,   //歌曲文件格式
    val duration: Int?,     //歌曲总时长
    val isplay: Int?,
    val action: Int?,
    val album_id: Long?,    //album id
    val album_audio_id: Long?,
)
