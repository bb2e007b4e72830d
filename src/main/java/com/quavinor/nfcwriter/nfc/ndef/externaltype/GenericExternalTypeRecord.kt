/*
 * Pairs an external type's domain with its raw payload bytes.
 */
package com.quavinor.nfcwriter.nfc.ndef.externaltype

class GenericExternalTypeRecord(val domain: String, val data: ByteArray)
