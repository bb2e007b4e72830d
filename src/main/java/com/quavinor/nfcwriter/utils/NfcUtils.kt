/*
 * Android NFC helpers grouped in one stateless object. They turn foreground dispatch on and off
 * for an activity, take a Tag from the resulting intent, and classify MIFARE Classic support from
 * the tech list or SAK. They also decode and evaluate MIFARE Classic access bits, check text dumps
 * of sectors, erase tags to an empty NDEF message over several technologies, turn hex UIDs into
 * decimal ids, and probe IsoDep cards with fixed APDUs. enableNfcForegroundDispatch lets only NfcA
 * tags through, and these arrive as ACTION_TECH_DISCOVERED, the one action asNewTag accepts. Each
 * tag method connects the technology it needs and closes it in a finally block.
 */
package com.quavinor.nfcwriter.utils

import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.FormatException
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.MifareClassic
import android.nfc.tech.MifareUltralight
import android.nfc.tech.Ndef
import android.nfc.tech.NdefFormatable
import android.nfc.tech.NfcA
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.isTPlus
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.DataWithCode
import com.quavinor.nfcwriter.nfc.mifareclassic.MFManager
import com.quavinor.nfcwriter.nfc.mifareclassic.WriteMCCard
import com.quavinor.nfcwriter.nfc.ndef.NdefWriteCoordinator
import java.io.IOException
import java.util.Locale

object NfcUtils {
    private val TAG = NfcUtils::class.java.simpleName

    /**
     * 激活nfc前台分发
     *
     * @param activity
     * @param mNfcAdapter
     */
    @JvmStatic
    fun enableNfcForegroundDispatch(activity: Activity, mNfcAdapter: NfcAdapter?) {
        // An absent adapter or disabled NFC makes this return silently. Callers can therefore call
        // it unconditionally, even with a disabled adapter returned by initNFCEnvironment.
        if (mNfcAdapter == null || !mNfcAdapter.isEnabled) return
        // 设置前台调度系统，保证当前APP始终在前台捕捉到NFC事件
        val intent = Intent(activity, activity.javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        LogUtils.i(TAG, activity.javaClass.name)
        // The PendingIntent targets this same activity class. With FLAG_ACTIVITY_SINGLE_TOP, a
        // running top instance receives the tag through onNewIntent instead of being recreated.
        // The intent must be mutable because the system adds the Tag extra when it fires it.
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.getActivity(
                activity, 0, intent,
                PendingIntent.FLAG_MUTABLE
            ) else PendingIntent.getActivity(
                activity, 0, intent,
                PendingIntent.FLAG_MUTABLE
            )
        // One inner array holding only NfcA, so any tag exposing NfcA matches. With null intent
        // filters, such tags are delivered as ACTION_TECH_DISCOVERED.
        val techListsArray = arrayOf<Array<String>>(
            arrayOf<String>(
                NfcA::class.java.name
            )
        )
        mNfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, techListsArray)
    }

    /**
     * 关闭nfc前台分发
     *
     * @param activity
     * @param mNfcAdapter
     */
    @JvmStatic
    fun disableNfcForegroundDispatch(activity: Activity?, mNfcAdapter: NfcAdapter?) {
        // Uses the same guard as the enable call, so an absent or disabled adapter makes this a
        // no-op.
        if (mNfcAdapter != null && mNfcAdapter.isEnabled)
            mNfcAdapter.disableForegroundDispatch(activity)
    }

    /**
     * Returns null for every action except ACTION_TECH_DISCOVERED. The tag is read with the typed
     * getParcelableExtra when isTPlus holds and with a cast otherwise, then replaced by whatever
     * MFManager.patchTag returns. That result, possibly null, is classified, reported through
     * HelpUtils.processMessage and returned.
     */
    @JvmStatic
    fun asNewTag(intent: Intent, context: Context?): Tag? {
        if (NfcAdapter.ACTION_TECH_DISCOVERED == intent.action) {
            var t: Tag? = null
            if (isTPlus())
                t = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            else t = intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
            t = MFManager.patchTag(t)
            val type = checkMifareClassicSupport(t, context)
            HelpUtils.processMessage(type, context)
            return t
        }
        return null
    }


    /**
     * Returns 3 for a null tag and 16 when the tech list names MifareClassic. Otherwise it derives
     * a code from the NfcA SAK, returning 2 when NfcA is absent. Examples: SAK 0x08 has bit 1
     * clear and bit 3 set, giving 1. SAK 0x0A has bit 1 set, giving 2 before bit 3 is looked at.
     * SAK 0x00 falls through to 2. formatNdefNew compares the result with 16.
     */
    fun checkMifareClassicSupport(tag: Tag?, context: Context? = null): Int {
        if (tag == null) return 3
        val techList = tag.techList.toList()
        if (techList.contains(MifareClassic::class.java.name)) return 16
        // 未报告 MifareClassic 技术时，根据 SAK 位判断
        val nfca = NfcA.get(tag) ?: return 2
        // sak is a Short; toByte keeps its low eight bits, which are the only ones tested below.
        val sak = nfca.sak.toByte()
        if ((sak.toInt() shr 1) and 0x01 == 1) return 2
        if ((sak.toInt() shr 3) and 0x01 == 1) return 1
        return 2
    }


