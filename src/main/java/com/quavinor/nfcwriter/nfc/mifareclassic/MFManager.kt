/*
 * Runs one MIFARE Classic tag session: it keeps the current Tag and its MifareClassicConnector,
 * authenticates sectors with key pairs, reads and writes blocks, and checks write permissions from
 * the trailer access bits. tryConnectTag must run first, optionally after patchTag has repaired
 * the tag's tech extras. Reads, writes and permission checks all go through the shared mMCC and
 * return null, false or a failure code while it is absent. readCard drives the main path.
 * KeyManager's map of sector to [key A, key B] feeds readMoreFromTag, which reads each sector once
 * per key through readSector and joins the two reads with mergeSectorData. createTagDump then
 * turns the result into text lines, which are saved to a file and stored in the repository.
 */
package com.quavinor.nfcwriter.nfc.mifareclassic

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.MifareClassic
import android.nfc.tech.NfcA
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.util.Log
import android.util.SparseArray
import com.quavinor.core.util.NumericalUtils
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.bean.CardInfo
import com.quavinor.nfcwriter.bean.DataWithCode
import com.quavinor.nfcwriter.control.NfcListener
import com.quavinor.nfcwriter.nfc.NFCParse
import com.quavinor.nfcwriter.utils.Common
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.LogUtils
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import kotlin.experimental.or

object MFManager {
    private const val TAG = "MFManager"
    var rr: String = "NFC Writer is a practical NFC card reading and writing tool (card reading/writing/formatting). - It supports reading, writing, and formatting both unencrypted and partially encrypted MIFARE Classic NFC tags or cards, such as general access cards, elevator cards, parking cards, etc. - Support reading passports - Support reading and writing in NDEF format, such as NFC business cards, bumper stickers, music walls, game launch cards, etc. - Support some regional bus cards. - Support editing and copying card content - Support dump file reading - Support application sharing link parsing"

    /**
     * Connector shared by every read, write and authenticate call. tryConnectTag assigns it even
     * when connecting fails, so a non-null value does not prove the link is open.
     */
    var mMCC: MifareClassicConnector? = null
    /**
     * Last tag passed to tryConnectTag or patchTag; backs uid, getTag and the parser built by
     * getNfcParse.
     */
    private var mTag: Tag? = null

    val uid: ByteArray?
        get() = mTag?.id

    /**
     * Builds a new parser on each call from the stored tag, so it always reflects whichever tag
     * was stored last.
     */
    fun getNfcParse(): NFCParse{
        return NFCParse(mTag)
    }

    /**
     * 生成 MFC 连接并尝试连接
     */
    fun tryConnectTag(tag: Tag?): MifareClassicConnector? {
        // A null tag returns at once and leaves the previously stored tag and connector untouched.
        if (tag == null) return null
        mTag = tag
        mMCC = MifareClassicConnector.getMCC(tag)
        var hasError = false
        if (mMCC != null) {
            try {
                mMCC!!.connect()
            }
            catch (e: Exception) {
                hasError = true
            }
            // connect can return without throwing yet leave the link closed. That case is closed
            // here and treated as failure, so callers get null rather than a dead connector.
            if (!hasError && mMCC?.isConnected == false) {
                mMCC?.close()
                hasError = true
            }
            if (!hasError) {
                return mMCC
            }
        }
        return null
    }

    fun close() {
        if (mMCC != null)
            mMCC!!.close()
    }

