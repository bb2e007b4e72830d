/*
 * Exposes typed app settings backed by a private SharedPreferences file named after the package,
 * by delegating the SharedPreferences interface to that file. Each property reads with a default
 * in its getter and writes through the imported put helpers in its setter. The file is opened when
 * the object is first touched, and that reads ctx, so init in the common package must have run by
 * then or the lateinit access throws. playMediaBackground caches its value in memory and
 * cloudMaxLabelCount is never stored; the rest go to the preferences on each access.
 */
package com.quavinor.core.config

import android.content.Context
import android.content.SharedPreferences
import com.quavinor.core.common.ctx
import com.quavinor.core.util.putBoolean
import com.quavinor.core.util.putInt
import com.quavinor.core.util.putLong
import com.quavinor.core.util.putString

object LocalConfig : SharedPreferences by ctx.getSharedPreferences(
    "${ctx.packageName}_preferences",
    Context.MODE_PRIVATE
) {

    var isDBUpgrade: Boolean
        get() = getBoolean("is_db_upgrade", false)
        set(value) = putBoolean("is_db_upgrade", value)

    /**
     * Defaults to true, so it reads as a first entry until false is stored.
     */
    var isFirstEnterV2: Boolean
        get() = getBoolean("is_first_enter_v2", true)
        set(value) = putBoolean("is_first_enter_v2", value)



    var isWriteBlock0: Boolean
        get() = getBoolean("write_block_0", false)
        set(value) = putBoolean("write_block_0", value)

    var isFirstImportKey: Boolean
        get() = getBoolean("is_first_import_key", true)
        set(value) = putBoolean("is_first_import_key", value)

    var isFirstEnterList: Boolean
        get() = getBoolean("is_first_enter_list", true)
        set(value) = putBoolean("is_first_enter_list", value)

    var adSwitch: Boolean
        get() = getBoolean("ad_switch", false)
        set(value) = putBoolean("ad_switch", value)

    var isFirstEnterApp: Boolean
        get() = getBoolean("is_first_enter_app", true)
        set(value) = putBoolean("is_first_enter_app", value)

    /**
     * Uses the same key as isDBUpgrade, so the two properties always read and write the same
     * value.
     */
    var isDBUpdate: Boolean
        get() = getBoolean("is_db_upgrade", false)
        set(value) = putBoolean("is_db_upgrade", value)

    var lowNdefDataMethod: Boolean
        get() = getBoolean("small_ndef_data_method", false)
        set(value) = putBoolean("small_ndef_data_method", value)

    /**
     * Plain field starting at 10; it lives only in memory and resets when the process restarts.
     */
    var cloudMaxLabelCount = 10

    // In-memory cache of the "play_media_background" preference
    var playBackGround: Boolean? = null
    /**
     * The getter returns the cached value if there is one; otherwise it reads the preference,
     * defaulting to true, and caches it. The setter updates the cache and the preference together,
     * so once the value is cached, a write to this key that bypasses the setter is not seen.
     */
    var playMediaBackground: Boolean
        get() {
            playBackGround?.let {
                return it
            }
            val background = getBoolean("play_media_background", true)
            playBackGround = background
            return background
        }
        set(value) {
            playBackGround = value
            putBoolean("play_media_background", value)
        }


    var writePermissionRefuse: Boolean
        get() = getBoolean("write_permission_refuse", false)
        set(value) {
            putBoolean("write_permission_refuse", value)
        }

    var useKey: Boolean
        get() = getBoolean("use_key", false)
        set(value) {
            putBoolean("use_key", value)
        }
    var onlyReadBasicInfoCard: Boolean
        get() = getBoolean("only_read_basic_info_card", false)
        set(value) = putBoolean("only_read_basic_info_card", value)

    /**
     * The stored key is only_read_car_NO, which differs from the property name.
     */
    var onlyReadCardNO: Boolean
        get() = getBoolean("only_read_car_NO", false)
        set(value) = putBoolean("only_read_car_NO", value)

    /**
     * Returns -1 when no value has been stored.
     */
    var readCardType: Int
        get() = getInt("read_card_type", -1)
        set(value) = putInt("read_card_type", value)

    var isEnableSync: Boolean
        get() = getBoolean("is_enable_data_sync", true)
        set(value) = putBoolean("is_enable_data_sync", value)

    /**
     * Returns -1 when no value has been stored.
     */
    var formatCardType: Int
        get() = getInt("format_card_type", -1)
        set(value) = putInt("format_card_type", value)

    var isVersion2_5FirstIn: Boolean
        get() = getBoolean("is_version_2_5_first_in", false)
        set(value) = putBoolean("is_version_2_5_first_in", value)

    var showVote: Boolean
        get() = getBoolean("show_vote", true)
        set(value) = putBoolean("show_vote", value)

    /**
     * Returns 0 when no backup time has been stored.
     */
    var lastBackUpTime: Long
        get() = getLong("last_back_up_time", 0)
        set(value) = putLong("last_back_up_time", value)


    var isLoginIn: Boolean
        get() = getBoolean("is_login_in", false)
        set(value) = putBoolean("is_login_in", value)

    /**
     * Returns null when no token has been stored.
     */
    var appToken: String?
        get() = getString("app_token", null)
        set(value) = putString("app_token", value)

    var appRefreshToken: String?
        get() = getString("app_refresh_token", null)
        set(value) = putString("app_refresh_token", value)

    var loginUserInfo: String?
        get() = getString("login_user_info", null)
        set(value) = putString("login_user_info", value)

    /**
     * getString yields null only if null was stored; the elvis falls back to the same loopback
     * default, so callers always get a non-null String.
     */
    var currentIp: String
        get() = getString("current_ip", "127.0.0.1") ?: "127.0.0.1"
        set(value) {
            putString("current_ip", value)
        }


    /**
     * When nothing is stored, the default is the current time, so each read returns a fresh
     * timestamp until a value is written.
     */
    var useAppStartTime: Long
        get() = getLong("use_app_start_time", System.currentTimeMillis())
        set(value) = putLong("use_app_start_time", value)

    /**
     * Returns null when nothing has been stored.
     */
    var labelTempData: String?
        get() = getString("label_temp_data", null)
        set(value) = putString("label_temp_data", value)

}