    /**
     * Returns 0 when the dump passes, else the code of the first problem found. The codes are: 6
     * for null or empty input, 1 for a malformed header, 4 for a sector outside 0..39, 5 for a
     * repeated sector, 2 for a block line with characters other than hex digits or '-', and 3 for
     * a block line that is not 32 characters long. Each "+Sector: N" header must be followed by 4
     * block lines (16 when N is 32 or more) before the next header is required.
     */
    @JvmStatic
    fun isValidCard(lines: Array<String>?, ignoreAsterisk: Boolean): Int {
        val sectors = ArrayList<Int>()
        if (lines == null || lines.size == 0)
            return 6

        // blockNumIdx counts block lines in the current sector. Starting it at 4 with is4BlockCard
        // false forces the very first line to be a header.
        var blockNumIdx = 4
        var is4BlockCard = false

        for (str in lines) {
            if ((blockNumIdx == 4 && !is4BlockCard) || (is4BlockCard && blockNumIdx == 16)) {
                if (!"^\\+Sector: \\d{1,2}\$".toRegex().matches(str))
                    return 1
                val sectorNum: Int
                try {
                    // Example: "+Sector: 7" splits on ": " into "+Sector" and "7", giving 7.
                    sectorNum = str.split(": ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].toInt()
                } catch (e: Exception) {
                    return 1
                }
                // The header regex admits 0..99, so "+Sector: 45" passes the pattern but is
                // rejected here with 4.
                if (sectorNum < 0 || sectorNum > 39)
                    return 4
                if (sectors.contains(sectorNum))
                    return 5
                sectors.add(sectorNum)
                // For sectors 32 and up, the header check waits until blockNumIdx reaches 16.
                // After "+Sector: 32", sixteen block lines must therefore follow before another
                // header.
                is4BlockCard = sectorNum >= 32
                blockNumIdx = 0
                continue
            }
            // Without ignoreAsterisk, a line starting with '*' goes on to the hex check and yields
            // 2.
            if (str.startsWith("*") && ignoreAsterisk) {
                // 跳过的扇区之后必须紧跟新的扇区头
                blockNumIdx = 4
                is4BlockCard = false
                continue
            }

            if (!"[0-9A-Fa-f-]+".toRegex().matches(str))
                return 2
            if (str.length != 32)
                return 3
            ++blockNumIdx
        }
        return 0
    }

    // convert 3 access condition bytes to an array of bits.
    @JvmStatic
    fun acBytesToACMatrix(acBytes: ByteArray): Array<ByteArray>? {
        // Decodes three access-condition bytes into a 3x4 bit matrix. Row 0 holds C1, row 1 C2 and
        // row 2 C3, and column i belongs to block i. Null is returned for fewer than three bytes
        // or when a nibble disagrees with the inverted nibble it must match. Bytes past index 2
        // are ignored.
        val result = Array(3) { ByteArray(4) }
        if (acBytes.size <= 2) return null
        // Three checks: byte 1's high nibble equals the low nibble of ~byte 0; byte 2's low nibble
        // equals the high nibble of ~byte 0; byte 2's high nibble equals the low nibble of ~byte
        // 1. Example FF 07 80: ~FF is 00, matching 0 and 0, and ~07 is F8, whose 8 matches the
        // high nibble of 80.
        if ((acBytes[1].toInt() ushr 4) and 0xF !=
            (acBytes[0].toInt() xor 0xFF) and 0xF
        ) {
            return null
        }
        if (acBytes[2].toInt() and 0xF !=
            ((acBytes[0].toInt() xor 0xFF) ushr 4) and 0xF
        ) {
            return null
        }
        if ((acBytes[2].toInt() ushr 4) and 0xF !=
            (acBytes[1].toInt() xor 0xFF) and 0xF
        ) {
            return null
        }
        // Continuing FF 07 80: bits 4..7 of 07 give C1 = 0,0,0,0, bits 0..3 of 80 give C2 =
        // 0,0,0,0, and bits 4..7 of 80 give C3 = 0,0,0,1. Blocks 0..2 therefore get 000 and block
        // 3 gets 001.
        for (i in 0 until 4) {
            result[0][i] = ((acBytes[1].toInt() ushr (i + 4)) and 0x1).toByte()
            result[1][i] = ((acBytes[2].toInt() ushr i) and 0x1).toByte()
            result[2][i] = ((acBytes[2].toInt() ushr (i + 4)) and 0x1).toByte()
        }
        return result
    }

    /**
     * The first four values are data-block operations and the last six are sector-trailer
     * operations; getOperationInfoForBlock handles them in those two groups.
     */
    enum class Operations {
        Read, Write, Increment, DecTransRest, ReadKeyA, ReadKeyB, ReadAC, WriteKeyA, WriteKeyB, WriteAC
    }

    /**
     * Get information about necessarity key or/and opened block for needed operation
     *
     * @param c1         - first access bit
     * @param c2         - second access bit
     * @param c3         - third access bit
     * @param op         - wanted operation @see Operations
     * @param isSectorTrailer - true if operation about sector trailer
     * @param isKeyBReadable  - true if key B is readable
     * @return 0 - operation is never allowed
     * 1 - operation needs key A
     * 2 - operation needs key B
     * 3 - operation needs key A or key B
     * 4 - operation does not apply to a sector trailer
     * -1 - error
     */
    @JvmStatic
    fun getOperationInfoForBlock(
        c1: Byte,
        c2: Byte,
        c3: Byte,
        op: Operations,
        isSectorTrailer: Boolean, isKeyBReadable: Boolean
    ): Int {
        // Each access bit is expected to be 0 or 1. Any other bit value, or a trailer operation
        // asked for a data block, reaches the final -1. A data-block operation asked for a trailer
        // returns 4 at once. Example: trailer bits 001 give 0 for ReadKeyA and 1 for every other
        // trailer operation.
        if (isSectorTrailer) {
            if (op == Operations.ReadKeyA || op == Operations.ReadKeyB || op == Operations.ReadAC || op == Operations.WriteKeyA || op == Operations.WriteKeyB || op == Operations.WriteAC) {
                if (c1.toInt() == 0x00 && c2.toInt() == 0x00 && c3.toInt() == 0x00) {
                    return if (op == Operations.WriteKeyA || op == Operations.WriteKeyB || op == Operations.ReadKeyB || op == Operations.ReadAC) 1 else 0
                } else if (c1.toInt() == 0x00 && c2.toInt() == 0x01 && c3.toInt() == 0x00) {
                    return if (op == Operations.ReadKeyB || op == Operations.ReadAC) 1 else 0
                } else if (c1.toInt() == 0x01 && c2.toInt() == 0x00 && c3.toInt() == 0x00) {
                    return if (op == Operations.WriteKeyA || op == Operations.WriteKeyB) 2 else if (op == Operations.ReadAC) 3 else 0
                } else if (c1.toInt() == 0x01 && c2.toInt() == 0x01 && c3.toInt() == 0x00) {
                    return if (op == Operations.ReadAC) 3 else 0
                } else if (c1.toInt() == 0x00 && c2.toInt() == 0x00 && c3.toInt() == 0x01) {
                    return if (op == Operations.ReadKeyA) 0 else 1
                } else if (c1.toInt() == 0x00 && c2.toInt() == 0x01 && c3.toInt() == 0x01) {
                    return if (op == Operations.ReadAC) 3 else if (op == Operations.ReadKeyA || op == Operations.ReadKeyB) 0 else 2
                } else if (c1.toInt() == 0x01 && c2.toInt() == 0x00 && c3.toInt() == 0x01) {
                    return if (op == Operations.ReadAC) 3 else if (op == Operations.WriteAC) 2 else 0
                } else if (c1.toInt() == 0x01 && c2.toInt() == 0x01 && c3.toInt() == 0x01) {
                    return if (op == Operations.ReadAC) 3 else 0
                }
            } else return 4
        } else {//block
            if (op == Operations.Read || op == Operations.Write || op == Operations.Increment || op == Operations.DecTransRest) {
                if (c1.toInt() == 0x00 && c2.toInt() == 0x00 && c3.toInt() == 0x00) {
                    // isKeyBReadable turns a result of 3 (A or B) into 1 (A only); the same
                    // substitution recurs in the Read cases below. Example: data bits 000 with a
                    // readable key B give 1 for every data operation.
                    return if (isKeyBReadable) 1 else 3
                } else if (c1.toInt() == 0x00 && c2.toInt() == 0x01 && c3.toInt() == 0x00) {
                    return if (op == Operations.Read) if (isKeyBReadable) 1 else 3 else 0
                } else if (c1.toInt() == 0x01 && c2.toInt() == 0x00 && c3.toInt() == 0x00) {
                    return if (op == Operations.Read) if (isKeyBReadable) 1 else 3 else if (op == Operations.Write) 2 else 0
                } else if (c1.toInt() == 0x01 && c2.toInt() == 0x01 && c3.toInt() == 0x00) {
                    // With bits 110, Read and DecTransRest follow the A-or-B rule, while Write and
                    // Increment need key B (2).
                    return if (op == Operations.Read || op == Operations.DecTransRest) if (isKeyBReadable) 1 else 3 else 2
                } else if (c1.toInt() == 0x00 && c2.toInt() == 0x00 && c3.toInt() == 0x01) {
                    return if (op == Operations.Read || op == Operations.DecTransRest) if (isKeyBReadable) 1 else 3 else 0
                } else if (c1.toInt() == 0x00 && c2.toInt() == 0x01 && c3.toInt() == 0x01) {
                    return if (op == Operations.Read || op == Operations.Write) 2 else 0
                } else if (c1.toInt() == 0x01 && c2.toInt() == 0x00 && c3.toInt() == 0x01) {
                    return if (op == Operations.Read) 2 else 0
                } else if (c1.toInt() == 0x01 && c2.toInt() == 0x01 && c3.toInt() == 0x01) {
                    return 0
                }
            }
        }
        return -1
    }

    /**
     * With no adapter, a non-cancelable dialog is shown whose only button finishes the activity,
     * and null is returned.
     */
    @JvmStatic
    fun initNFCEnvironment(activity: Activity): NfcAdapter? {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
        if (nfcAdapter == null) {
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.no_nfc_supported))
                .setPositiveButton(
                    activity.getString(R.string.ok)
                ) { dialog, id -> activity.finish() }
                .setCancelable(false)
                .show()
            return nfcAdapter
        }

