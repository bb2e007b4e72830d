/*
 * Holds a URI record's Android Uri, which may be null.
 */
package com.quavinor.nfcwriter.nfc.ndef.wellknown

import android.net.Uri

class UriRecord(val uri: Uri?)
