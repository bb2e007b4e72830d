/*
 * Runs NfcUtils, NfcSdk and TransportCardManager against simulated tags and checks the bytes the
 * code left on the tag or the values it read back. Each test builds its own NtagTag or IsoDepCard,
 * so no state is shared. An IsoDepCard answers only the applications registered in its apps map,
 * keyed by hex AID, and that is how the probes are told apart.
 */
package com.quavinor.nfcwriter.nfc

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.tech.IsoDep
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.ConsumptionRecord
import com.quavinor.nfcwriter.bean.TransportCardInfo
import com.quavinor.nfcwriter.nfc.ndefSdk.api.NfcSdk
import com.quavinor.nfcwriter.nfc.transportcard.TransportCardManager
import com.quavinor.nfcwriter.sim.IsoDepCard
import com.quavinor.nfcwriter.sim.NtagTag
import com.quavinor.nfcwriter.sim.SimulatedTag.Companion.hex
import com.quavinor.nfcwriter.utils.NfcUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The protocol values the NFC code sends and writes (NFC Forum Type 2 Tag, ISO 7816-4, ICAO 9303, EMV). */
@RunWith(RobolectricTestRunner::class)
class NfcProtocolTest {

    @Test
    fun formattingABlankNtagWritesTheCapabilityContainerAndAnEmptyNdefTlv() {
        // erase blanks the pages, and formatting must then fill pages 3 and 4.
        val ntag = NtagTag(213).erase()
        assertTrue(NfcUtils.formatNdefNew(ntag.tag()))
        assertArrayEquals(hex("E1101200"), ntag.page(3))
        assertArrayEquals(hex("0300FE00"), ntag.page(4))
    }

    @Test
    fun type2ReadAndWriteCommandsCarryAnNdefTlvBothWays() {
        val ntag = NtagTag(215)
        // The message is longer than 255 bytes, so its NDEF TLV needs the three-byte length form
        // and spans many pages.
        val message = NdefMessage(NdefRecord.createTextRecord("en", "x".repeat(300)))
        assertTrue(NfcSdk().write(ntag.tag(), message.toByteArray()).success)
        // readNdef parses the tag pages without using NfcSdk, so a pass shows the write really
        // stored the message.
        assertEquals(message, ntag.readNdef())
        assertArrayEquals(message.toByteArray(), NfcSdk().read(ntag.tag()).ndefData)
    }

    @Test
    fun passportAndPaymentProbesSelectTheirApplications() = runBlocking {
        val passport = IsoDepCard().apply { apps["A0000002471001"] = IsoDepCard.App(ByteArray(0)) }
        val bank = IsoDepCard().apply { apps["325041592E5359532E4444463031"] = IsoDepCard.App(ByteArray(0)) }
        // Each probe accepts only the card carrying its own application and rejects the other.
        assertTrue(NfcUtils.isPassport(IsoDep.get(passport.tag())))
        assertFalse(NfcUtils.isPassport(IsoDep.get(bank.tag())))
        assertTrue(NfcUtils.isBandcard(IsoDep.get(bank.tag())))
        assertFalse(NfcUtils.isBandcard(IsoDep.get(passport.tag())))
    }

    @Test
    fun shortPhysicalIdsAreZeroPaddedDecimals() {
        // The expected values match the hex bytes read in reverse order: 00 01 gives 1, padded to
        // 5 digits for two bytes.
        assertEquals("00001", NfcUtils.uid2BytesPhysicId("0100", 2))
        // In the same way, 00 01 02 gives 0x000102 = 258, padded to 8 digits for three bytes.
        assertEquals("00000258", NfcUtils.uid2BytesPhysicId("020100", 3))
    }

    @Test
    fun transitCardGivesNumberBalanceValidityAndTransactions() {
        val card = IsoDepCard().apply {
            apps["A000000632010105"] = IsoDepCard.App(ByteArray(0)).apply {
                // binaries is keyed by file id 0x15, and records by file id and record number.
                binaries[0x15] = hex("0000000000000000 0203 31044000000012345678 20200101 20301231 0000")
                // The balance is held in hundredths, so 1234 is shown as 12.34.
                balance = 1234
                records[0x18 to 1] = hex("0001 000000 000000C8 06 000000000001 20240102030405")
            }
        }
        val resources = RuntimeEnvironment.getApplication().resources
        val info = TransportCardManager.load(card.tag(), resources) as TransportCardInfo
        assertEquals(resources.getString(R.string.transport_card_cat), info.name)
        assertEquals(listOf("31044000000012345678", "12.34", "2020.01.01", "2030.12.31"), listOf(info.cardNo, info.balance, info.expiryDataStart, info.expiryDataEnd))
        assertEquals(listOf(ConsumptionRecord("2024-01-02 03:04:05", "-2.00")), info.consumptionRecordList)
        // A card without the transit application loads as null rather than throwing.
        assertNull(TransportCardManager.load(IsoDepCard().tag(), resources))
    }
}
