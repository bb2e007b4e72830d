package com.quavinor.nfcwriter.nfc

import android.nfc.Tag

abstract class DumpReader<T> {
    fun parse(tag: Tag) {
    }
}
