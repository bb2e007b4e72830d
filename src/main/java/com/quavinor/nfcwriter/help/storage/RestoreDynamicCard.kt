/*
 * Replaces all dynamic card rows with the given list; an empty list leaves the table empty.
 */
package com.quavinor.nfcwriter.help.storage

import com.quavinor.nfcwriter.db.NFCWriterDataBase
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard

suspend fun restoreDynamicCard(db: NFCWriterDataBase, list: MutableList<DynamicCard>) {
    db.dynamicCardDao().deleteAll()
    db.dynamicCardDao().insert(list)
}
