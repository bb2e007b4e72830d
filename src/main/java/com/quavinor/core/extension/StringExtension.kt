/*
 * Normalizes MAC address strings to colon-separated hex and checks the strict colon format.
 */
package com.quavinor.core.extension

import java.util.Locale

const val EMPTY = ""
private const val MAC_ADDRESS_LENGTH = 17
private const val MAC_ADDRESS_DIVIDER = ':'
private const val MAC_ADDRESS_WIN_DIVIDER = '-'

private val hexCharacterRanges =
    arrayOf('0'..'9', 'a'..'f', 'A'..'F')
/**
 * Accepts exactly six two-digit hex groups separated by colons, so hyphenated or unnormalized
 * input fails.
 */
private val macAddressRegex = "^([0-9A-Fa-f]{2}:){5}([0-9A-Fa-f]{2})$".toRegex()

/**
 * Hyphens become colons and every other non-hex character is dropped, so "aa-bb cc" gives
 * "aa:bbcc". Length is not checked, so pass the result to isValidMacAddress.
 */
fun String.formatMacAddress(upperCase: Boolean) =
    this.asSequence()
        .map { if (it == MAC_ADDRESS_WIN_DIVIDER) MAC_ADDRESS_DIVIDER else it }
        .filter { it == MAC_ADDRESS_DIVIDER || hexCharacterRanges.any { range -> it in range } }
        .map { if (upperCase) it.uppercase(Locale.US) else it }
        .joinToString(EMPTY)

fun String.isValidMacAddress() = macAddressRegex.matches(this)
