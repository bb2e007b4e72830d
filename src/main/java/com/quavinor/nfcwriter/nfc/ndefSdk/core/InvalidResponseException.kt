/*
 * NfcException for an unexpected tag reply; the message defaults to generic text.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class InvalidResponseException(
    message: String = "Invalid NFC response"
) : NfcException(message)