    /**
     * 读取 [keyMap] 中特定扇区
     *
     * @param keyMap 密钥映射
     */
    fun readMoreFromTag(keyMap: SparseArray<Array<ByteArray?>?>?) : DataWithCode<SparseArray<Array<String?>?>?>{

        // Maps sector index to merged block hex strings. It stays null when keyMap is null or
        // empty, which is still reported as READ_SUCCESS.
        val sscc:SparseArray<Array<String?>?>?
        if (keyMap != null && keyMap.size() > 0) {
            sscc = SparseArray<Array<String?>?>(keyMap.size())
            LogUtils.i("tag", " keyMap.size():" + keyMap.size())
            var i = 0
            val length = keyMap.size()
            while (i < length) {
                // Slot 0 takes the read done with key A and slot 1 the read done with key B.
                // Either stays null when its key is missing or authentication fails.
                val ss = arrayOfNulls<Array<String?>?>(2)
                try {
                    if (keyMap.valueAt(i)!![0] != null) {
                        ss[0] = readSector(
                            keyMap.keyAt(i),
                            keyMap.valueAt(i)!![0]!!, false
                        )
                    }
                    if (keyMap.valueAt(i)!![1] != null) {
                        ss[1] = readSector(
                            keyMap.keyAt(i),
                            keyMap.valueAt(i)!![1]!!, true
                        )
                    }
                } catch (ex: Exception) {
                    // Any exception stops the whole read and discards sectors already read. A lost
                    // tag also raises the shared lost flag in NfcListener and yields
                    // READ_FAILURE_DISCONNECT; anything else yields READ_FAILURE.
                    if (ex is TagLostException) {
                        if (!NfcListener.tagIsLost[0]) {
                            NfcListener.tagIsLost[0] = true
                        }
                        return DataWithCode(READ_FAILURE_DISCONNECT)
                    }
                    return DataWithCode(READ_FAILURE)
                }

                // A sector where both reads gave nothing is left out, so a sector absent from the
                // result was unreadable with the given keys.
                if (ss[0] != null || ss[1] != null) {
                    sscc.put(keyMap.keyAt(i), mergeSectorData(ss[0], ss[1]))
                    LogUtils.i(TAG, "put key $i")
                }
                i++
            }
        } else {
            sscc = null
        }
        return DataWithCode(READ_SUCCESS, sscc)
    }



    /**
     * 读取制定扇区所有数据
     *
     * @param sectorIndex 将要读取数据的扇区下标
     * @param key         密钥
     * @param useAsKeyB   是否用 KEY_B 验证
     */
    @Throws(TagLostException::class)
    fun readSector(sectorIndex: Int, key: ByteArray, useAsKeyB: Boolean): Array<String?>? {
        // Returns null without touching the tag when no connector exists or this key fails to
        // authenticate; callers treat null as "sector not read".
        if (!isMifareClassicInit) {
            return null
        }
        if (!authenticate(sectorIndex, key, useAsKeyB)) {
            return null
        }
        val mfDatas: MutableList<String?> = ArrayList<String?>()
        val blockFirstIndex: Int = mMCC?.mifareClassic!!.sectorToBlock(sectorIndex)
        // Sectors 32 and up on a 4K card hold 16 blocks, all others 4. For example, sector 32
        // starts at block 128 and covers blocks 128 to 143, while sector 5 covers blocks 20 to 23.
        val blockLastIndex = blockFirstIndex + (if (mMCC?.mifareClassic!!.getSize() == MifareClassic.SIZE_4K && sectorIndex > 31) 16 else 4)
        for (i in blockFirstIndex..<blockLastIndex) {
            var blockData: ByteArray?
            try {
                blockData = mMCC?.mifareClassic!!.readBlock(i)
                // A short reply counts as a read error. A longer one is cut to 16 bytes, so every
                // entry is exactly 32 hex characters.
                if (blockData.size < MifareClassic.BLOCK_SIZE)
                    throw IOException()
                if (blockData.size > MifareClassic.BLOCK_SIZE)
                    blockData = java.util.Arrays.copyOf(blockData, MifareClassic.BLOCK_SIZE)
                mfDatas.add(NumericalUtils.bytes2Hex(blockData))
            } catch (ex: TagLostException) {
                throw ex
            } catch (ex: IOException) {
                // A failed block becomes NO_DATA and the sector is authenticated again, because
                // MIFARE Classic drops the authenticated state after an error. Only a dropped link
                // ends the loop, by throwing TagLostException.
                Log.d(TAG, "(Recoverable) Error while reading block " + i + " from tag.")
                mfDatas.add(NO_DATA)
                if (!mMCC?.mifareClassic!!.isConnected) {
                    throw TagLostException("Tag removed during readSector(...)")
                } else {
                    authenticate(sectorIndex, key, useAsKeyB)
                }
            }
        }
        val ret: Array<String?> = mfDatas.toTypedArray()
        val trailerIndex = ret.size - 1
        // If no block at all could be read, the sector counts as unreadable and null is returned.
        if (ret.all { it == NO_DATA }) {
            return null
        }
        // In the trailer string, characters 0–11 are key A, 12–19 the access bits plus the general
        // purpose byte, and 20–31 key B. Key A never reads back in clear, so the key used takes
        // its slot. After a key A read, key B is kept only when the access bits make it readable,
        // otherwise it becomes NO_KEY. After a key B read, key A is unknown and becomes NO_KEY,
        // while the used key fills the key B slot.
        if (!useAsKeyB) {
            val access: ByteArray = NumericalUtils.hex2Bytes(ret[trailerIndex]!!.substring(12, 20))
            if (isKeyBReadable(access)) {
                ret[trailerIndex] = NumericalUtils.bytes2Hex(key)+ ret[trailerIndex]!!.substring(12, 32)
            } else {
                ret[trailerIndex] = NumericalUtils.bytes2Hex(key) + ret[trailerIndex]!!.substring(12, 20) + NO_KEY
            }
        } else {
            ret[trailerIndex] = NO_KEY + ret[trailerIndex]!!.substring(12, 20) + NumericalUtils.bytes2Hex(
                key
            )
        }
        return ret
    }

