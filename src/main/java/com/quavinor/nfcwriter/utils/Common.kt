/*
 * Thin wrappers that hand text coloring, access-bit matrix building and access-condition lookups
 * on to StringUtils and NfcUtils.
 */
package com.quavinor.nfcwriter.utils

import android.text.SpannableString
import com.quavinor.core.util.StringUtils

object Common {

    /**
     * getOperationRequirements maps a constant by its name with NfcUtils.Operations.valueOf, so
     * every name here must also exist there, or valueOf throws IllegalArgumentException.
     */
    enum class Operation {
        Read, Write, Increment, DecTransRest, ReadKeyA, ReadKeyB, ReadAC, WriteKeyA, WriteKeyB, WriteAC
    }

    /**
     * Colors the whole text, from index 0 to its length.
     */
    fun colorString(text: String, color: Int): SpannableString = StringUtils.colorString(text, color, 0, text.length)

    fun acBytesToACMatrix(acBytes: ByteArray): Array<ByteArray>? = NfcUtils.acBytesToACMatrix(acBytes)

    /**
     * Key B is readable (so it cannot serve as a key) for sector trailer access bits 000, 010 and 001.
     */
    fun isKeyBReadable(c1: Byte, c2: Byte, c3: Byte): Boolean =
        c1.toInt() == 0 && (c2.toInt() == 0 || c3.toInt() == 0)

    /**
     * See NfcUtils.getOperationInfoForBlock.
     */
    fun getOperationRequirements(
        c1: Byte, c2: Byte, c3: Byte, op: Operation, isSectorTrailer: Boolean, isKeyBReadable: Boolean
    ): Int = NfcUtils.getOperationInfoForBlock(
        c1, c2, c3, NfcUtils.Operations.valueOf(op.name), isSectorTrailer, isKeyBReadable
    )
}
