/*
 * Holds a package name, and TYPE holds the external type "android.com:pkg".
 */
package com.quavinor.nfcwriter.nfc.ndef.externaltype

class AndroidApplicationRecord(val packageName: String) {
    companion object {
        const val TYPE = "android.com:pkg"
    }
}
