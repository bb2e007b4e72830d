package com.quavinor.nfcwriter.nfc.transportcard

import android.content.res.Resources
import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.quavinor.core.util.NumericalUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.BaseCardInfo
import com.quavinor.nfcwriter.bean.ConsumptionRecord
import com.quavinor.nfcwriter.bean.TransportCardInfo
import com.quavinor.nfcwriter.nfc.CardType
import java.util.Locale

/**
 * Transit cards with a PBOC / JT-T 978 electronic purse over ISO-DEP: the application is found by
 * SELECT, then file 0x15 (card number and validity), GET BALANCE and the log file 0x18 are read.
 */
object TransportCardManager {

    private val APPLICATIONS = listOf(
        R.string.transport_card_cat to NumericalUtils.hex2Bytes("A000000632010105"),
        R.string.transport_card_szt to "PAY.SZT".toByteArray(),
        R.string.transport_card_wht to "AP1.WHCTC".toByteArray(),
        R.string.transport_card_yct to "PAY.APPY".toByteArray()
    )
    private const val SFI_INFO = 0x15
    private const val SFI_LOG = 0x18
    private const val MAX_LOG_RECORDS = 10

    /** The card's data, or null when no transit application answers. */
    fun load(tag: Tag?, res: Resources): BaseCardInfo? {
        val isoDep = IsoDep.get(tag ?: return null) ?: return null
        return try {
            if (!isoDep.isConnected) isoDep.connect()
            val name = APPLICATIONS.firstOrNull { (_, aid) ->
                command(isoDep, byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, aid.size.toByte()) + aid + byteArrayOf(0x00)) != null
            }?.first ?: return null
            val info = command(isoDep, byteArrayOf(0x00, 0xB0.toByte(), (0x80 or SFI_INFO).toByte(), 0x00, 0x00))
            val balance = command(isoDep, byteArrayOf(0x80.toByte(), 0x5C, 0x00, 0x02, 0x04))
            TransportCardInfo().apply {
                cardType = CardType.TYPE_TRANSPORT
                this.name = res.getString(name)
                if (info != null && info.size >= 28) {
                    cardNo = NumericalUtils.bytes2Hex(info.copyOfRange(10, 20))
                    expiryDataStart = date(info, 20)
                    expiryDataEnd = date(info, 24)
                }
                this.balance = balance?.takeIf { it.size >= 4 }?.let { money(signedAmount(it)) }
                consumptionRecordList = (1..MAX_LOG_RECORDS).mapNotNull { index ->
                    command(isoDep, byteArrayOf(0x00, 0xB2.toByte(), index.toByte(), (SFI_LOG shl 3 or 0x04).toByte(), 0x00))
                        ?.takeIf { it.size >= 23 }?.let { record(it) }
                }
            }
        } catch (e: Exception) {
            null
        } finally {
            try {
                isoDep.close()
            } catch (ignored: Exception) {
            }
        }
    }

    /** Response data of an APDU answered with 90 00, else null. */
    private fun command(isoDep: IsoDep, apdu: ByteArray): ByteArray? {
        val response = isoDep.transceive(apdu)
        if (response.size < 2 || response[response.size - 2] != 0x90.toByte() || response[response.size - 1] != 0x00.toByte()) return null
        return response.copyOf(response.size - 2)
    }

    /** Log record: amount in bytes 5-8, type in byte 9 (1 and 2 are loads), date and time BCD in 16-22. */
    private fun record(log: ByteArray): ConsumptionRecord {
        val amount = int(log, 5)
        val isLoad = log[9].toInt() == 0x01 || log[9].toInt() == 0x02
        val time = NumericalUtils.bytes2Hex(log.copyOfRange(16, 23))
        return ConsumptionRecord(
            time = "${time.substring(0, 4)}-${time.substring(4, 6)}-${time.substring(6, 8)} " +
                "${time.substring(8, 10)}:${time.substring(10, 12)}:${time.substring(12, 14)}",
            consumptionAmount = money(if (isLoad) amount else -amount)
        )
    }

    /** Some cards set the balance's top bit; a value beyond ±1000 yuan is read with that bit flipped. */
    private fun signedAmount(bytes: ByteArray): Long {
        val n = int(bytes, 0).toInt()
        return (if (n > 100000 || n < -100000) n xor Int.MIN_VALUE else n).toLong()
    }

    private fun int(bytes: ByteArray, offset: Int): Long =
        (0 until 4).fold(0L) { acc, i -> acc shl 8 or (bytes[offset + i].toLong() and 0xFF) }

    private fun money(fen: Long) = String.format(Locale.ROOT, "%.2f", fen / 100.0)

    private fun date(bytes: ByteArray, offset: Int): String {
        val d = NumericalUtils.bytes2Hex(bytes.copyOfRange(offset, offset + 4))
        return "${d.substring(0, 4)}.${d.substring(4, 6)}.${d.substring(6, 8)}"
    }
}
