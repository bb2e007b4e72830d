// Simulated NFC tag (a device stand-in for tests): an android.nfc.Tag whose INfcTag service answers from an in-memory chip.
package com.quavinor.nfcwriter.sim

import android.nfc.INfcTag
import android.nfc.NdefMessage
import android.nfc.Tag
import android.nfc.TransceiveResult
import android.os.Bundle
import java.io.ByteArrayOutputStream

/** A chip on the simulated tag; `transceive` returns null for a NAK / failure. */
abstract class SimulatedTag(val uid: ByteArray) : INfcTag.Stub() {
    /** Set to false to take the tag out of the field. */
    var present = true
    /** When set, the tag leaves the field after answering this many more commands (a tag lost mid-read). */
    var leavesAfter: Int? = null
    private var connected = -1

    protected abstract val techs: IntArray
    protected abstract fun extras(tech: Int): Bundle?
    protected abstract fun command(data: ByteArray, raw: Boolean): ByteArray?

    /** A new Tag object, as the NFC service hands one out on each discovery. */
    fun tag(): Tag = Tag(uid, techs, Array(techs.size) { extras(techs[it]) ?: Bundle() }, HANDLE, COOKIE, this)

    override fun connect(handle: Int, tech: Int): Int = when {
        !present -> ERROR_CONNECT
        tech !in techs -> ERROR_NOT_SUPPORTED
        else -> { connected = tech; SUCCESS }
    }
    override fun reconnect(handle: Int) = if (present) SUCCESS else ERROR_CONNECT
    override fun getTechList(handle: Int) = techs
    override fun isPresent(handle: Int) = present
    override fun transceive(handle: Int, data: ByteArray, raw: Boolean): TransceiveResult {
        leavesAfter?.let { if (it <= 0) present = false else leavesAfter = it - 1 }
        if (!present) return TransceiveResult(TransceiveResult.RESULT_TAGLOST, null)
        val response = command(data, raw) ?: return TransceiveResult(TransceiveResult.RESULT_FAILURE, null)
        return TransceiveResult(TransceiveResult.RESULT_SUCCESS, response)
    }
    override fun isNdef(handle: Int) = false
    override fun ndefRead(handle: Int): NdefMessage? = null
    override fun ndefWrite(handle: Int, msg: NdefMessage) = ERROR_IO
    override fun ndefMakeReadOnly(handle: Int) = ERROR_IO
    override fun ndefIsWritable(handle: Int) = false
    override fun formatNdef(handle: Int, key: ByteArray) = ERROR_IO
    override fun rediscover(handle: Int): Tag = tag()
    /**
     * setTimeout ignores the timeout it is given, and getTimeout always answers 1000. On a device,
     * the NFC service stores the timeout set for a technology, and getTimeout gives back that
     * stored value until resetTimeouts.
     */
    override fun setTimeout(tech: Int, timeout: Int) = SUCCESS
    override fun getTimeout(tech: Int) = 1000
    override fun resetTimeouts() {}
    override fun canMakeReadOnly(ndefType: Int) = false
    override fun getMaxTransceiveLength(tech: Int) = 253
    override fun getExtendedLengthApdusSupported() = false
    /**
     * isTagUpToDate accepts any cookie here, so a Tag object from an earlier tag() call keeps
     * working. Android's NFC service answers true only for the cookie of the tag currently in the
     * field, and refuses calls through an outdated Tag.
     */
    override fun isTagUpToDate(cookie: Long) = true

    protected fun nfcAExtras(sak: Int, atqa: ByteArray) = Bundle().apply {
        putShort("sak", sak.toShort())
        putByteArray("atqa", atqa)
    }

    companion object {
        const val NFC_A = 1; const val ISO_DEP = 3; const val NDEF = 6; const val NDEF_FORMATABLE = 7
        const val MIFARE_CLASSIC = 8; const val MIFARE_ULTRALIGHT = 9
        const val SUCCESS = 0; const val ERROR_IO = -1; const val ERROR_CONNECT = -5; const val ERROR_NOT_SUPPORTED = -21
        private const val HANDLE = 1
        private const val COOKIE = 1L

        fun hex(text: String): ByteArray = text.replace(" ", "").chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    }
}

/** NTAG213/215/216: pages of 4 bytes, CC in page 3, NDEF TLV from page 4, static and dynamic lock bits. */
class NtagTag(val type: Int = 213, uid: ByteArray = hex("04A1B2C3D4E580")) : SimulatedTag(uid) {
    private val pageCount = when (type) { 215 -> 135; 216 -> 231; else -> 45 }
    private val dataSize = when (type) { 215 -> 504; 216 -> 888; else -> 144 }
    private val dynamicLockPage = pageCount - 5
    val memory = ByteArray(pageCount * 4)

