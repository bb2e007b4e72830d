/*
 * Adapts an Android IsoDep connection to the emvnfccard IProvider interface, so the card parser
 * can send APDUs and read answer-to-select bytes through it; I/O failures reach the parser as
 * CommunicationException.
 */
package com.quavinor.nfcwriter.nfc.bandcard

import android.nfc.tech.IsoDep

import com.github.devnied.emvnfccard.exception.CommunicationException
import com.github.devnied.emvnfccard.parser.IProvider

import java.io.IOException

class BandCardProvider(mTagCom: IsoDep?) : IProvider {
    private var mTagCom: IsoDep? = mTagCom

    @Throws(CommunicationException::class)
    override fun transceive(pCommand: ByteArray): ByteArray {
        try {
            return mTagCom!!.transceive(pCommand)
        } catch (e: IOException) {
            throw CommunicationException(e.message)
        }
    }

    override fun getAt(): ByteArray? {
        if (mTagCom == null || !mTagCom!!.isConnected) {
            return null
        }
        // NfcA-based cards supply historical bytes; when those are null, as on NfcB cards, the
        // higher-layer response is returned instead.
        if (mTagCom?.historicalBytes != null) {
            return mTagCom?.historicalBytes
        }
        if (mTagCom != null) {
            return mTagCom?.hiLayerResponse
        }
        return null
    }
}
