/*
 * Asks system services whether the active network offers internet access, and for the Wi-Fi IPv4
 * address.
 */
package com.quavinor.core.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import java.util.Locale

object NetworkUtil {

    fun isConnected(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, returns false.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The Wi-Fi IPv4 address as dotted text, or null when Wi-Fi has none. */
    fun getWifiIpAddress(context: Context): String? {
        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Missing connection info counts as 0, which returns null below.
        val ip = wifiManager.connectionInfo?.ipAddress ?: 0
        if (ip == 0) return null
        // The low byte is printed first, so an ipAddress of 0x0101A8C0 gives 192.168.1.1.
        return String.format(Locale.US, "%d.%d.%d.%d", ip and 0xff, ip shr 8 and 0xff, ip shr 16 and 0xff, ip shr 24 and 0xff)
    }
}