    /**
     * Returns the card's answer for the chosen key type. An IOException is logged and reported as
     * false, the same as a wrong key, so callers cannot tell the two apart.
     */
    fun authenticate(sectorIndex: Int, key: ByteArray?, useAsKeyB: Boolean): Boolean {
        if (!this.isMifareClassicInit) {
            return false
        }
        try {
            if (!useAsKeyB) {
                val ret = mMCC?.mifareClassic!!.authenticateSectorWithKeyA(
                    sectorIndex, key
                )
                LogUtils.i(
                    TAG, "sector:" + sectorIndex + (if (ret) " ret = true" else "ret = false")
                )
                return ret
            } else {
                return mMCC?.mifareClassic!!.authenticateSectorWithKeyB(
                    sectorIndex, key
                )
            }
        } catch (ex: IOException) {
            LogUtils.e(TAG, "error occurred when authenticating with tag", ex)
        }
        return false
    }

    /**
     * 向卡中写入数据
     * @param sectorIndex 将要写入的扇区下标
     * @param blockIndex     将要写入的块下标
     * @param data        将要写入的数据
     * @param key         密钥
     * @param useAsKeyB   是否用 KEY_B 验证
     */
    fun writeBlock(sectorIndex: Int, blockIndex: Int, data: ByteArray?, key: ByteArray?, useAsKeyB: Boolean): Int {
        LogUtils.i(TAG, "sector index:" + sectorIndex + " , blockIndex:" + blockIndex + " ,data: " + NumericalUtils.bytes2Hex(
                data
            ) + ", useAsKeyB:" + useAsKeyB)
        // Return codes: -1 for no connector, null data or a failed write; 1 for a sector past the
        // card's last; 2 for a block past the sector's last; 3 for data that is not exactly 16
        // bytes; 4 for failed authentication; 0 for success.
        if (!this.isMifareClassicInit || data == null) {
            return -1
        }
        if (mMCC?.mifareClassic!!.sectorCount - 1 < sectorIndex) {
            return 1
        }
        if (mMCC?.mifareClassic!!.getBlockCountInSector(sectorIndex) - 1 < blockIndex) {
            return 2
        }
        if (data.size != MifareClassic.BLOCK_SIZE) {
            return 3
        }

        if (!authenticate(sectorIndex, key, useAsKeyB)) {
            return 4
        }
        // blockIndex is relative to the sector, and adding the sector's first block gives the
        // absolute block; for example, sector 2 block 1 is block 8 + 1 = 9.
        val index = mMCC?.mifareClassic!!.sectorToBlock(sectorIndex) + blockIndex
        try {
            mMCC?.mifareClassic!!.writeBlock(index, data)
            return 0
        } catch (ex: IOException) {
            LogUtils.e(TAG, "error occurred while write data to card", ex)
        }
        return -1
    }

