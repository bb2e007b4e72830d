/*
 * NfcException for failed verification, carrying a caller-supplied message.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class VerifyFailedException(message: String) : NfcException(message)
