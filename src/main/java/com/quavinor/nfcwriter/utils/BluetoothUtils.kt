/*
 * Reads the device's Bluetooth adapter and its bonded devices, returning null when the adapter is
 * absent or the connect permission is missing.
 */
package com.quavinor.nfcwriter.utils

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat

object BluetoothUtils {

    @SuppressLint("StaticFieldLeak")
    private var mBtAdapter: BluetoothAdapter? = null

    fun getBluetoothAdapter(context: Context): BluetoothAdapter? {
        // Each call re-reads the adapter from BluetoothManager and stores it in mBtAdapter; it is
        // null on devices without Bluetooth.
        return context.getSystemService(BluetoothManager::class.java).adapter.also {
            mBtAdapter = it
        }
    }

    fun getPairedDevices(context: Context): List<BluetoothDevice>? {
        // From API S, reading bonded devices needs BLUETOOTH_CONNECT, and without that grant this
        // returns null, not an empty list; older versions skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(
                    context,
                    Manifest.permission.BLUETOOTH_CONNECT
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }
        }
        return getBluetoothAdapter(context)?.let {
            it.bondedDevices?.toList()
        }
    }
}