    /**
     * 判断某位置是否可以写入数据
     */
    fun isWritableOnPositions(
        pos: HashMap<Int?, IntArray?>,
        keyMap: SparseArray<Array<ByteArray?>?>
    ): HashMap<Int?, HashMap<Int, Int>?>? {
        // The result maps each sector to a map of block position to the code from
        // Common.getOperationRequirements. A null result means the check stopped; a null sector
        // entry means that sector's trailer could not be read or parsed.
        if (!this.isMifareClassicInit) {
            return null
        }
        val ret = HashMap<Int?, HashMap<Int, Int>?>()
        var i = 0
        val length = keyMap.size()
        while (i < length) {
            // Only sectors present in both pos and keyMap are checked. The first failed
            // authentication, or a sector with neither key, aborts the whole request with null.
            val key = keyMap.keyAt(i)
            if (pos.containsKey(key)) {
                val tmp = keyMap.get(key)!!
                // Key A is used when present, and key B only when key A is null.
                if (tmp[0] != null) {
                    if (!authenticate(key, tmp[0], false)) {
                        return null
                    }
                } else if (tmp[1] != null) {
                    if (!authenticate(key, tmp[1], true)) {
                        return null
                    }
                } else {
                    return null
                }
                // The trailer is the sector's last block; for example, sector 1 gives 4 + 4 - 1 =
                // 7.
                val trailerIndex = mMCC?.mifareClassic!!.sectorToBlock(key) + mMCC?.mifareClassic!!
                    .getBlockCountInSector(key) - 1
                val trailer: ByteArray
                try {
                    trailer = mMCC?.mifareClassic!!.readBlock(trailerIndex)
                } catch (ex: Exception) {
                    ret[key] = null
                    i++
                    continue
                }
                if (trailer.size < MifareClassic.BLOCK_SIZE) {
                    ret[key] = null
                } else {
                    // Trailer bytes 6 to 8 hold the access bits. The matrix is indexed [condition
                    // bit][block group], with group 3 being the trailer.
                    val ac = Common.acBytesToACMatrix(trailer.copyOfRange(6, 9))
                    if (ac == null) {
                        ret[key] = null
                    } else {
                        val keyBReadable = Common.isKeyBReadable(ac[0][3], ac[1][3], ac[2][3])
                        val sectorItem = HashMap<Int, Int>()
                        for (p in pos[key]!!) {
                            // The trailer sits at position 3 in 4-block sectors and at position 15
                            // in the 16-block sectors of a 4K card.
                            if ((p == 3 && key <= 31) || (p == 15 && key >= 32)) {
                                val writeACReq = Common.getOperationRequirements(
                                    ac[0][3], ac[1][3], ac[2][3], Common.Operation.WriteAC, true, keyBReadable
                                )
                                var writeKeyAReq = Common.getOperationRequirements(
                                    ac[0][3], ac[1][3], ac[2][3], Common.Operation.WriteKeyA, true, keyBReadable
                                )
                                // The key A code is adjusted by the access-bits write code.
                                // writeACReq 0 with writeKeyAReq 1 stores 4, and writeACReq 2 with
                                // writeKeyAReq 0 stores 6. Any other pair keeps writeKeyAReq
                                // unchanged.
                                if (writeACReq == 0 && writeKeyAReq != 0) {
                                    writeKeyAReq += 3
                                } else if (writeACReq == 2 && writeKeyAReq == 0) {
                                    writeKeyAReq = 6
                                }
                                sectorItem[p] = writeKeyAReq
                            } else {
                                var pp = p
                                // In 16-block sectors the access bits cover groups of five blocks,
                                // so positions 0–4, 5–9 and 10–14 use groups 0, 1 and 2. In
                                // 4-block sectors each position is its own group.
                                if (key >= 32) {
                                    if (p in 0..4) {
                                        pp = 0
                                    } else if (5 <= p && p < 10) {
                                        pp = 1
                                    } else if (10 <= p && p < 15) {
                                        pp = 2
                                    }
                                }
                                sectorItem[p] = Common.getOperationRequirements(
                                    ac[0][pp], ac[1][pp], ac[2][pp], Common.Operation.Write, false, keyBReadable
                                )
                            }
                        }
                        // A sector whose position list was empty gets no entry in the result.
                        if (sectorItem.size > 0)
                            ret[key] = sectorItem
                    }
                }
            }
            i++
        }
        return ret
    }

