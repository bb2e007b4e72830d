/*
 * NfcException for I/O failures; it is not a java.io.IOException subtype.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class IoException(
    message: String
) : NfcException(message)
