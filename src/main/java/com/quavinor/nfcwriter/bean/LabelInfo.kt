package com.quavinor.nfcwriter.bean

import java.util.Date

/**
 * This is a plain holder. Every field starts null, and nothing here requires any to be set.
 */
class LabelInfo {
    /*** 标签 ID */
    var labelId: String? = null

    /*** 附加的 json 数据 */
    var dataJson: String? = null

    /*** 音频链接 */
    var audioUrl: String? = null

    /*** 图片链接 */
    var imgUrl: String? = null

    /*** 到期时间 */
    var expiresTime: Date? = null

    /*** 更新时间 */
    var updateTime: Date? = null
}
