/*
 * Stores and reads app settings in one private SharedPreferences file named after the package plus
 * "_preferences", using the string constants declared here as keys. put and get each pick the
 * typed SharedPreferences call from the runtime type of the value or default they are given. A key
 * must therefore be read with a default of the same type it was written with. Writes go through
 * apply, so they are queued rather than committed before put or remove returns.
 */
package com.quavinor.core.util

import android.content.Context
import android.content.SharedPreferences
import com.quavinor.core.common.ctx
import java.util.Objects

/**
 * SharedPreferences 工具类
 */
object SPUtils {
    const val ONLY_READ_CARD_NO = "only_read_car_NO"

    const val USE_KEY = "use_key"

    //是否勾选后不再提醒
    const val WRITE_ALERT_DIALOG = "write_alert_dialog"

    //只读基本信息
    const val ONLY_READ_BASIC_INFO = "only_read_basic_info_card"

    //是否为首次进入APP
    const val SP_IS_FIRST_ENTER_APP = "is_first_enter_app"

    //导入密钥是否首次开启应用
    const val IS_FIRST_IMPORT_KEY = "is_first_import_key"

    //是否为首次进入列表页
    const val IS_FIRST_ENTER_LIST = "is_first_enter_list"

    //是否是第一次遇到v2版本
    const val IS_FIRST_ENTER_V2 = "is_first_enter_v2"

    //是否为2.5新版本第一次进入
    const val IS_VERSION_2_5_FIRST_IN = "is_version_2_5_first_in"

    //只读卡号默认IP
    const val DEFAULT_IP = "127.0.0.1"

    //长NDEF/短NDEF模式
    const val SMALL_NDEF_MODE = "small_ndef_data_method"

    //NDEF写卡模式
    const val WRITE_BLOCK_0 = "write_block_0"

    //是否首次写卡
    const val FIRST_START = "first_start"

    //是否为切换版本时第一次进入应用
    const val IS_DB_UPGRADE = "is_db_upgrade"

    //播放盾台背景
    const val PLAY_MEDIA_BACKGROUND = "play_media_background"

    //显示是否投票界面
    const val SHOW_VOTE = "show_vote"

    //识别卡类型
    const val READ_CARD_TYPE = "read_card_type"

    //app形式卡格式化结果
    const val FORMAT_CARD_TYPE = "format_card_type"

    //卡片nda类型名称顺序
    const val CARD_NAME_ORDER = "card_name_order"

    /**
     * The file is looked up through ctx on every call. The name matches the one Android uses for a
     * package's default preferences.
     */
    fun getDefaultPreference(): SharedPreferences = ctx.getSharedPreferences(ctx.packageName + "_preferences", Context.MODE_PRIVATE)

    @JvmStatic
    fun <T> put(key: String?, value: T) {
        // Each call gets a fresh editor, so each put is applied on its own.
        val editor = getDefaultPreference().edit()
        // Dispatch is on the runtime type of value. For example, put(FIRST_START, false) reaches
        // putBoolean, a Double such as 1.5 falls to else and is stored as the String "1.5", and a
        // null value writes nothing.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Float -> editor.putFloat(key, value)
            is Long -> editor.putLong(key, value)
            is Set<*> -> {
                // 仅当集合首个元素为字符串时才按字符串集合保存
                if (value.isNotEmpty() && value.toTypedArray()[0] is String) {
                    // Only the first element is checked. An empty set writes nothing, so any
                    // earlier value for the key stays in place.
                    editor.putStringSet(key, value as Set<String>)
                }
            }
            else -> if (value != null) editor.putString(key, value.toString())
        }
        editor.apply()
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    operator fun <T> get(key: String, defaultValue: T): T {
        // A null key throws NullPointerException before the preferences file is opened.
        Objects.requireNonNull(key)
        val sp = getDefaultPreference()

        // The default decides which getter runs. For example, get(SHOW_VOTE, true) calls
        // getBoolean and returns true when the key is absent. If the stored value has a different
        // type, the typed getter throws ClassCastException.
        when (defaultValue) {
            is Boolean -> return sp.getBoolean(key, defaultValue) as T
            is String -> return sp.getString(key, defaultValue) as T
            is Int -> return sp.getInt(key, defaultValue) as T
            is Float -> return sp.getFloat(key, defaultValue) as T
            is Long -> return sp.getLong(key, defaultValue) as T
            is Set<*> -> return sp.getStringSet(key, defaultValue as Set<String>) as T
        }

        // This is reached for a null default and for types that put stores as strings, such as
        // Double. For these the stored value is never read, so the default comes back unchanged.
        return defaultValue
    }

    fun remove(key: String?) {
        val sp = getDefaultPreference().edit()
        sp.remove(key)
        sp.apply()
    }

    /**
     * Reports presence whatever the stored type, so it can tell an absent key from one that holds
     * its default value.
     */
    operator fun contains(key: String?): Boolean {
        return getDefaultPreference().contains(key)
    }
}