    init {
        uid.copyInto(memory, 0, 0, 3)
        memory[3] = (0x88 xor uid[0].toInt() xor uid[1].toInt() xor uid[2].toInt()).toByte()
        uid.copyInto(memory, 4, 3, 7)
        memory[8] = (uid[3].toInt() xor uid[4].toInt() xor uid[5].toInt() xor uid[6].toInt()).toByte()
        memory[9] = 0x48
        byteArrayOf(0xE1.toByte(), 0x10, (dataSize / 8).toByte(), 0x00).copyInto(memory, 12)
        byteArrayOf(0x03, 0x00, 0xFE.toByte()).copyInto(memory, 16)
    }

    fun page(p: Int): ByteArray = memory.copyOfRange(p * 4, p * 4 + 4)
    fun isFormatted() = memory[12] == 0xE1.toByte()

    override val techs get() = if (isFormatted()) intArrayOf(NFC_A, MIFARE_ULTRALIGHT, NDEF) else intArrayOf(NFC_A, MIFARE_ULTRALIGHT, NDEF_FORMATABLE)

    override fun extras(tech: Int): Bundle? = when (tech) {
        NFC_A -> nfcAExtras(0x00, byteArrayOf(0x44, 0x00))
        MIFARE_ULTRALIGHT -> Bundle().apply { putBoolean("isulc", false) }
        NDEF -> Bundle().apply {
            putParcelable("ndefmsg", readNdef())
            putInt("ndefmaxlength", dataSize - 4)
            putInt("ndefcardstate", if (ndefIsWritable(0)) 2 else 1)
            putInt("ndeftype", 2)
        }
        else -> null
    }

    private fun locked(p: Int): Boolean {
        if (p < 3) return false
        if (p < 16) return memory[10 + p / 8].toInt() shr (p % 8) and 1 == 1
        if (p in 16 until dynamicLockPage) {
            val bit = (p - 16) / if (type == 213) 2 else 16
            return memory[dynamicLockPage * 4 + bit / 8].toInt() shr (bit % 8) and 1 == 1
        }
        return false
    }

    override fun command(data: ByteArray, raw: Boolean): ByteArray? {
        val cmd = data[0].toInt() and 0xFF
        return when (cmd) {
            0x60 -> byteArrayOf(0x00, 0x04, 0x04, 0x02, 0x01, 0x00, when (type) { 215 -> 0x11; 216 -> 0x13; else -> 0x0F }, 0x03)
            0x30 -> { val p = data[1].toInt() and 0xFF; if (p >= pageCount) null else ByteArray(16) { memory[((p * 4 + it) % memory.size)] } }
            0x3A -> {
                val start = data[1].toInt() and 0xFF; val end = data[2].toInt() and 0xFF
                if (start > end || end >= pageCount) null else memory.copyOfRange(start * 4, end * 4 + 4)
            }
            0xA2 -> write(data[1].toInt() and 0xFF, data.copyOfRange(2, 6))
            // READ_SIG answers 32 zero bytes here. A real NTAG21x answers with its 32-byte
            // originality signature, which differs from chip to chip.
            0x3C -> ByteArray(32)
            else -> null
        }
    }

    private fun write(p: Int, bytes: ByteArray): ByteArray? {
        if (p < 2 || p >= pageCount || locked(p)) return null
        when (p) {
            2 -> { memory[10] = (memory[10].toInt() or bytes[2].toInt()).toByte(); memory[11] = (memory[11].toInt() or bytes[3].toInt()).toByte() }
            3 -> for (i in 0..3) memory[12 + i] = (memory[12 + i].toInt() or bytes[i].toInt()).toByte()
            else -> bytes.copyInto(memory, p * 4)
        }
        return byteArrayOf(0x0A)
    }

    fun readNdef(): NdefMessage? {
        if (!isFormatted()) return null
        var i = 16
        while (i < 16 + dataSize) {
            val t = memory[i].toInt() and 0xFF
            if (t == 0xFE) return null
            if (t == 0x00) { i++; continue }
            var len = memory[i + 1].toInt() and 0xFF
            var start = i + 2
            if (len == 0xFF) { len = (memory[i + 2].toInt() and 0xFF shl 8) or (memory[i + 3].toInt() and 0xFF); start = i + 4 }
            if (t == 0x03) return if (len == 0) null else runCatching { NdefMessage(memory.copyOfRange(start, start + len)) }.getOrNull()
            i = start + len
        }
        return null
    }

    override fun isNdef(handle: Int) = isFormatted()
    override fun ndefRead(handle: Int) = readNdef()
    override fun ndefIsWritable(handle: Int) = memory[15].toInt() == 0 && !locked(4)
    override fun canMakeReadOnly(ndefType: Int) = true
    override fun getMaxTransceiveLength(tech: Int) = 253

