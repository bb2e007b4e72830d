/*
 * Wraps Android's MifareClassic technology for a single tag and reports its connection state,
 * sector and block counts, size and block-to-sector mapping. getMCC is the non-throwing entry
 * point: a null tag or a failed construction yields null instead of an exception. connect must
 * succeed before any I/O through mifareClassic, and it does nothing when the tag is already
 * connected. close logs I/O errors and does not rethrow them.
 */
package com.quavinor.nfcwriter.nfc.mifareclassic

import android.nfc.Tag
import android.nfc.tech.MifareClassic
import android.util.Log

import com.quavinor.nfcwriter.utils.LogUtils

import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean

class MifareClassicConnector(tag: Tag) {
    private val TAG = "MifareClassicConnector"
    private var mMFC: MifareClassic? = null

    init {
        try {
            // MifareClassic.get returns null for a tag without that technology; the !! turns this
            // into a NullPointerException, which is logged and rethrown so that getMCC can return
            // null.
            mMFC = MifareClassic.get(tag)!!
        } catch (e: Exception) {
            LogUtils.e(TAG, "Could not create MIFARE Classic reader for the provided tag (even after patching it).")
            throw e
        }
    }

    private val isMifareClassic: Boolean
        get() = mMFC != null

    val mifareClassic: MifareClassic?
        get() = mMFC

    fun getSectorCount(): Int {
        return if (mMFC != null) mMFC!!.sectorCount else -1
    }

    val isConnected: Boolean?
        get() {
            var isConnected = false
            // Any exception from the platform query is reported as not connected rather than
            // thrown.
            try {
                if (mMFC != null) isConnected = mMFC!!.isConnected
            } catch (e: Exception) {
            }
            return isConnected
        }

    fun getBlockCount(): Int? {
        return if (mMFC != null) mMFC!!.blockCount else null
    }

    fun close() {
        try {
            if (mMFC != null) mMFC!!.close()
        } catch (ie: IOException) {
            LogUtils.d(TAG, "Error on closing tag.")
        }
    }

    @Throws(Exception::class)
    fun connect() {
        val errorWhileConnecting = AtomicBoolean(false)
        if (isConnected != true) {
            try {
                mMFC!!.connect()
            } catch (e: IOException) {
                errorWhileConnecting.set(true)
            } catch (e: IllegalStateException) {
                errorWhileConnecting.set(true)
            }
            // Both caught exception kinds collapse into one generic Exception, so callers cannot
            // tell them apart.
            if (errorWhileConnecting.get()) {
                Log.d(TAG, "Error while connecting to tag.")
                throw Exception("Error while connecting to tag.")
            }
        }
    }

    val size: Int
        get() = if (mMFC != null) mMFC!!.size else 0

    /**
     * Blocks 0–127 form sectors 0–31 of 4 blocks each, and higher blocks form 16-block sectors
     * from 32 up. For example, block 130 gives (130-128)/16+32 = 32, and block 255 gives 39.
     * Indices outside 0..255 throw.
     */
    fun blockToSector(blockIndex: Int): Int {
        return if (blockIndex in 0..255) {
            if (blockIndex < 128) {
                blockIndex / 4
            } else {
                (blockIndex - 128) / 16 + 32
            }
        } else {
            throw IndexOutOfBoundsException("Block out of bounds: $blockIndex")
        }
    }

    companion object {
        fun getMCC(tag: Tag?): MifareClassicConnector? {
            if (tag == null) return null
            val isMifare: Boolean
            val mifareReader: MifareClassicConnector
            try {
                mifareReader = MifareClassicConnector(tag)
                isMifare = mifareReader.isMifareClassic
            } catch (e: RuntimeException) {
                return null
            }
            return if (!isMifare) {
                null
            } else mifareReader
        }
    }
}
