/*
 * Immutable holder for a single hash string, which may be null.
 */
package com.quavinor.nfcwriter.ui.main.extension.dynamicScheme

data class KugouLowData(
    val hash: String?,
)
