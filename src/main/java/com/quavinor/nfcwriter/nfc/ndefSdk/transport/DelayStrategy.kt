package com.quavinor.nfcwriter.nfc.ndefSdk.transport

import android.os.SystemClock
import com.quavinor.nfcwriter.nfc.ndefSdk.chip.ChipType

/**
 * Pauses that let the tag's EEPROM settle: NTAG21x page write time is about 4.1 ms; clones get more.
 */
object DelayStrategy {
    fun waitPageWrite(chipType: ChipType) = SystemClock.sleep(if (chipType.isClone) 10 else 5)

    fun waitLock(chipType: ChipType) = SystemClock.sleep(if (chipType.isClone) 20 else 10)

    fun waitReconnect() = SystemClock.sleep(50)
}
