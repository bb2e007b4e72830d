/*
 * Adds shorthand getters and setters on any SharedPreferences. The getters supply fixed defaults
 * (null, false, 0), and each setter writes one value through the androidx edit block, which
 * applies asynchronously by default. A Context extension points the context's preferences
 * directory at a chosen folder by reflection, then opens a file there.
 */
package com.quavinor.core.util

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.core.content.edit
import com.quavinor.core.extension.printOnDebug
import java.io.File

/**
 * Resolves to the two-argument member, so an absent key yields null.
 */
fun SharedPreferences.getString(key: String) = getString(key, null)

fun SharedPreferences.putString(key: String, value: String?) {
    edit { putString(key, value) }
}

fun SharedPreferences.getBool(key: String, defaultVal: Boolean = false) = getBoolean(key, defaultVal)

fun SharedPreferences.putBoolean(key: String, value: Boolean) {
    edit { putBoolean(key, value) }
}

/**
 * A stored 0 and an absent key both return 0; use contains when that difference matters.
 */
fun SharedPreferences.getInt(key: String) = getInt(key, 0)

fun SharedPreferences.putInt(key: String, value: Int) {
    edit { putInt(key, value) }
}

fun SharedPreferences.getLong(key: String) = getLong(key, 0)

fun SharedPreferences.putLong(key: String, value: Long) {
    edit { putLong(key, value) }
}

fun SharedPreferences.getFloat(key: String) = getFloat(key, 0F)

fun SharedPreferences.putFloat(key: String, value: Float) {
    edit { putFloat(key, value) }
}

fun SharedPreferences.remove(key: String) {
    edit { remove(key) }
}

/**
 * 重设 SharedPreferences 的文件存储目录，以下方法仅针对 [Context]生效
 * 注：前提是 需要获取 context 参数
 */
fun Context.getSharedPreferences(dir: String, fileName: String): SharedPreferences? {
    try {
        // Reaches the base Context wrapped by a ContextWrapper. On a Context that is not a
        // ContextWrapper, get throws IllegalArgumentException and null is returned.
        val f = ContextWrapper::class.java.getDeclaredField("mBase")
        f.isAccessible = true
        val obj = f.get(this)
        // The field is looked up only on the base object's own class. A base class that does not
        // declare it ends in NoSuchFieldException and null.
        val spf = obj.javaClass.getDeclaredField("mPreferencesDir")
        spf.isAccessible = true
        val path = File(dir)
        // The new directory stays set on the base object after return, so later lookups that read
        // this field also use dir.
        spf.set(obj, path)
        return getSharedPreferences(fileName, Context.MODE_PRIVATE)
    } catch (e: NoSuchFieldException) {
        e.printOnDebug()
    } catch (e: IllegalArgumentException) {
        e.printOnDebug()
    } catch (e: IllegalAccessException) {
        e.printOnDebug()
    }

    // Only the three caught exceptions lead here; any other exception propagates to the caller.
    return null
}
