/*
 * Turns an ECMAScript-escaped body back into HTML and passes it, with url, to parseByJsoup.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils

import org.apache.commons.text.StringEscapeUtils

private suspend fun MusicCardActivity.parseSourceHtmlBody(value: String, url: String) {
    // 处理 json 转义字符
    val html: String = StringEscapeUtils.unescapeEcmaScript(value)
    parseByJsoup(html, url)
}
