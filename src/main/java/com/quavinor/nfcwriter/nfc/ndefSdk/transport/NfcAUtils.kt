package com.quavinor.nfcwriter.nfc.ndefSdk.transport

/**
 * NFC Forum Type 2 Tag / NTAG21x commands and their answers: READ (0x30) returns 16 bytes (4 pages)
 * from the page asked; WRITE (0xA2) and the 4-bit ACK (0xA) or NAK answer; GET_VERSION (0x60).
 */
object NfcAUtils {
    private const val ACK = 0x0A

    fun buildReadCommand(page: Int): ByteArray = byteArrayOf(0x30, page.toByte())

    fun buildWriteCommand(page: Int, data: ByteArray): ByteArray = byteArrayOf(0xA2.toByte(), page.toByte()) + data

    fun buildGetVersionCommand(): ByteArray = byteArrayOf(0x60)

    /** The 4 bytes of [page], the first page of a READ answer sent for it. */
    fun extractPage(response: ByteArray, page: Int): ByteArray = extractPages(response, page, 1)

    fun extractPages(response: ByteArray, page: Int, count: Int): ByteArray = response.copyOfRange(0, count * 4)

    fun isAck(response: ByteArray): Boolean = response.size == 1 && (response[0].toInt() and 0x0F) == ACK

    fun isNak(response: ByteArray): Boolean = response.size == 1 && (response[0].toInt() and 0x0F) != ACK

    fun parseNakCode(response: ByteArray): Int = response[0].toInt() and 0x0F
}
