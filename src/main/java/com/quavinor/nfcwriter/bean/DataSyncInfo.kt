/*
 * Mutable holder for a backup path, a backup time and a creation time.
 */
package com.quavinor.nfcwriter.bean

import java.util.Date

class DataSyncInfo(
    var backupPath: String? = null,
    var backupTime: Date? = null,
    var createTime: Date? = null,
) {
}