    override fun ndefWrite(handle: Int, msg: NdefMessage): Int {
        if (!present) return ERROR_IO
        if (!isFormatted() || !ndefIsWritable(handle)) return ERROR_IO
        val body = msg.toByteArray()
        val tlv = ByteArrayOutputStream().apply {
            write(0x03)
            if (body.size < 0xFF) write(body.size) else { write(0xFF); write(body.size shr 8); write(body.size and 0xFF) }
            write(body); write(0xFE)
        }.toByteArray()
        if (tlv.size > dataSize) return ERROR_IO
        for (p in 4 until 4 + (tlv.size + 3) / 4) if (locked(p)) return ERROR_IO
        tlv.copyInto(memory, 16)
        return SUCCESS
    }

    override fun formatNdef(handle: Int, key: ByteArray): Int {
        if (isFormatted()) return ERROR_IO
        byteArrayOf(0xE1.toByte(), 0x10, (dataSize / 8).toByte(), 0x00).copyInto(memory, 12)
        byteArrayOf(0x03, 0x00, 0xFE.toByte()).copyInto(memory, 16)
        return SUCCESS
    }

    /**
     * ndefMakeReadOnly never checks present and always reports SUCCESS. On a device, the call
     * fails when the tag has left the field, while ndefWrite here already returns ERROR_IO in that
     * case.
     */
    override fun ndefMakeReadOnly(handle: Int): Int {
        memory[15] = 0x0F
        memory[10] = 0xF8.toByte(); memory[11] = 0xFF.toByte()
        for (i in 0 until 3) memory[dynamicLockPage * 4 + i] = 0xFF.toByte()
        return SUCCESS
    }

    /** Leaves the tag blank and unformatted (no capability container), as NdefFormatable finds it. */
    fun erase() = apply { memory.fill(0, 12) }
}

/** MIFARE Classic 1K: 16 sectors of 4 blocks, keys A/B and access bits in each trailer. */
class MifareClassicTag(uid: ByteArray = hex("A1B2C3D4"), var block0Writable: Boolean = false) : SimulatedTag(uid) {
    val blocks = Array(64) { ByteArray(16) }
    private var authSector = -1
    private var authKeyB = false

    init {
        uid.copyInto(blocks[0])
        blocks[0][4] = uid.fold(0) { a, b -> a xor b.toInt() }.toByte()
        byteArrayOf(0x08, 0x04, 0x00).copyInto(blocks[0], 5)
        for (s in 0 until 16) setSector(s, hex("FFFFFFFFFFFF"), hex("FFFFFFFFFFFF"))
    }

    fun setSector(sector: Int, keyA: ByteArray, keyB: ByteArray, access: ByteArray = hex("FF078069")) {
        keyA.copyInto(blocks[sector * 4 + 3], 0); access.copyInto(blocks[sector * 4 + 3], 6); keyB.copyInto(blocks[sector * 4 + 3], 10)
    }

    override val techs = intArrayOf(NFC_A, MIFARE_CLASSIC, NDEF_FORMATABLE)
    override fun extras(tech: Int): Bundle? = if (tech == NFC_A) nfcAExtras(0x08, byteArrayOf(0x04, 0x00)) else null

    /** Access condition bits C1 C2 C3 of one block (0..3) of a sector, as a number 0..7. */
    private fun access(sector: Int, block: Int): Int {
        val t = blocks[sector * 4 + 3]
        val b7 = t[7].toInt() and 0xFF; val b8 = t[8].toInt() and 0xFF
        return ((b7 shr (4 + block)) and 1 shl 2) or ((b8 shr block) and 1 shl 1) or ((b8 shr (4 + block)) and 1)
    }

    override fun command(data: ByteArray, raw: Boolean): ByteArray? {
        val cmd = data[0].toInt() and 0xFF
        val block = data[1].toInt() and 0xFF
        if (block >= 64) return null
        val sector = block / 4
        return when (cmd) {
            0x60, 0x61 -> {
                val trailer = blocks[sector * 4 + 3]
                val key = if (cmd == 0x60) trailer.copyOfRange(0, 6) else trailer.copyOfRange(10, 16)
                if (key.contentEquals(data.copyOfRange(6, 12))) { authSector = sector; authKeyB = cmd == 0x61; ByteArray(0) } else { authSector = -1; null }
            }
            0x30 -> if (authSector != sector) null else read(sector, block % 4)
            0xA0 -> if (authSector != sector || data.size < 18) null else write(sector, block % 4, data.copyOfRange(2, 18))
            else -> null
        }
    }

    private fun read(sector: Int, b: Int): ByteArray? {
        val c = access(sector, b)
        if (b < 3) return if (c == 7 || (!authKeyB && c in intArrayOf(3, 5))) null else blocks[sector * 4 + b].copyOf()
        val out = ByteArray(16)
        blocks[sector * 4 + 3].copyInto(out, 6, 6, 10)
        if (!authKeyB && c in intArrayOf(0, 1, 2)) blocks[sector * 4 + 3].copyInto(out, 10, 10, 16)
        return out
    }

