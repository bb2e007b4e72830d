/*
 * Wraps one Android NFC Tag and gives each tag technology handle only when the tag's tech list
 * names it, caching handles in nullable fields that the close helpers reset to null. The connect
 * methods close every cached handle before opening one, and the send methods only talk over a
 * connection that is already open, reconnecting at most once after the tag is lost if asked. NDEF
 * queries open a short connection when none is open and close it again. parseAndGetCardInfo
 * combines UID, SAK, ATQA, a Type 2 probe and the first UID byte into a PrecisionCardInfo with
 * heuristic labels and capacity. Most accessors log failures and return null, 0, -1 or false
 * instead of throwing.
 */
package com.quavinor.nfcwriter.nfc

import android.nfc.Tag
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.nfc.tech.NfcB
import android.nfc.tech.NfcF
import android.nfc.tech.NfcV
import android.nfc.tech.TagTechnology
import com.quavinor.core.extension.getString
import com.quavinor.core.util.NumericalUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.utils.HelpUtils
import com.quavinor.nfcwriter.utils.LogUtils

class NFCParse(
    private val mTag: Tag?,
) {
    /**
     * Cached handles: null means not yet fetched or already closed; each getX fills its field and
     * the matching closeX clears it.
     */
    private var mIsoDep: IsoDep? = null
    private var mNfcA: NfcA? = null
    private var mNdef: Ndef? = null
    private var mNdefFormatable: NdefFormatable? = null
    private var mNfcB: NfcB? = null
    private var mNfcF: NfcF? = null
    private var mNfcV: NfcV? = null
    private var mMifareClassic: MifareClassic? = null
    private var mMifareUltralight: MifareUltralight? = null
    /**
     * Used as the log tag in every LogUtils call.
     */
    private val tagName = NFCParse::class.java.name
    /**
     * Empty when the tag is null, so every isSupport check then returns false and every getX
     * returns null.
     */
    private val technologies: Set<String> = mTag?.techList?.toSet().orEmpty()

    /**
     * The checks match fully qualified class names as the tag reports them, e.g.
     * "android.nfc.tech.NfcA".
     */
    private fun isSupportNfcA(): Boolean = NfcA::class.java.name in technologies

    private fun isSupportNfcB(): Boolean = NfcB::class.java.name in technologies

    private fun isSupportNfcF(): Boolean = NfcF::class.java.name in technologies

    private fun isSupportNfcV(): Boolean = NfcV::class.java.name in technologies

    private fun isSupportIsoDep(): Boolean = IsoDep::class.java.name in technologies

    private fun isSupportMifareUltralight(): Boolean = MifareUltralight::class.java.name in technologies

    private fun isSupportMifareClassic(): Boolean = MifareClassic::class.java.name in technologies

    private fun isSupportNdef(): Boolean = Ndef::class.java.name in technologies

    private fun isSupportFormatable(): Boolean = NdefFormatable::class.java.name in technologies

    /**
     * A null technology skips close through the safe call and still counts as success; a close
     * that throws is logged and reported as false.
     */
    private fun closeQuietly(
        technology: TagTechnology?,
        name: String,
    ): Boolean =
        try {
            technology?.close()
            true
        } catch (e: Exception) {
            LogUtils.e(tagName, "关闭 $name 失败", e)
            false
        }

    /**
     * The field is cleared even when close fails, so the next getter call builds a fresh handle.
     */
    private fun closeIsoDep(): Boolean =
        closeQuietly(mIsoDep, "IsoDep").also {
            mIsoDep = null
        }

    private fun closeMifareClassic(): Boolean =
        closeQuietly(mMifareClassic, "MifareClassic").also {
            mMifareClassic = null
        }

    private fun closeMifareUltralight(): Boolean =
        closeQuietly(mMifareUltralight, "MifareUltralight").also {
            mMifareUltralight = null
        }

    private fun closeNdef(): Boolean =
        closeQuietly(mNdef, "Ndef").also {
            mNdef = null
        }

    private fun closeNdefFormatable(): Boolean =
        closeQuietly(mNdefFormatable, "NdefFormatable").also {
            mNdefFormatable = null
        }

    private fun closeNfcA(): Boolean =
        closeQuietly(mNfcA, "NfcA").also {
            mNfcA = null
        }

    private fun closeNfcB(): Boolean =
        closeQuietly(mNfcB, "NfcB").also {
            mNfcB = null
        }

    private fun closeNfcF(): Boolean =
        closeQuietly(mNfcF, "NfcF").also {
            mNfcF = null
        }

    private fun closeNfcV(): Boolean =
        closeQuietly(mNfcV, "NfcV").also {
            mNfcV = null
        }

    /**
     * Individual results are ignored; the connect methods call this first so no other cached
     * handle is left open.
     */
    fun closeAll() {
        closeNdefFormatable()
        closeIsoDep()
        closeNdef()
        closeMifareClassic()
        closeMifareUltralight()
        closeNfcV()
        closeNfcA()
        closeNfcB()
        closeNfcF()
    }

    /**
     * Raw id bytes from the tag, null only when no tag was given.
     */
    fun getUid(): ByteArray? = mTag?.id

    /** [getUid] 的十六进制字符串 */
    fun getId(): String? = getUid()?.let { NumericalUtils.bytes2Hex(it) }

    fun getTechList(): Array<String>? = mTag?.techList

    /**
     * Uses joinToString's default ", " separator after stripping the package, e.g. "NfcA,
     * MifareUltralight, Ndef".
     */
    fun getTechListString(): String? = getTechList()?.joinToString { it.removePrefix("android.nfc.tech.") }

    /**
     * While the field is null the lookup is repeated on each call; it stays null when the tag
     * lacks NfcA.
     */
    fun getNfcA(): NfcA? {
        if (mNfcA == null) {
            mNfcA = mTag?.takeIf { isSupportNfcA() }?.let(NfcA::get)
        }
        return mNfcA
    }

    fun getNfcF(): NfcF? {
        if (mNfcF == null) {
            mNfcF = mTag?.takeIf { isSupportNfcF() }?.let(NfcF::get)
        }
        return mNfcF
    }

    fun getNfcV(): NfcV? {
        if (mNfcV == null) {
            mNfcV = mTag?.takeIf { isSupportNfcV() }?.let(NfcV::get)
        }
        return mNfcV
    }

    fun getIsoDep(): IsoDep? {
        if (mIsoDep == null) {
            mIsoDep = mTag?.takeIf { isSupportIsoDep() }?.let(IsoDep::get)
        }
        return mIsoDep
    }

    fun getNdef(): Ndef? {
        if (mNdef == null) {
            mNdef = mTag?.takeIf { isSupportNdef() }?.let(Ndef::get)
        }
        return mNdef
    }

    fun getNdefFormatable(): NdefFormatable? {
        if (mNdefFormatable == null) {
            mNdefFormatable = mTag?.takeIf { isSupportFormatable() }?.let(NdefFormatable::get)
        }
        return mNdefFormatable
    }

    fun getMifareClassic(): MifareClassic? {
        if (mMifareClassic == null) {
            mMifareClassic = mTag?.takeIf { isSupportMifareClassic() }?.let(MifareClassic::get)
        }
        return mMifareClassic
    }

    fun getMifareUltralight(): MifareUltralight? {
        if (mMifareUltralight == null) {
            mMifareUltralight = mTag?.takeIf { isSupportMifareUltralight() }?.let(MifareUltralight::get)
        }
        return mMifareUltralight
    }

    /**
     * An already open handle returns true without applying the timeout. After connecting, the
     * timeout is set only for the five listed types; NfcV, NfcB and NDEF handles keep their own. A
     * failing connect or setTimeout is logged and gives false, while the handle stays cached.
     */
    private fun connect(
        technology: TagTechnology?,
        timeout: Int?,
        name: String,
    ): Boolean {
        if (technology == null) return false
        if (technology.isConnected) return true
        return try {
            technology.connect()
            when (technology) {
                is NfcA -> timeout?.let(technology::setTimeout)
                is NfcF -> timeout?.let(technology::setTimeout)
                is MifareClassic -> timeout?.let(technology::setTimeout)
                is MifareUltralight -> timeout?.let(technology::setTimeout)
                is IsoDep -> timeout?.let(technology::setTimeout)
            }
            true
        } catch (e: Exception) {
            LogUtils.e(tagName, "连接 $name 失败", e)
            false
        }
    }

    /**
     * Looks only at the cached field without calling getNfcA, so it is false before the first
     * connectNfcA.
     */
    fun isNfcAConnected(): Boolean = mNfcA != null && mNfcA!!.isConnected

    fun isNfcAConnect(): Boolean = isNfcAConnected()

    fun isNfcFConnect(): Boolean = mNfcF != null && mNfcF!!.isConnected

    fun isNfcVConnected(): Boolean = mNfcV != null && mNfcV!!.isConnected

    fun isMifareClassicConnected(): Boolean = mMifareClassic != null && mMifareClassic!!.isConnected

    /**
     * When not yet connected, closeAll also clears mNfcA, so getNfcA fetches a new handle before
     * connecting with the given timeout (50 ms by default).
     */
    @JvmOverloads
    fun connectNfcA(timeout: Int = DEFAULT_TIMEOUT_MS): Boolean {
        if (isNfcAConnected()) return true
        closeAll()
        return connect(getNfcA(), timeout, "NfcA")
    }

    @JvmOverloads
    fun connectNfcF(timeout: Int = DEFAULT_TIMEOUT_MS): Boolean {
        if (isNfcFConnect()) return true
        closeAll()
        return connect(getNfcF(), timeout, "NfcF")
    }

    @JvmOverloads
    fun connectNfcV(timeout: Int = DEFAULT_TIMEOUT_MS): Boolean {
        if (isNfcVConnected()) return true
        closeAll()
        return connect(getNfcV(), timeout, "NfcV")
    }

    /**
     * Unlike the other connect methods this one has no default timeout.
     */
    fun connectToMifareClassic(timeout: Int): Boolean {
        if (isMifareClassicConnected()) return true
        closeAll()
        return connect(getMifareClassic(), timeout, "MifareClassic")
    }

    /**
     * The reconnect lambda uses connectNfcV with the default timeout, not any timeout used
     * earlier.
     */
    @JvmOverloads
    fun sendNfcVCommands(
        command: ByteArray?,
        retryOnTagLost: Boolean = false,
    ): ByteArray? =
        transceive(
            command = command,
            connected = { isNfcVConnected() },
            reconnect = { connectNfcV() },
            send = { mNfcV?.transceive(command) },
            retryOnTagLost = retryOnTagLost,
            name = "NfcV",
        )

    /**
     * Same as sendNfcFCommands with the retry flag always given by the caller.
     */
    fun sendNfcFCommandsRetry(
        command: ByteArray?,
        retryOnTagLost: Boolean,
    ): ByteArray? = sendNfcFCommands(command, retryOnTagLost)

    fun sendNfcFCommands(
        command: ByteArray?,
        retryOnTagLost: Boolean = false,
    ): ByteArray? =
        transceive(
            command = command,
            connected = { isNfcFConnect() },
            reconnect = { connectNfcF() },
            send = { mNfcF?.transceive(command) },
            retryOnTagLost = retryOnTagLost,
            name = "NfcF",
        )

    /**
     * Never opens a connection itself: a null command or a closed link gives null, so callers must
     * connect first. TagLostException must be caught before Exception because it is an IOException
     * subclass and would otherwise fall into the general branch. With retryOnTagLost, a successful
     * reconnect (closeAll plus connect) allows exactly one more send; a second failure gives null.
     */
    private fun transceive(
        command: ByteArray?,
        connected: () -> Boolean,
        reconnect: () -> Boolean,
        send: () -> ByteArray?,
        retryOnTagLost: Boolean,
        name: String,
    ): ByteArray? {
        if (command == null || !connected()) return null
        return try {
            LogUtils.i(tagName, "$name transceive ${NumericalUtils.byteArrayToString(command)}")
            send()
        } catch (e: TagLostException) {
            LogUtils.e(tagName, "$name 已离开感应区", e)
            if (retryOnTagLost && reconnect()) {
                return try {
                    send()
                } catch (retry: Exception) {
                    LogUtils.e(tagName, "$name 重连后通信失败", retry)
                    null
                }
            }
            null
        } catch (e: Exception) {
            LogUtils.e(tagName, "$name 通信失败", e)
            null
        }
    }

    /**
     * The response bytes are discarded: true only means transceive returned non-null. There is no
     * retry after the tag is lost.
     */
    fun sendNfcACommand(command: ByteArray?): Boolean {
        if (command == null || !isNfcAConnected()) return false
        return try {
            mNfcA?.transceive(command) != null
        } catch (e: TagLostException) {
            LogUtils.e(tagName, "NfcA 已离开感应区", e)
            false
        } catch (e: Exception) {
            LogUtils.e(tagName, "NfcA 通信失败", e)
            false
        }
    }

    /**
     * Uses the cached field rather than getMifareClassic, so it gives null until
     * connectToMifareClassic has succeeded.
     */
    fun readBlock(blockIndex: Int): ByteArray? =
        try {
            mMifareClassic?.takeIf { it.isConnected }?.readBlock(blockIndex)
        } catch (e: Exception) {
            LogUtils.e(tagName, "读取 Mifare Classic 块 $blockIndex 失败", e)
            null
        }

    /**
     * Gives 0 both when not connected and when the sector lookup throws.
     */
    fun getMifareClassicBlockCount(sector: Int): Int =
        try {
            mMifareClassic?.takeIf { it.isConnected }?.getBlockCountInSector(sector) ?: 0
        } catch (e: Exception) {
            LogUtils.e(tagName, "读取扇区块数失败", e)
            0
        }

    /**
     * Read without connecting; any exception gives null without a log entry.
     */
    fun getHistoricalBytes(): ByteArray? =
        try {
            getIsoDep()?.historicalBytes
        } catch (_: Exception) {
            null
        }

    /**
     * Alias of getHistoricalBytes.
     */
    fun getIsoDepHistoricalBytes(): ByteArray? = getHistoricalBytes()

    /**
     * maxSize is read without connecting; 0 means no NDEF handle or an error.
     */
    fun getNdefMaxSize(): Int =
        try {
            getNdef()?.maxSize ?: 0
        } catch (_: Exception) {
            0
        }

    /**
     * Opens a connection only if none was open and closes only that one; closeNdef also clears
     * mNdef. If another technology holds the tag, the connect failure is logged and 0 is returned.
     */
    fun getNdefUseSize(): Int {
        val ndef = getNdef() ?: return 0
        val wasConnected = ndef.isConnected
        return try {
            if (!wasConnected) ndef.connect()
            ndef.ndefMessage?.byteArrayLength ?: 0
        } catch (e: Exception) {
            LogUtils.e(tagName, "读取 NDEF 状态失败", e)
            0
        } finally {
            if (!wasConnected) closeNdef()
        }
    }

    /**
     * "none" is the fallback the isNdefTypeN checks compare against.
     */
    fun getNdefType(): String = getNdef()?.type ?: "none"

    /**
     * null means unknown (no NDEF or an error) and is kept apart from false.
     */
    fun isNdefCanReadOnly(): Boolean? {
        val ndef = getNdef() ?: return null
        val wasConnected = ndef.isConnected
        return try {
            if (!wasConnected) ndef.connect()
            ndef.canMakeReadOnly()
        } catch (e: Exception) {
            LogUtils.e(tagName, "读取 NDEF 状态失败", e)
            null
        } finally {
            if (!wasConnected) closeNdef()
        }
    }

    fun isNdefWriteable(): Boolean? {
        val ndef = getNdef() ?: return null
        val wasConnected = ndef.isConnected
        return try {
            if (!wasConnected) ndef.connect()
            ndef.isWritable
        } catch (e: Exception) {
            LogUtils.e(tagName, "读取 NDEF 状态失败", e)
            null
        } finally {
            if (!wasConnected) closeNdef()
        }
    }

    /**
     * Same connect, run, close-if-opened pattern as the three NDEF queries above, for any block
     * result.
     */
    private inline fun <T> withNdefConnection(block: (Ndef) -> T?): T? {
        val ndef = getNdef() ?: return null
        val wasConnected = ndef.isConnected
        return try {
            if (!wasConnected) ndef.connect()
            block(ndef)
        } catch (e: Exception) {
            LogUtils.e(tagName, "读取 NDEF 状态失败", e)
            null
        } finally {
            if (!wasConnected) closeNdef()
        }
    }

    /**
     * -1 marks no Mifare Classic support or a failure; size is read without connecting.
     */
    fun getMifareClassicSize() =
        try {
            getMifareClassic()?.size ?: -1
        } catch (_: Exception) {
            -1
        }

    fun getMifareClassicType() =
        try {
            getMifareClassic()?.type ?: -1
        } catch (_: Exception) {
            -1
        }

    fun getMifareUltralightType() =
        try {
            getMifareUltralight()?.type ?: -1
        } catch (_: Exception) {
            -1
        }

    /**
     * Unlike getMifareClassicSize this needs an open Mifare Classic connection and gives 0
     * otherwise.
     */
    fun getMifareSize(): Int = mMifareClassic?.takeIf { it.isConnected }?.size ?: 0

    /**
     * NDEF max size wins when positive; e.g. NDEF 0 with a connected 1024-byte Classic gives 1024,
     * and neither gives 0.
     */
    fun getMemorySize(): Int =
        getNdefMaxSize().takeIf { it > 0 }
            ?: getMifareSize()

    /**
     * A positive size becomes its decimal string, otherwise the localized unknown text.
     */
    fun getMemoryDescribe(): String =
        getMemorySize()
            .takeIf { it > 0 }
            ?.toString()
            ?: R.string.unKnow.getString()

    /**
     * A new list is built on each call from the three MifareClassic key constants, in this order.
     */
    fun getMifareClassicKeys(): ArrayList<ByteArray> =
        arrayListOf(
            MifareClassic.KEY_DEFAULT,
            MifareClassic.KEY_NFC_FORUM,
            MifareClassic.KEY_MIFARE_APPLICATION_DIRECTORY,
        )

    /**
     * Read without connecting; null when the tag lacks NfcF or the read throws.
     */
    fun getManufacturer(): ByteArray? =
        try {
            getNfcF()?.manufacturer
        } catch (_: Exception) {
            null
        }

    fun getNfcFSystemCode(): ByteArray? =
        try {
            getNfcF()?.systemCode
        } catch (_: Exception) {
            null
        }

    fun isNdefType1() = getNdefType() == "org.nfcforum.ndef.type1"

    fun isNdefType2() = getNdefType() == "org.nfcforum.ndef.type2"

    fun isNdefType3() = getNdefType() == "org.nfcforum.ndef.type3"

    fun isNdefType4() = getNdefType() == "org.nfcforum.ndef.type4"

    /**
     * 返回 ATQA 两字节反转后的十六进制串。
     */
    fun getAtqa(): String? =
        try {
            // Fewer than two ATQA bytes gives null; e.g. bytes 44 00 are swapped to 00 44 before
            // hex conversion.
            getNfcA()?.atqa?.takeIf { it.size >= 2 }?.let {
                NumericalUtils.bytes2Hex(byteArrayOf(it[1], it[0]))
            }
        } catch (e: Exception) {
            LogUtils.e(tagName, "读取 ATQA 失败", e)
            null
        }

    /**
     * 返回 SAK 十六进制（高字节为 0 时只显示低字节）。
     */
    fun getSak(): String? =
        try {
            // sak is a Short widened to Int; e.g. 0x0008 has a zero high byte, so only the single
            // byte 08 is formatted.
            getNfcA()?.let { nfcA ->
                val sak = nfcA.sak.toInt()
                val hi = (sak shr 8).toByte()
                val lo = sak.toByte()
                val bytes = if (hi == 0.toByte()) byteArrayOf(lo) else byteArrayOf(hi, lo)
                HelpUtils.bytesToHexString(bytes)
            }
        } catch (e: Exception) {
            LogUtils.e(tagName, "读取 SAK 失败", e)
            null
        }

    /**
     * uid is the hex id string, sak and atqa come from readNfcAParameters, and capacity is in
     * bytes with 0 meaning unknown.
     */
    data class PrecisionCardInfo(
        val uid: String,
        val sak: Int,
        val atqa: Int,
        val cardType: String,
        val cardCategory: String,
        val capacity: Int,
        val vendor: String,
    )

    /**
     * Order matters: NfcV and NfcF are checked first, and IsoDep with NfcB before IsoDep with
     * NfcA. E.g. NfcA plus IsoDep gives 14443-4A, while NfcA plus MifareClassic falls through to
     * 14443-3A.
     */
    fun getRFTechnology(): String {
        if (isSupportNfcV()) return "ISO/IEC 15693 (NFC-V)"
        if (isSupportNfcF()) return "JIS X 6319-4 / FeliCa (NFC-F)"
        if (isSupportIsoDep() && isSupportNfcB()) return "ISO/IEC 14443-4B"
        if (isSupportIsoDep() && isSupportNfcA()) return "ISO/IEC 14443-4A"
        if (isSupportNfcB()) return "ISO/IEC 14443-B"
        if (isSupportNfcA() || isSupportMifareClassic() || isSupportMifareUltralight()) {
            return "ISO/IEC 14443-3A"
        }
        return "未知"
    }

    /**
     * Cases are tried by SAK value in order, and the first match sets type, category and capacity;
     * anything unmatched keeps the unknown labels with capacity 0.
     */
    fun parseAndGetCardInfo(): PrecisionCardInfo {
        val uid = getId().orEmpty()
        val (sak, atqa) = readNfcAParameters()

        var cardType = "未知卡片 (${getTechListString().orEmpty()})"
        var cardCategory = "未知"
        var capacityBytes = 0

        // A failed parameter read also yields SAK 0, so the Type 2 probe runs for any NfcA tag
        // whose read failed.
        if (sak == 0 && isSupportNfcA()) {
            val type2 = identifyType2Capacity()
            cardType = type2.first
            capacityBytes = type2.second
            cardCategory = "Type 2"
        } else if (sak == 0x08) {
            cardCategory = "MIFARE_Classic"
            val uidFirst = firstByte(uid)
            if (atqa == 0x04 && uidFirst == 0x04) {
                cardType = "MIFARE Classic 1K（UID 指示）"
                capacityBytes = 1024
            } else {
                cardType = "MIFARE Classic 1K / 兼容卡"
                capacityBytes = 1024
            }
        } else if (sak == 0x18 || sak == 0x19) {
            cardCategory = "MIFARE_Classic"
            cardType = "MIFARE Classic 4K / 兼容卡"
            capacityBytes = 4096
        } else if (isSupportIsoDep()) {
            cardCategory = "CPU"
            cardType = "ISO-DEP CPU 卡"
        }

        // The vendor text depends on the first UID byte and the category chosen above.
        val vendor = identifyPrecisionVendor(uid, cardCategory)
        return PrecisionCardInfo(
            uid = uid,
            sak = sak,
            atqa = atqa,
            cardType = cardType,
            cardCategory = cardCategory,
            capacity = capacityBytes,
            vendor = vendor,
        )
    }

    /**
     * Opens a temporary connection without closeAll, and closes it only if it opened it. ATQA and
     * SAK are still read when that connection cannot be made. A missing NfcA or a failed read
     * yields (0, 0), which parseAndGetCardInfo reads as SAK 0.
     */
    private fun readNfcAParameters(): Pair<Int, Int> {
        val nfcA = getNfcA() ?: return 0 to 0
        val wasConnected = nfcA.isConnected
        var opened = false
        return try {
            // A failed connect is absorbed here, and opened stays false so the finally block does
            // not close anything.
            if (!wasConnected) opened = runCatching { nfcA.connect() }.isSuccess
            val atqa = nfcA.atqa
            val atqaValue =
                when {
                    atqa == null || atqa.size < 2 -> 0
                    else -> ((atqa[1].toInt() and 0xFF) shl 8) or (atqa[0].toInt() and 0xFF)
                }
            (nfcA.sak.toInt() and 0xFF) to atqaValue
        } catch (e: Exception) {
            LogUtils.e(tagName, "提取 NfcA 参数失败", e)
            0 to 0
        } finally {
            // Only a connection opened here is closed, which also clears mNfcA.
            if (opened) closeNfcA()
        }
    }

    /**
     * Connects without closeAll, so if the tag cannot be connected the catch returns the
     * unreadable label with 0.
     */
    private fun identifyType2Capacity(): Pair<String, Int> {
        val nfcA = getNfcA() ?: return "Type 2 兼容卡（无法读取）" to 0
        val wasConnected = nfcA.isConnected
        return try {
            if (!wasConnected) nfcA.connect()
            // The capability container is read before GET_VERSION (0x60), whose failure is
            // absorbed by runCatching and falls back to it. A reply shorter than 7 bytes also falls
            // back.
            val ccResult = inferType2FromCapabilityContainer(nfcA)
            val version = runCatching { nfcA.transceive(byteArrayOf(0x60.toByte())) }.getOrNull()
            val versionId = version?.getOrNull(6)?.let { it.toInt() and 0xFF }
            // Only these three version bytes override the capability container result.
            when (versionId) {
                0x0F -> "NTAG 213（GET_VERSION）" to 144
                0x11 -> "NTAG 215（GET_VERSION）" to 504
                0x13 -> "NTAG 216（GET_VERSION）" to 888
                else -> ccResult
            }
        } catch (e: Exception) {
            LogUtils.e(tagName, "识别 Type 2 容量失败", e)
            "Type 2 兼容卡（无法读取）" to 0
        } finally {
            // A connection that was already open is left for its owner.
            if (!wasConnected) closeNfcA()
        }
    }

    /**
     * Byte index 2 of the page 3 reply, times 8, is taken as capacity; e.g. 0x12 gives 18 × 8 =
     * 144. A missing or short reply gives 0 and the no-response label.
     */
    private fun inferType2FromCapabilityContainer(nfcA: NfcA): Pair<String, Int> {
        val readPage3 = runCatching { nfcA.transceive(byteArrayOf(0x30, 0x03)) }.getOrNull()
        val cc = readPage3?.getOrNull(2)?.let { (it.toInt() and 0xFF) * 8 } ?: 0
        return when {
            cc > 0 -> "Type 2 兼容卡（CC 容量推测）" to cc
            else -> "Type 2 兼容卡（无容量响应）" to 0
        }
    }

    /**
     * 0x04 is checked before the category, so a UID starting "04" always gets the 0x04 text; e.g.
     * "1D..." with category "Type 2" gives the compatible text with 0x1D.
     */
    private fun identifyPrecisionVendor(
        uid: String,
        category: String,
    ): String {
        val uid0 = firstByte(uid)
        return when {
            uid0 == null -> "未知"
            uid0 == 0x04 -> "UID 厂商码 0x04（NXP 分配；不代表真伪）"
            category == "MIFARE_Classic" -> "兼容/未知厂商（UID[0]=0x%02X）".format(uid0)
            category == "Type 2" -> "兼容/未知厂商（UID[0]=0x%02X）".format(uid0)
            else -> "UID 厂商码：0x%02X".format(uid0)
        }
    }

    /**
     * Parses the first two hex characters, e.g. "04A2..." gives 4; a shorter or non-hex string
     * gives null.
     */
    private fun firstByte(uid: String): Int? {
        if (uid.length < 2) return null
        return uid.take(2).toIntOrNull(16)
    }

    private companion object {
        /**
         * Used in milliseconds by connectNfcA, connectNfcF and connectNfcV, including their use as
         * reconnect lambdas.
         */
        const val DEFAULT_TIMEOUT_MS = 50
    }
}
