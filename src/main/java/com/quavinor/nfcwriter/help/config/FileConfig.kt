package com.quavinor.nfcwriter.help.config

import com.quavinor.core.common.getCtx
import com.quavinor.nfcwriter.utils.Constant

/**
 * newImgFileName is fixed at first read, so every later read in the process gets the same name.
 */
object FileConfig {

    // #region >>>>>>>>>>>>>>>> 文件路径 <<<<<<<<<<<<<<<<<<<<

    //本地图片下载目录
    val localCacheImgDir by lazy {
        getCtx().filesDir.absolutePath + Constant.LOCAL_IMG_DIR
    }

    // app私有文件夹中第三方图片下载目录
    val imgDir by lazy {
        getCtx().filesDir.absolutePath + Constant.IMG_DIR
    }
    // #endregion

    // #region >>>>>>>>>>>>>>>> 文件名 <<<<<<<<<<<<<<<<<<<<<<<

    val newImgFileName by lazy {
        "${System.currentTimeMillis()}.jpg"
    }
    // #endregion

}