    /**
     * 加权合并两次读取结果
     *
     * @param firstResult 第一次读取结果
     * @param secondResult 第二次读取结果
     */
    fun mergeSectorData(firstResult: Array<String?>?, secondResult: Array<String?>?): Array<String?>? {
        // Each block comes from the first result wherever it has data, else from the second, else
        // NO_DATA. Results of different lengths give null.
        if (firstResult == null && secondResult == null) {
            return null
        }
        if (firstResult != null && secondResult != null && firstResult.size != secondResult.size) {
            return null
        }
        val size = if (firstResult != null) firstResult.size else secondResult!!.size
        val newList = ArrayList<String?>()
        for (i in 0..<size) {
            if (firstResult == null || firstResult[i] == NO_DATA) {
                if (secondResult == null || secondResult[i] == NO_DATA) {
                    newList.add(NO_DATA)
                } else {
                    newList.add(secondResult[i])
                }
            } else {
                newList.add(firstResult[i])
            }
        }
        val ret = newList.toTypedArray()
        LogUtils.i(TAG, "ret.SIZE =" + ret.size + ", firstResult.size = " + firstResult?.size)
        val trailerIndex = size - 1
        // The trailer is merged field by field: key A and the access bits (first 20 characters)
        // come from the first result, and key B (characters 20–31) from the second. This matches
        // how readSector fills only one key slot per read; for example, KA+AC+NO_KEY and
        // NO_KEY+AC+KB merge to KA+AC+KB.
        if (firstResult != null && firstResult[trailerIndex] != NO_DATA) {
            ret[trailerIndex] = firstResult[trailerIndex]
            if (secondResult != null && secondResult[trailerIndex] != NO_DATA) {
                ret[trailerIndex] = ret[trailerIndex]!!.substring(
                    0,
                    20
                ) + secondResult[trailerIndex]!!.substring(20)
            }
        } else if (secondResult != null && secondResult[trailerIndex] != NO_DATA) {
            ret[trailerIndex] = secondResult[trailerIndex]
        } else {
            ret[trailerIndex] = NO_DATA
        }
        return ret
    }

    /**
     * Takes trailer bytes 6 to 9 and extracts the trailer's access bits: C1 from byte 7 bit 7, C2
     * from byte 8 bit 3 and C3 from byte 8 bit 7. Returns true for C1C2C3 = 000, for C2=1 with
     * C3=0, and for C2=0 with C3=1.
     */
    private fun isKeyBReadable(ac: ByteArray): Boolean {
        val c1 = ((ac[1].toInt() and 0x80) ushr 7).toByte()
        val c2 = ((ac[2].toInt() and 0x08) ushr 3).toByte()
        val c3 = ((ac[2].toInt() and 0x80) ushr 7).toByte()
        return ((c1.toInt() == 0 && c2.toInt() == 0 && c3.toInt() == 0) || (c2.toInt() == 1 && c3.toInt() == 0) || (c2
                .toInt() == 0 && c3
                .toInt() == 1))
    }

    /**
     * Rebuilds the Tag from its own Parcel with corrected tech extras. It ORs every NfcA SAK into
     * the first NfcA entry and gives a MifareClassic entry that lacks extras the first NfcA
     * Bundle. When neither change applies, the original tag is returned.
     */
    fun patchTag(tag: Tag?): Tag? {
        var tag = tag
        if (tag == null) {
            return null
        }
        mTag = tag
        val oldTechList = tag.techList
        val oldTagParcel = Parcel.obtain()
        tag.writeToParcel(oldTagParcel, 0)
        oldTagParcel.setDataPosition(0)

        // Fields are read in the order Tag writes them: id length and bytes, tech count and ids,
        // one extras Bundle per tech, service handle, cookie, mock flag, and the service binder
        // only for non-mock tags. Any mismatch would shift every later field.
        val len = oldTagParcel.readInt()
        var id: ByteArray? = ByteArray(0)
        if (len >= 0) {
            id = ByteArray(len)
            oldTagParcel.readByteArray(id)
        }
        val oldTechListLen = oldTagParcel.readInt()
        val oldTechIntArray = IntArray(oldTechListLen)
        oldTagParcel.readIntArray(oldTechIntArray)
        val techExtras =
            oldTagParcel.createTypedArray(Bundle.CREATOR)
        val serviceHandle = oldTagParcel.readInt()
        // From API 35 a Tag also writes its cookie after the service handle.
        val cookie = if (Build.VERSION.SDK_INT >= 35) oldTagParcel.readLong() else null
        val isMock = oldTagParcel.readInt()
        var tagService: IBinder? = null
        if (isMock == 0) {
            tagService = oldTagParcel.readStrongBinder()
        }
        oldTagParcel.recycle()

        var nfcaIdx = -1
        var mcIdx = -1
        var sak: Short = 0
        var pat = false
        var isFirstSak = true
        val l: Int = oldTechList.size
        // The SAK values of all NfcA entries are ORed together, and isFirstSak turns false once a
        // later NfcA entry contributes one. For example, 0x08 on the first entry and 0x10 on
        // another give 0x18, which is stored back on the first entry.
        for (i in 0..<l) {
            val name: String = oldTechList[i]
            if (name == NfcA::class.java.getName()) {
                if (nfcaIdx == -1) {
                    nfcaIdx = i
                }
                if (techExtras!![i] != null && techExtras[i]!!
                        .containsKey("sak")
                ) {
                    sak = (sak or techExtras[i]!!.getShort("sak")).toShort()
                    if (nfcaIdx != i) {
                        isFirstSak = false
                    }
                }
            } else if (name == MifareClassic::class.java.getName()) {
                mcIdx = i
            }
        }
        if (!isFirstSak) {
            techExtras!![nfcaIdx]!!.putShort("sak", sak)
            pat = true
        }
        if (nfcaIdx != -1 && mcIdx != -1 && techExtras!![mcIdx] == null) {
            techExtras[mcIdx] = techExtras[nfcaIdx]
            pat = true
        }
        if (!pat) {
            return tag
        }
        // The new parcel is written in the same field order as the read above so that Tag.CREATOR
        // can rebuild it. The cookie is written only when one was read.
        val newTagParcel = Parcel.obtain()
        newTagParcel.writeInt(id!!.size)
        newTagParcel.writeByteArray(id)
        newTagParcel.writeInt(oldTechListLen)
        newTagParcel.writeIntArray(oldTechIntArray)
        newTagParcel.writeTypedArray(techExtras, 0)
        newTagParcel.writeInt(serviceHandle)
        cookie?.let { newTagParcel.writeLong(it) }
        newTagParcel.writeInt(isMock)
        if (isMock == 0) {
            newTagParcel.writeStrongBinder(tagService)
        }
        newTagParcel.setDataPosition(0)
        tag = Tag.CREATOR.createFromParcel(newTagParcel)
        newTagParcel.recycle()
        return tag
    }

