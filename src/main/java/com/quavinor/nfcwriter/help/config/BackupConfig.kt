/*
 * Backup settings: a sync interval of three days (259,200,000 ms) and a check that decides which
 * preference keys take part in a backup.
 */
package com.quavinor.nfcwriter.help.config

import java.util.concurrent.TimeUnit

object BackupConfig {

    // 每隔3天备份一次
    val syncTimePeriod = TimeUnit.DAYS.toMillis(3)

    /**
     * key在下列pref key中时返回true
     */
    fun keyIsNotIgnore(key: String): Boolean {
        // Matching is exact and case-sensitive, so only these thirteen literal keys return true
        // and any other key falls through to false.
        when (key) {
            "write_block_0" -> return true
            "use_key" -> return true
            "format_card_type" -> return true
            "read_card_type" -> return true
            "first_start" -> return true
            "only_read_car_NO" -> return true
            "only_read_basic_info_card" -> return true
            "small_ndef_data_method" -> return true
            "selected_key_file" -> return true
            "is_db_upgrade" -> return true
            "show_vote" -> return true
            "play_media_background" -> return true
            "last_back_up_time" -> return true
        }
        return false
    }

}
