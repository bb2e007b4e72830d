/*
 * NfcException for a failed lock operation, with a caller-supplied message.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class LockFailedException(message: String) : NfcException(message)
