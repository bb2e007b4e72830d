/*
 * Replaces all tag info rows with the given list; an empty list leaves the table empty.
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.nfcwriter.db.NFCWriterDataBase
import com.quavinor.nfcwriter.db.card.TagInfo

suspend fun restoreTagInfo(db: NFCWriterDataBase, list: MutableList<TagInfo>) {
    db.tagInfoDao().deleteAll()
    db.tagInfoDao().insert(list)
}
