/*
 * Carries a type label, input strings (an empty array by default, never null) and an optional
 * prepared NdefRecord.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord

/**
 * Ndef写入需要的一些信息
 */
class NdefWriteInfo {

    var type: String? = null

    var inputInfo: Array<String> = arrayOf()

    var ndefRecord: NdefRecord? = null

}
