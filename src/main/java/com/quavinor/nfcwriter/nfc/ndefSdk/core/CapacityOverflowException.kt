/*
 * Fixed-message NfcException for NDEF data larger than the card's capacity.
 */
package com.quavinor.nfcwriter.nfc.ndefSdk.core

class CapacityOverflowException : NfcException("NDEF exceeds card capacity")
