package com.quavinor.nfcwriter.control

object NfcListener {
    /** Set when the tag left the field during a read. */
    val tagIsLost = BooleanArray(1)
}
