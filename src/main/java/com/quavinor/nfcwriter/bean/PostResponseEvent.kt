/*
 * Data class carrying a nullable url, method and body for a response event.
 */
package com.quavinor.nfcwriter.bean

data class PostResponseEvent(var url: String?, var method: String?, var body: String?)
