/*
 * Callback through which a caller receives integer progress updates.
 */
package com.quavinor.nfcwriter.interfaces

interface ProgressListener {
    /**
     * 更新进度
     */
    fun onProgressChange(value: Int)
}
