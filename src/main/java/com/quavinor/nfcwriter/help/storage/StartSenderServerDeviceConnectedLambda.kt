/*
 * Passes the remote device name to onDeviceConnected; a null name makes the !! throw a
 * NullPointerException.
 */
package com.quavinor.nfcwriter.help.storage

class StartSenderServerDeviceConnectedLambda (
    private val onDeviceConnected: (String) -> Unit,
    private val remoteDeviceName: String?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        onDeviceConnected(remoteDeviceName!!)
    }
}