    /**
     * True once a connector wrapping a MifareClassic exists, whether or not it is still connected.
     */
    val isMifareClassicInit: Boolean
        get() = (mMCC != null) && (mMCC?.mifareClassic != null)

    /**
     * 尽可能读取卡中数据
     *
     * @param keyMap 密钥映射表
     * @return 读完之后的数据
     */
    fun readAsMuchAsPossible(keyMap: SparseArray<Array<ByteArray?>?>?): SparseArray<Array<String?>?>? {
        // Does the same per-sector read and merge as readMoreFromTag, but only TagLostException is
        // caught. That case returns null, discards sectors already read, and leaves the shared
        // lost flag unset.
        if (keyMap == null || keyMap.size() <= 0) {
            return null
        }
        val sscc = SparseArray<Array<String?>?>(keyMap.size())
        var i = 0
        val length = keyMap.size()
        while (i < length) {
            val ss = arrayOfNulls<Array<String?>?>(2)
            try {
                if (keyMap.valueAt(i)!![0] != null) {
                    ss[0] = readSector(
                        keyMap.keyAt(i),
                        keyMap.valueAt(i)!![0]!!, false
                    )
                }
                if (keyMap.valueAt(i)!![1] != null) {
                    ss[1] = readSector(
                        keyMap.keyAt(i),
                        keyMap.valueAt(i)!![1]!!, true
                    )
                }
            } catch (ex: TagLostException) {
                return null
            }
            if (ss[0] != null || ss[1] != null) {
                sscc.put(keyMap.keyAt(i), mergeSectorData(ss[0], ss[1]))
            }
            i++
        }
        return sscc
    }