    private fun write(sector: Int, b: Int, bytes: ByteArray): ByteArray? {
        val index = sector * 4 + b
        if (index == 0 && !block0Writable) return null
        val c = access(sector, b)
        val allowed = if (b < 3) when (c) { 0 -> true; 3, 4, 6 -> authKeyB; else -> false }
        else when (c) { 0, 1 -> !authKeyB; 3, 4 -> authKeyB; else -> false }
        if (!allowed) return null
        bytes.copyInto(blocks[index])
        return byteArrayOf(0x0A)
    }
}

/**
 * ISO-DEP card holding ISO 7816-4 applications: SELECT by name or file id, READ BINARY / READ RECORD by
 * SFI, GET PROCESSING OPTIONS and GET BALANCE answered from what each application holds.
 */
class IsoDepCard(uid: ByteArray = hex("08123456")) : SimulatedTag(uid) {
    class App(val fci: ByteArray) {
        val records = mutableMapOf<Pair<Int, Int>, ByteArray>()
        val binaries = mutableMapOf<Int, ByteArray>()
        val files = mutableMapOf<Int, ByteArray>()
        var gpo: ByteArray? = null
        var balance: Int? = null
        /** Answers commands the generic part does not know (e.g. a passport's BAC). */
        var handler: ((ByteArray) -> ByteArray?)? = null
    }

    val apps = linkedMapOf<String, App>()
    private var current: App? = null
    private var currentFile: Int? = null

    override val techs = intArrayOf(NFC_A, ISO_DEP)
    override fun extras(tech: Int): Bundle? = when (tech) {
        NFC_A -> nfcAExtras(0x20, byteArrayOf(0x04, 0x00))
        ISO_DEP -> Bundle().apply { putByteArray("histbytes", ByteArray(0)) }
        else -> null
    }

    override fun command(data: ByteArray, raw: Boolean): ByteArray? {
        val ins = data[1].toInt() and 0xFF
        val p1 = data[2].toInt() and 0xFF
        val p2 = data[3].toInt() and 0xFF
        current?.handler?.invoke(data)?.let { return it }
        val app = current
        return when {
            ins == 0xA4 && p1 == 0x04 -> {
                val name = data.copyOfRange(5, 5 + (data[4].toInt() and 0xFF))
                val hit = apps[name.toHex()] ?: return SW_NOT_FOUND
                current = hit; currentFile = null
                hit.fci + SW_OK
            }
            ins == 0xA4 && app != null -> {
                val fid = (data[5].toInt() and 0xFF shl 8) or (data[6].toInt() and 0xFF)
                if (fid in app.files) { currentFile = fid; SW_OK } else SW_NOT_FOUND
            }
            app == null -> SW_NOT_FOUND
            ins == 0xB0 -> {
                val bytes = if (p1 and 0x80 != 0) app.binaries[p1 and 0x1F] else app.files[currentFile] ?: return SW_NOT_FOUND
                bytes ?: return SW_NOT_FOUND
                val offset = if (p1 and 0x80 != 0) p2 else (p1 shl 8) or p2
                val le = (data.getOrNull(4)?.toInt() ?: 0) and 0xFF
                if (offset > bytes.size) return byteArrayOf(0x6B, 0x00)
                bytes.copyOfRange(offset, minOf(bytes.size, offset + if (le == 0) 256 else le)) + SW_OK
            }
            ins == 0xB2 -> app.records[(p2 shr 3) to p1]?.let { it + SW_OK } ?: byteArrayOf(0x6A, 0x83.toByte())
            ins == 0xA8 -> app.gpo?.let { it + SW_OK } ?: byteArrayOf(0x69, 0x85.toByte())
            ins == 0x5C -> app.balance?.let { byteArrayOf((it shr 24).toByte(), (it shr 16).toByte(), (it shr 8).toByte(), it.toByte()) + SW_OK }
                ?: byteArrayOf(0x6D, 0x00)
            else -> byteArrayOf(0x6D, 0x00)
        }
    }

    companion object {
        val SW_OK = byteArrayOf(0x90.toByte(), 0x00)
        val SW_NOT_FOUND = byteArrayOf(0x6A, 0x82.toByte())
        fun ByteArray.toHex() = joinToString("") { "%02X".format(it) }

        /** BER-TLV encoding of one tag with its value. */
        fun tlv(tag: String, value: ByteArray): ByteArray {
            val len = if (value.size < 0x80) byteArrayOf(value.size.toByte()) else byteArrayOf(0x81.toByte(), value.size.toByte())
            return hex(tag) + len + value
        }
    }
}
