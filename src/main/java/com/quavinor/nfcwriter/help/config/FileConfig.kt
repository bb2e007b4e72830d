/*
 * Builds app-private paths once, on first access, from the context's files directory plus a
 * constant, and gives a new millisecond-timestamp JPEG name on every read.
 */
package com.quavinor.nfcwriter.help.config

import com.quavinor.core.common.ctx
import com.quavinor.nfcwriter.utils.Constant

object FileConfig {

    // #region >>>>>>>>>>>>>>>> 文件路径 <<<<<<<<<<<<<<<<<<<<

    //本地图片下载目录
    val localCacheImgDir by lazy {
        // The constant is appended with no separator added between it and the directory path.
        ctx.filesDir.absolutePath + Constant.LOCAL_IMG_DIR
    }

    // app私有文件夹中第三方图片下载目录
    val imgDir by lazy {
        ctx.filesDir.absolutePath + Constant.IMG_DIR
    }
    // #endregion

    // #region >>>>>>>>>>>>>>>> 文件名 <<<<<<<<<<<<<<<<<<<<<<<

    val newImgFileName get() = "${System.currentTimeMillis()}.jpg"
    // #endregion

}
