/*
 * NfcException for an unsupported chip, with an overridable default message.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class UnsupportedChipException(
    message: String = "Unsupported NFC chip"
) : NfcException(message)