    /**
     * 读取NFC标签数据并转换为CardInfo对象
     * @return 包含卡片信息的dataWithCode对象
     */
    suspend fun readCard(): DataWithCode<CardInfo> {
        // Checks in order: a closed link, then zero sectors, then an empty key map. A null
        // connector passes the first check but then yields zero sectors and READ_FAILURE_ERROR.
        if(mMCC?.isConnected == false){
            return DataWithCode(READ_FAILURE_DISCONNECT) 
        }
        val sectorCount = mMCC?.getSectorCount() ?: 0
        if(sectorCount == 0){
            return DataWithCode(READ_FAILURE_ERROR)
        }
        if(KeyManager.mKeyMap.size()==0){
            return DataWithCode(READ_FAILURE_ENCRYPT_BLOCK)
        }

        val readMoreResult: DataWithCode<SparseArray<Array<String?>?>?> = readMoreFromTag(KeyManager.mKeyMap)

        when(val readCardResult = readMoreResult.code){
            MFManager.READ_SUCCESS -> {
                val nfcParse = getNfcParse()
                // Card metadata comes from the stored tag through NFCParse and from the connector,
                // with zero used for any value when the connector is missing.
                val cardInfo = CardInfo().apply {
                    ATQA = nfcParse.getAtqa()
                    id = nfcParse.getId()
                    addTime = System.currentTimeMillis()
                    blockNum = mMCC?.getBlockCount() ?: 0
                    sectorsNum = mMCC?.getSectorCount() ?: 0
                    SAK = nfcParse.getSak()
                    memorySize = (mMCC?.size ?: 0).toLong()
                }

                // On a successful dump, the lines become the card content and are saved to a file
                // named by the card id. saveFileResult.data carries the success flag and reason
                // carries the saved path.
                val createDumpFileResult = createTagDump(readMoreResult.data, sectorCount)
                when(val dumpFileResult = createDumpFileResult.code){
                    MFManager.READ_SUCCESS -> {
                        cardInfo.apply {
                            content = createDumpFileResult.data
                        }

                        val saveFileResult = FileUtils.saveMFCFile(createDumpFileResult.data, nfcParse.getId())
                        when(val code =  saveFileResult.data){
                            true -> {
                                cardInfo.apply {
                                    filePath = saveFileResult.reason
                                }
                                // A missing repository or an empty insert result leaves dbId
                                // unset, yet the call still returns the dump's success code.
                                val rep = NfcApplication.instance().getRepository()
                                if(rep!=null){
                                    val ls = arrayOf(cardInfo.getTagInfo())
                                    val result = rep.insert(ls)
                                    if(result!=null){
                                        if(result.isNotEmpty()){
                                            cardInfo.dbId = result.first().toInt()
                                        }
                                    }
                                }
                            }
                            else->{
                               return DataWithCode(dumpFileResult, cardInfo)
                            }
                        }
                    }
                    else->{
                        return DataWithCode(dumpFileResult, cardInfo)
                    }
                }
                return DataWithCode(createDumpFileResult.code, cardInfo)
            }
            else -> {
               return DataWithCode(readCardResult)
            }
        }
    }

    fun getTag(): Tag? {
        return mTag
    }

    fun getMifareClassicConnector(): MifareClassicConnector? {
        return mMCC
    }


    /**
     * 根据读取结果生成 dump 文件
     *
     * @param rawDump 读取数据
     * @param sectorsCount 卡的扇区数量
     */
    private fun createTagDump(rawDump: SparseArray<Array<String?>?>?, sectorsCount: Int): DataWithCode<Array<String?>?> {
        // Emits one header line per sector from 0 to sectorsCount - 1, followed by that sector's
        // block lines or a single placeholder line; 16 fully read sectors give 16 headers plus 64
        // block lines. A null dump or a closed link reports a disconnect, and an empty dump
        // reports READ_FAILURE_ENCRYPT_BLOCK.
        val dumpLines = ArrayList<String?>()
        if(rawDump != null){
            if(mMCC?.isConnected == false){
                return DataWithCode(READ_FAILURE_DISCONNECT)
            }
            if(rawDump.size()==0){
                return DataWithCode(READ_FAILURE_ENCRYPT_BLOCK)
            }
            for (i in 0 ..< sectorsCount) {
                val sector = rawDump.get(i)
                dumpLines.add("+Sector: ${i}")
                if (sector != null) {
                    dumpLines.addAll(sector)
                } else {
                    dumpLines.add("*No keys found or dead sector")
                }
            }
            return DataWithCode(READ_SUCCESS,dumpLines.toTypedArray())
        }else{
            return DataWithCode(READ_FAILURE_DISCONNECT)
        }
    }

    /**
     * NO_DATA is 32 dashes, the width of one block in hex; NO_KEY is 12 dashes, the width of one
     * 6-byte key.
     */
    const val NO_DATA = "--------------------------------"
    const val NO_KEY = "------------"
    /**
     * The READ_* codes travel inside DataWithCode from readMoreFromTag, createTagDump and
     * readCard.
     */
    const val READ_KEYMAP_SUCCESS = 0
    const val READ_SUCCESS = 1
    const val READ_FAILURE = -21
    const val READ_FAILURE_DISCONNECT = -22
    const val READ_FAILURE_ENCRYPT_BLOCK =-23
    const val READ_FAILURE_ERROR = -24
    const val RESULT_OTHER = -11
    const val RESULT_DISCONNECT = -12

}
