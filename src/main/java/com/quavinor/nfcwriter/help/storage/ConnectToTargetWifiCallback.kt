/*
 * Network callback for a Wi-Fi connection request. When the network becomes available, it binds
 * the whole process to it so later sockets go through it, then posts onConnected to the main
 * thread. If the network is unavailable, it posts onFailure with a timeout message.
 */
package com.quavinor.nfcwriter.help.storage

import android.net.ConnectivityManager
import android.net.Network
import android.os.Handler
import android.os.Looper

class ConnectToTargetWifiCallback(
    private val connectivityManager: ConnectivityManager,
    private val onConnected: () -> Unit,
    private val onFailure: (String) -> Unit
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        connectivityManager.bindProcessToNetwork(network)
        Handler(Looper.getMainLooper()).post {
            onConnected()
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        Handler(Looper.getMainLooper()).post {
            onFailure("连接目标旧手机网络超时，请重试")
        }
    }
}
