/*
 * Lists the picker's media kinds, each with an integer code, and gives the first four a localized
 * label.
 */
package com.quavinor.mediapicker.model

import com.quavinor.core.extension.getString
import com.quavinor.mediapicker.R

enum class MediaType(val value: Int) {
    // 图片
    IMAGE(0x000000),

    // 视频
    VIDEO(0x000001),

    // 图片+视频
    ALL(0x000002),

    // 音频
    AUDIO(0x000003),

    // 任意文件
    OTHER(4);

    val valueString: String
        get() = when(value){
            IMAGE.value-> getString(R.string.image)
            VIDEO.value-> getString(R.string.vedio)
            ALL.value-> getString(R.string.media)
            AUDIO.value-> getString(R.string.audio)
            else-> ""
        }

}
