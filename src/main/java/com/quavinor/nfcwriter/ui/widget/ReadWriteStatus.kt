/*
 * Phases of one NFC read or write, in the order the dialog moves through them.
 */
package com.quavinor.nfcwriter.ui.widget

enum class ReadWriteStatus {
    WAITING,
    READING_OR_WRITING,
    FAILURE,
    SUCCESS
}
