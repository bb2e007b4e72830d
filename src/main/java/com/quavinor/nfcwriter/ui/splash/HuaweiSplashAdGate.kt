/*
 * Decides whether the splash ad may be shown. It is always off on first app entry. Otherwise
 * isEnabled fetches a JSON config over HTTPS with 700 ms connect and 800 ms read timeouts; when
 * data.adSwitch is a JSON boolean, it stores that value in LocalConfig and returns it. Every other
 * outcome (a non-200 or redirect response, a missing or non-boolean value, any exception) falls to
 * cachedOrInstallAge. That method prefers a stored switch and otherwise enables ads only once more
 * than seven days have passed since install.
 */
package com.quavinor.nfcwriter.ui.splash

import android.content.Context

import com.quavinor.core.config.LocalConfig

import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.HttpsURLConnection

import org.json.JSONObject

object HuaweiSplashAdGate {

    private const val CACHED_SWITCH = "ad_switch"

    private const val CONFIG_URL = "https://ads.example/nfc/api/adParams.json"

    private const val SEVEN_DAYS_MS = 7L * 24 * 60 * 60 * 1000

    fun isEnabled(context: Context): Boolean {
        if (LocalConfig.isFirstEnterApp) return false
        try {
            val connection = URL(CONFIG_URL).openConnection() as HttpsURLConnection
            try {
                connection.connectTimeout = 700
                connection.readTimeout = 800
                connection.instanceFollowRedirects = false
                connection.useCaches = false
                if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                    val json = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
                    val value = json.optJSONObject("data")?.opt("adSwitch")
                    if (value is Boolean) {
                        LocalConfig.adSwitch = value
                        return value
                    }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            // Network failures fall back to the cached switch or the install-age gate below.
        }
        return cachedOrInstallAge(context)
    }

    fun cachedOrInstallAge(context: Context): Boolean {
        if (LocalConfig.isFirstEnterApp) return false
        if (LocalConfig.contains(CACHED_SWITCH)) return LocalConfig.adSwitch
        return try {
            val firstInstallTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
            val now = System.currentTimeMillis()
            // Example: installed 8 days ago gives 691,200,000 ms elapsed, which is above
            // 604,800,000, so the result is true. Exactly 7 days is not greater, so false. A clock
            // set earlier than the install time also gives false.
            firstInstallTime > 0 && now >= firstInstallTime && now - firstInstallTime > SEVEN_DAYS_MS
        } catch (e: Exception) {
            false
        }
    }
}
