/*
 * Fixed-message NfcException reporting that the tag was lost.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class TagLostException : NfcException("Tag lost")
