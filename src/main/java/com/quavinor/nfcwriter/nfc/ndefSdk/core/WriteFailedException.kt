/*
 * NfcException for a failed write, carrying a caller-supplied message.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class WriteFailedException(message: String) : NfcException(message)
