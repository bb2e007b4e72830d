/*
 * Replaces all card management rows with the given list; an empty list leaves the table empty.
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.nfcwriter.db.NFCWriterDataBase
import com.quavinor.nfcwriter.db.cardmanage.CardManage

suspend fun restoreCardManage(db: NFCWriterDataBase, list: MutableList<CardManage>) {
    db.cardManageDao().deleteAll()
    db.cardManageDao().insert(list)
}
