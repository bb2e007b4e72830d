/*
 * Reports cur/total as a Double, so 512 of 2048 gives 0.25, and a zero total yields NaN or
 * Infinity.
 */
package com.quavinor.nfcwriter.help.storage

class StartSenderServerProgressLambda(
    private val onProgress: (Double) -> Unit,
    private val cur: Long,
    private val total: Long,
): suspend () -> Unit {
    override suspend fun invoke() {
        onProgress(cur.toDouble() / total)
    }
}
