/*
 * Receives tap, delete and rename events for a TagInfo row and its list position.
 */
package com.quavinor.nfcwriter.ui.record

import com.quavinor.nfcwriter.db.card.TagInfo

interface OnTagManageClickListener {
    fun onClick(t: TagInfo, pos: Int)
    fun onDelete(t: TagInfo, pos: Int)
    fun onModify(t: TagInfo, pos: Int)
}
