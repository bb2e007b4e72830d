/*
 * Names an application and lists the schemes that can launch it.
 */
package com.quavinor.nfcwriter.bean

data class AppInfo(
    /**
     * 应用名称
     */
    var name: String,

    /**
     * 启动应用的协议
     */
    var schemeList: List<AppScheme>
)
