package com.quavinor.nfcwriter.nfc.ndefSdk.transport

import android.nfc.TagLostException
import java.io.IOException

/**
 * Runs an action again after an I/O error, up to [MAX_ATTEMPTS] times; a lost tag ends at once.
 */
class RetryPolicy {
    fun <T> execute(action: () -> T): T {
        var attempt = 1
        while (true) {
            try {
                return action()
            } catch (e: TagLostException) {
                throw e
            } catch (e: IOException) {
                if (attempt++ >= MAX_ATTEMPTS) throw e
                DelayStrategy.waitReconnect()
            }
        }
    }

    private companion object {
        const val MAX_ATTEMPTS = 3
    }
}