        // Check if NFC is enabled
        if (!nfcAdapter.isEnabled) {
            // A disabled adapter is still returned, so callers must check isEnabled. This dialog
            // is dismissed only by its button, which opens the system NFC settings with request
            // code 33; the result returns to the activity's onActivityResult.
            AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.nfc_close_tip))
                .setCancelable(false)
                .setPositiveButton(
                    activity.getString(R.string.open)
                ) { dialog, id ->
                    val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                    activity.startActivityForResult(intent, 33)
                }
                .show()
        }
        return nfcAdapter
    }


    /**
     * @param context
     * @return 0-服务未运行 1-服务运行 -1-无权查询
     */
    fun isExternalNfcServiceRunning(context: Context): Int {
        // Returns 1 if a service with this fixed class name is running and 0 if not. From Android
        // O on it returns -1 without querying, since getRunningServices there no longer reports
        // other apps' services. Int.MAX_VALUE removes any cap on the list size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if ("eu.dedb.nfc.service.NfcService" == service.service.className) {
                    return 1;
                }
            }
            return 0
        }

        return -1;
    }

    /**
     * Returns null for a null tag or one without NfcA. Otherwise the SAK is split into a high and
     * a low byte, and both are formatted only when the high byte is non-zero. A one-byte SAK such
     * as 0x08 is therefore passed to bytesToHexString as the single byte 08.
     */
    @JvmStatic
    fun getSAK(tag: Tag?): String? {
        if (tag == null)
            return null

        val techList = tag.techList.toList()
        if (!techList.contains(NfcA::class.java.name))
            return null

        val nfca = NfcA.get(tag)
        val sak = nfca.sak.toInt()
        val extra = byteArrayOf(((sak shr 8) and 0xFF).toByte(), ((sak) and 0xFF).toByte())


        val sSak = if (extra[0].toInt() != 0) {
            HelpUtils.bytesToHexString(extra)
        } else {
            HelpUtils.bytesToHexString(byteArrayOf(extra[1]))
        }

        return sSak!!
    }

    /**
     * Reverses the two ATQA bytes before formatting, so [0x44, 0x00] is passed to bytesToHexString
     * as 00 44. A tag without NfcA gives null.
     */
    @JvmStatic
    fun getAtqa(tag: Tag?): String? {
        if (tag == null)
            return null
        val atqa = NfcA.get(tag)?.atqa ?: return null
        return HelpUtils.bytesToHexString(byteArrayOf(atqa[1], atqa[0]))
    }

    /**
     * 格式化IC卡
     */
    fun formatNdef(tag: Tag?): Boolean {
        // Writes a message holding one TNF_EMPTY record, through Ndef if the tag is NDEF-formatted
        // and through NdefFormatable otherwise. Format, I/O and security exceptions are printed
        // and produce false, as does a tag exposing neither technology. At most one handle gets
        // connected, and the finally block closes whichever is open.
        if (tag == null) return false
        var formatable: NdefFormatable? = null
        val msg = NdefMessage(NdefRecord(NdefRecord.TNF_EMPTY, null, null, null))
        var ndef: Ndef? = null
        var result = false
        try {
            ndef = Ndef.get(tag)
            if (ndef != null) {
                ndef.connect()
                ndef.writeNdefMessage(msg)
                LogUtils.i(TAG, "NDEF FORMAT")
                result = true
            } else {
                formatable = NdefFormatable.get(tag)
                if (formatable != null) {
                    formatable.connect()
                    formatable.format(msg)
                    LogUtils.i(TAG, "ndefFormatable FORMAT")
                    result = true
                }
            }
        } catch (e: FormatException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: SecurityException) {
            e.printStackTrace()
        } finally {
            try {
                formatable?.let { if (it.isConnected) it.close() }
                ndef?.let { if (it.isConnected) it.close() }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Same empty message as formatNdef, but the first applicable path decides the result: a
     * failure in the Ndef or NdefFormatable path returns false without trying any later path. Only
     * tags with neither technology reach the raw NfcA path.
     */
    fun formatNdefSafely(tag: Tag?): Boolean {
        if (tag == null) return false
        val msg = NdefMessage(NdefRecord(NdefRecord.TNF_EMPTY, null, null, null))

        // 方案 A：处理已格式化的标准 Ndef 卡片
        val ndef = Ndef.get(tag)
        if (ndef != null) {
            return try {
                ndef.connect()
                // A read-only tag returns false without writing; the finally block still closes
                // the connection.
                if (!ndef.isWritable) return false
                ndef.writeNdefMessage(msg)
                true
            } catch (e: Exception) {
                LogUtils.w(TAG, "NDEF 格式化标准通道失败，状态不确定，禁止自动兜底: ${e.message}")
                false
            } finally {
                try { ndef.close() } catch (ignored: Exception) {}
            }
        }

        // 方案 B：处理未格式化的空白 NDEF 卡
        val ndefFormatable = NdefFormatable.get(tag)
        if (ndefFormatable != null) {
            return try {
                ndefFormatable.connect()
                ndefFormatable.format(msg)
                true
            } catch (e: Exception) {
                LogUtils.w(TAG, "NdefFormatable 格式化失败，状态不确定，禁止自动兜底: ${e.message}")
                false
            } finally {
                try { ndefFormatable.close() } catch (ignored: Exception) {}
            }
        }

        // 🌟 防爆盾：建立技术标准黑名单
        // 带有 MifareClassic 或 IsoDep 能力的卡不做任何底层字节写入
        val techList = tag.techList.toSet()
        // Tags listing MifareClassic or IsoDep are refused before any raw command is sent.
        if (techList.contains(MifareClassic::class.java.name) || techList.contains(IsoDep::class.java.name)) {
            return false
        }

        // 原始 NfcA 通道
        val basicNfcA = NfcA.get(tag) ?: return false

        // SAK 必须是 0，否则不予处理
        if ((basicNfcA.sak.toInt() and 0xFF) != 0x00) {
            return false
        }

        return try {
            basicNfcA.connect()

            // READ (0x30) of page 2 returns 16 bytes covering pages 2 to 5; fewer than 12 means
            // pages 2 to 4 are not all present. Bytes 2 and 3 of the reply must have the tested
            // bits clear, or the tag is left untouched.
            val res = basicNfcA.transceive(byteArrayOf(0x30, 0x02))
            if (res.size < 12) return false
            if ((res[2].toInt() and 0x03) != 0 || (res[3].toInt() and 0xFF) != 0) return false

            // Bytes 4..7 are page 3, the current CC. An all-zero CC is built from the tag's
            // version reply. Any other CC must already be valid and is never rewritten.
            val currentCc = res.copyOfRange(4, 8)
            if (currentCc.all { it.toInt() == 0 }) {
                // 1. 发送 GET_VERSION (0x60) 探测卡型
                val versionRes = basicNfcA.transceive(byteArrayOf(0x60.toByte()))
                if (versionRes.size < 8) return false

                // 2. 计算 CC 页 内容
                val storageCode = versionRes[6].toInt() and 0xFF
                // Byte 6 of the GET_VERSION reply selects CC byte 2: 0x0F gives 0x12, 0x11 gives
                // 0x3E, and 0x13 gives 0x6D. Any other value returns false before anything is
                // written. Example: 0x11 makes the page E1 10 3E 00.
                val ccByte3 = when (storageCode) {
                    0x0F -> 0x12.toByte()
                    0x11 -> 0x3E.toByte()
                    0x13 -> 0x6D.toByte()
                    else -> return false
                }
                val ccPage = byteArrayOf(0xE1.toByte(), 0x10.toByte(), ccByte3, 0x00.toByte())

                // 3. 执行写入 (0xA2)
                basicNfcA.transceive(byteArrayOf(0xA2.toByte(), 0x03.toByte()) + ccPage)

                // 4. 写后读取校验
                val verifyRes = basicNfcA.transceive(byteArrayOf(0x30, 0x03))
                // The write's own reply is not examined; success is judged only by reading page 3
                // back and comparing its first four bytes with ccPage.
                if (verifyRes.size < 4) return false

                // 5. 比对逻辑
                val isVerifySuccess = verifyRes.copyOfRange(0, 4).contentEquals(ccPage)
                if (!isVerifySuccess) return false
            } else {
                // 已有 CC 页时只接受合法的 NDEF CC
                val validSize = setOf(6, 16, 18, 62, 109).contains(currentCc[2].toInt() and 0xFF)
                // An existing CC must read E1 10 s 00, with s one of 6, 16, 18, 62 or 109. The
                // last three are the values the mapping above produces.
                if ((currentCc[0].toInt() and 0xFF) != 0xE1 || (currentCc[1].toInt() and 0xFF) != 0x10 || !validSize || currentCc[3].toInt() != 0) {
                    return false
                }
            }

            // 覆写 Page 4 并校验
            val page4Data = byteArrayOf(0x03, 0x00, 0xFE.toByte(), 0x00)
            // The try block's value is the comparison on the last line, so a short read or a
            // mismatch on page 4 returns false.
            basicNfcA.transceive(byteArrayOf(0xA2.toByte(), 0x04.toByte()) + page4Data)
            val page4Res = basicNfcA.transceive(byteArrayOf(0x30, 0x04))
            page4Res.size >= 4 && page4Res.copyOfRange(0, 4).contentEquals(page4Data)
        } catch (e: Exception) {
            LogUtils.w(TAG, "" + e.message)
            false
        } finally {
            try { basicNfcA.close() } catch (ignored: Exception) {}
        }
    }

    /**
     * Tries several paths in turn and returns true if any succeeds: Ultralight family, a writable
     * Ndef overwrite, a MIFARE Classic factory format through WriteMCCard, NdefFormatable, and a
     * second Ndef attempt. Unlike formatNdefSafely, a failing path falls through to the next one.
     */
    fun formatNdefNew(tag: Tag?): Boolean {
        if (tag == null) return false
        val techs = tag.techList.toList()
        var formatSuccess = false

        if (techs.contains(MifareUltralight::class.java.name)) {
            // A false result here is not final; the tag continues into the generic paths below.
            if (formatUltralightFamily(tag)) return true
        }

        // 只包含 TNF_EMPTY 记录的空消息
        val empty = NdefRecord(NdefRecord.TNF_EMPTY, null, null, null)
        val msg = NdefMessage(arrayOf(empty))

        // 1. 尝试 Ndef 快速覆写
        if (techs.contains(Ndef::class.java.name)) {
            val ndef = Ndef.get(tag)
            if (ndef != null) {
                // Any exception here is ignored and the later paths still run.
                try {
                    ndef.connect()
                    if (ndef.isWritable) {
                        ndef.writeNdefMessage(msg)
                        LogUtils.i(TAG, "Ndef 快速通道覆写成功")
                        ndef.close()
                        return true
                    }
                } catch (ignored: Exception) {
                } finally {
                    try { ndef.close() } catch (ignored: Exception) {} // 强制关闭句柄
                }
            }
        }

        // 2. Mifare Classic (M1) 出厂格式化
        if (checkMifareClassicSupport(tag) == 16) {
            // A result code of 0 counts as success. The NdefFormatable step below still runs, and
            // its failure does not clear formatSuccess.
            if (WriteMCCard(tag).createFactoryFormattedCardAndWrite().code == 0) {
                formatSuccess = true
            }
        }

        // 3. 标准 NdefFormatable 通道
        val ndefFormatable = NdefFormatable.get(tag)
        if (ndefFormatable != null) {
            try {
                ndefFormatable.connect()
                ndefFormatable.format(msg)
                LogUtils.i(TAG, "NdefFormatable 文件系统架设成功")

                // format 未抛异常即视为成功
                formatSuccess = true
            } catch (e: FormatException) {
                LogUtils.w(TAG, "" + e.message)
            } catch (e: IOException) {
                LogUtils.e(TAG, "NdefFormatable IO异常", e)
            } finally {
                try { ndefFormatable.close() } catch (ignored: Exception) {}
            }
        }

        // 4. 降级：再次尝试 Ndef 覆写
        if (!formatSuccess) {
            // Runs only when every earlier path failed, including the case where the first Ndef
            // attempt threw or found the tag read-only.
            val ndefRetry = Ndef.get(tag)
            if (ndefRetry != null) {
                try {
                    ndefRetry.connect()
                    if (ndefRetry.isWritable) {
                        ndefRetry.writeNdefMessage(msg)
                        LogUtils.i(TAG, "Ndef 降级覆写成功")
                        formatSuccess = true
                    } else {
                        LogUtils.w(TAG, "卡片由于硬件锁死，处于绝对只读状态")
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "Ndef 兜底写入发生异常", e)
                } finally {
                    try { ndefRetry.close() } catch (ignored: Exception) {}
                }
            }
        }

        return formatSuccess
    }

    /**
     * Rewrites page 3 (CC), page 4 and pages 5..12 through MifareUltralight. readPages(3) returns
     * four pages starting at page 3, so ccPage[2] is CC byte 2. An IOException from the steps
     * below returns false.
     */
    private fun formatUltralightFamily(tag: Tag): Boolean {
        val ultralight = MifareUltralight.get(tag) ?: return false
        return try {
            ultralight.connect()
            // 第 1 步：读取 CC 页
            val ccPage = ultralight.readPages(3)
            if (ccPage == null || ccPage.size < 4) return false

            // Example: an existing byte of 0x3E is kept, so page 3 becomes E1 10 3E 00. A byte
            // missing from the table below, such as 0x48, falls to its else branch and is
            // rewritten as 0x06.
            var storageCode = ccPage[2].toInt() and 0xFF
            LogUtils.i(TAG, String.format("CC 容量字节: 0x%02X", storageCode))

            // 只对 CC 容量字节为 0x00 的卡发送 GET_VERSION 确定容量
            if (storageCode == 0x00) {
                try {
                    val versionRes = ultralight.transceive(byteArrayOf(0x60.toByte()))
                    if (versionRes != null && versionRes.size >= 8) {
                        val vendor = versionRes[1].toInt() and 0xFF
                        val type = versionRes[2].toInt() and 0xFF
                        val storageCodeFromVersion = versionRes[6].toInt() and 0xFF
                        LogUtils.i(TAG, String.format("GET_VERSION 响应 -> Vendor: 0x%02X, Type: 0x%02X, Size: 0x%02X", vendor, type, storageCodeFromVersion))

                        // 0x0E and 0x0F both map to 0x12. A failed GET_VERSION is only logged and
                        // leaves storageCode at 0, which the table below turns into 0x06.
                        storageCode = when (storageCodeFromVersion) {
                            0x0E, 0x0F -> 0x12
                            0x11 -> 0x3E
                            0x13 -> 0x6D
                            else -> 0x00
                        }
                    }
                } catch (e: Exception) {
                    LogUtils.w(TAG, "" + e.message)
                }
            }

            // 第 2 步：按容量选择 CC 内容
            val cc = when (storageCode) {
                0x06 -> byteArrayOf(0xE1.toByte(), 0x10, 0x06, 0x00)
                0x10 -> byteArrayOf(0xE1.toByte(), 0x10, 0x10, 0x00)
                0x12 -> byteArrayOf(0xE1.toByte(), 0x10, 0x12, 0x00)
                0x3E -> byteArrayOf(0xE1.toByte(), 0x10, 0x3E, 0x00)
                0x6D -> byteArrayOf(0xE1.toByte(), 0x10, 0x6D, 0x00)
                else -> byteArrayOf(0xE1.toByte(), 0x10, 0x06, 0x00)
            }

            // 第 3 步：写入 Page 3
            ultralight.writePage(3, cc)
            LogUtils.i(TAG, "精准物理 CC 页已写入: " + cc.joinToString("") { String.format("%02X", it) })

            // 第 4 步：覆写 Page 4
            val page4Data = byteArrayOf(0x03, 0x00, 0xFE.toByte(), 0x00)
            ultralight.writePage(4, page4Data)

            // 第 5 步：清零 Page 5-12，写入失败即停止
            val emptyBlock = byteArrayOf(0x00.toByte(), 0x00.toByte(), 0x00.toByte(), 0x00.toByte())
            // The loop stops at the first page that fails to write, and the method still returns
            // true, so a small tag ends with fewer zeroed pages.
            for (i in 5..12) {
                try {
                    ultralight.writePage(i, emptyBlock)
                } catch (ignored: IOException) {
                    break
                }
            }
            LogUtils.i(TAG, "Ultralight/NTAG 黄金通道精准格式化成功")
            true
        } catch (e: IOException) {
            LogUtils.e(TAG, "" + e.message)
            false
        } finally {
            try { ultralight.close() } catch (ignored: Exception) {}
        }
    }

    /**
     * Delegates to NdefWriteCoordinator.write with the same arguments and returns its result
     * unchanged.
     */
    @Deprecated("使用 NdefManager.writeNdefTagNfcA 代替")
    fun writeNdefTag(msg: NdefMessage?, tag: Tag?, readOnly: Boolean = false): DataWithCode<Boolean> {
        return NdefWriteCoordinator.write(msg, tag, readOnly)
    }

    /**
     * Reads the hex UID as little-endian and returns it in decimal. Byte pairs are appended from
     * the end, parsed as base 16, negated by two's complement, then made positive again. Example:
     * "0102" becomes "0201", 0x0201 = 513, and "513" is returned. Null, empty, odd-length or
     * non-hex input gives null.
     */
    fun uid2PhysicId(uid: String?): String? {
        if (uid.isNullOrEmpty() || uid.length % 2 != 0) return null
        if (!RegexUtils.isHexValid(uid)) {
            return null
        }
        val sb = StringBuilder()
        var i = uid.length
        while (i >= 2) {
            val r = uid.substring(i - 2, i)
            sb.append(r)
            i -= 2
        }
        val negated = sb.toString().toLong(16).inv() + 1L
        val physicId = Math.abs(negated).toString(10)
        return physicId
    }

    /**
     * Applies the same conversion to the first byteCount bytes only, padded to 5 digits for 2
     * bytes and 8 for 3. Example "A1B2C3D4": with 2 it becomes "B2A1" = 45729, giving "45729";
     * with 3 it becomes "C3B2A1", giving "12825249". A UID shorter than byteCount bytes gives
     * null.
     */
    fun uid2BytesPhysicId(uid: String?, byteCount: Int): String? {
        if (uid.isNullOrEmpty() || uid.length % 2 != 0) return null
        if (!RegexUtils.isHexValid(uid)) {
            return null
        }
        if (uid.length < byteCount * 2) return null

        var tmp = uid.substring(0, byteCount * 2)
        val sb = StringBuilder()
        var i = tmp.length
        while (i >= 2) {
            val r = tmp.substring(i - 2, i)
            sb.append(r)
            i -= 2
        }
        tmp = sb.toString()
        val negated = tmp.toLong(16).inv() + 1L
        val absValue = Math.abs(negated)
        return when (byteCount) {
            2 -> String.format(Locale.getDefault(), "%05d", absValue)
            3 -> String.format(Locale.getDefault(), "%08d", absValue)
            else -> Math.abs(negated).toString(10)
        }
    }

    /**
     * A null or empty id yields the no_data string resource. Otherwise the result of
     * HelpUtils.splitString with group length 2 and ":" is asserted non-null.
     */
    fun getFormatCardId(id: String?): String {
        if (id.isNullOrEmpty()) return getString(R.string.no_data)
        return HelpUtils.splitString(id, 2, ":")!!
    }

    /**
     * True when the reply has at least two bytes and ends in 90 00, 69 82, 69 85 or 69 83. The
     * three 69 xx endings count as a match just like 90 00.
     */
    fun isPassportResponse(res: ByteArray?): Boolean =
        res != null
                && res.size >= 2
                && (((res[res.size - 2].toInt() and 0xFF == 0x90)
                && (res[res.size - 1].toInt() and 0xFF == 0x00))
                || ((res[res.size - 2].toInt() and 0xFF == 0x69)
                && (res[res.size - 1].toInt() and 0xFF == 0x82))
                || ((res[res.size - 2].toInt() and 0xFF == 0x69)
                && (res[res.size - 1].toInt() and 0xFF == 0x85))
                || ((res[res.size - 2].toInt() and 0xFF == 0x69)
                && (res[res.size - 1].toInt() and 0xFF == 0x83)))

    /**
     * Sends one fixed ISO 7816 SELECT command (INS 0xA4) and judges the status bytes with
     * isPassportResponse. Any exception gives false. The IsoDep connects only if needed but is
     * closed even when it was already connected on entry.
     */
    suspend fun isPassport(isoDep: IsoDep?): Boolean {
        if (isoDep == null) return false
        try {
            if (!isoDep.isConnected)
                isoDep.connect()
            val command = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x0C, 0x07, 0xA0.toByte(), 0x00, 0x00, 0x02, 0x47, 0x10, 0x01)
            val res = isoDep.transceive(command)
            return isPassportResponse(res)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            // Only one technology of a tag can be connected, so the readers after this probe
            // need it closed.
            try { isoDep.close() } catch (ignored: Exception) {}
        }
    }

    /**
     * Returns false without sending anything unless the tag's toString() contains "TAG". Otherwise
     * it selects the name "2PAY.SYS.DDF01" and accepts only status 90 00; other statuses and
     * exceptions give false. The IsoDep is closed in every case.
     */
    suspend fun isBandcard(isoDep: IsoDep?): Boolean {
        if (isoDep == null) return false
        val tagStr = isoDep.tag.toString()
        if (!tagStr.contains("TAG")) return false

        try {
            if (!isoDep.isConnected)
                isoDep.connect()

            // 0x0E is the length byte for the name: "2PAY.SYS.DDF01" has 14 characters.
            val command = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x0E) + "2PAY.SYS.DDF01".toByteArray() + byteArrayOf(0x00)

            val res = isoDep.transceive(command)

            // 检查响应是否有效
            return res != null && res.size >= 2 &&
                    (res[res.size - 2].toInt() and 0xFF) == 0x90 // 必须是 0x90
                            && (res[res.size - 1].toInt() and 0xFF) == 0x00 // 且后一位为 0x00
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            try { isoDep.close() } catch (ignored: Exception) {}
        }
    }

    /**
     * Only the tech list is inspected; no connection is made.
     */
    fun isSupportIsoDep(tag: Tag?): Boolean {
        if (tag != null) {
            val techs = tag.techList.toList()
            if (techs.contains(IsoDep::class.java.name))
                return true;
        }
        return false
    }

    /**
     * A tag counts when it is already formatted (Ndef) or can be formatted (NdefFormatable), so a
     * blank formattable tag returns true.
     */
    fun isSupportNdef(tag: Tag?): Boolean {
        if (tag != null) {
            val techs = tag.techList.toList()
            return if (techs.contains(Ndef::class.java.name)
                || techs.contains(NdefFormatable::class.java.name)
            )
                true;
            else false
        }
        return false
    }
}
