/*
 * Holds a key's name and path plus selected and deletable flags.
 */
package com.quavinor.nfcwriter.bean

data class KeyItemBean(
    var keyName: String? = null,
    var keyPath: String? = null,
    var isSelect: Boolean = false,
    var canDelete: Boolean = true
)
