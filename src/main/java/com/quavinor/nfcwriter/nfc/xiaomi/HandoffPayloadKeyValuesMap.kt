/*
 * Lazily maps each HandoffAppData.PayloadKey value to its entry, and is visible only inside this
 * file.
 */
package com.quavinor.nfcwriter.nfc.xiaomi

private val HandoffPayloadKeyValuesMap by lazy {
    HandoffAppData.PayloadKey.entries.associateBy(HandoffAppData.PayloadKey::value)
}
