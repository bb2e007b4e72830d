/*
 * Fixed-message NfcException reporting that the tag is read-only.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class ReadOnlyException : NfcException("Tag is read only")
