/*
 * Card info that carries a nullable, unset list of NDEF record entries.
 */
package com.quavinor.nfcwriter.bean

class NdefMsg : BaseCardInfo() {
    var ndefRecords: MutableList<NdefRecordInfo>? = null
}
