/*
 * NfcException for a failed format step, carrying a caller-supplied message.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class FormatFailedException(message: String) : NfcException(message)
