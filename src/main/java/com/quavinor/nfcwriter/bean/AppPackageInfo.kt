/*
 * Holds an app's display name, package name and icon resource id.
 */
package com.quavinor.nfcwriter.bean

data class AppPackageInfo(
    /**
     * 包含协议的应用名称
     */
    var appName: String?,
    /**
     * 应用包名
     */
    var packageName: String,

    /**
     * app icon
     */
    val resId: Int
)
