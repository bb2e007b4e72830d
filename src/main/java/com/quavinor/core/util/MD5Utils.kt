/*
 * Hashes a string with MD5 over its UTF-8 bytes and returns the 32-character uppercase hex digest.
 */
package com.quavinor.core.util

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

object MD5Utils {

    fun md5(content: String): String {
        val hash: ByteArray
        try {
            hash = MessageDigest.getInstance("MD5").digest(content.toByteArray(StandardCharsets.UTF_8))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException("NoSuchAlgorithmException", e)
        }

        val hex = StringBuilder(hash.size * 2)
        for (b in hash) {
            // Masking with 0xFF makes the byte unsigned, and values under 0x10 get a leading zero,
            // so byte 10 becomes "0a" before uppercasing.
            val i = b.toInt() and 0xFF
            if (i < 0x10)
                hex.append("0")
            hex.append(Integer.toHexString(i))
        }
        return hex.toString().uppercase(Locale.getDefault())
    }


}
