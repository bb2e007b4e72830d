/*
 * Holds a MIME-typed NDEF record's type, payload bytes and optional id.
 */
package com.quavinor.nfcwriter.nfc.ndef

class MimeRecord(val mimeType: String, val data: ByteArray, val id: String? = null)
