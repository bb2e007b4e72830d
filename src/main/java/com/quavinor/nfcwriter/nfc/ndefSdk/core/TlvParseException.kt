/*
 * NfcException for TLV parsing errors, with a generic default message.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class TlvParseException(message: String = "TLV parse failed")
    : NfcException(message)
