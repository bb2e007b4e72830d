/*
 * Builds records with MessageWrapProcessor, using the same type names the write tab passes, and
 * checks they read back as the same values. decode parses the records with Message and sends each
 * one to NdefDecoderProcessor under the key its record class needs. It returns one result per
 * record, in input order, so a test can index them. Text records yield their text, and any record
 * class without a case is returned unchanged so it can be compared as it is.
 */
package com.quavinor.nfcwriter.nfc

import android.nfc.NdefMessage
import android.nfc.NdefRecord
import com.quavinor.nfcwriter.bean.BlueToothMsg
import com.quavinor.nfcwriter.bean.EmailNdefMsg
import com.quavinor.nfcwriter.bean.ExternalType
import com.quavinor.nfcwriter.bean.OtherMsg
import com.quavinor.nfcwriter.bean.SmsMsg
import com.quavinor.nfcwriter.bean.StartAppMsg
import com.quavinor.nfcwriter.bean.TelNdefMsg
import com.quavinor.nfcwriter.bean.UrlMsg
import com.quavinor.nfcwriter.bean.VCardMsg
import com.quavinor.nfcwriter.bean.WifiMsg
import com.quavinor.nfcwriter.nfc.ndef.AbsoluteUriRecord
import com.quavinor.nfcwriter.nfc.ndef.EmptyRecord
import com.quavinor.nfcwriter.nfc.ndef.Message
import com.quavinor.nfcwriter.nfc.ndef.MimeRecord
import com.quavinor.nfcwriter.nfc.ndef.decode.NdefDecoderProcessor
import com.quavinor.nfcwriter.nfc.ndef.externaltype.AndroidApplicationRecord
import com.quavinor.nfcwriter.nfc.ndef.externaltype.GenericExternalTypeRecord
import com.quavinor.nfcwriter.nfc.ndef.wellknown.TextRecord
import com.quavinor.nfcwriter.nfc.ndef.wellknown.UriRecord
import com.quavinor.nfcwriter.nfc.ndef.wrapper.MessageWrapProcessor
import com.quavinor.nfcwriter.nfc.xiaomi.HandoffAppData
import com.quavinor.nfcwriter.nfc.xiaomi.MiConnectProtocol
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the write tab wraps reads back, with the decoder keys MainViewModel.processNdefMsg uses. */
@RunWith(RobolectricTestRunner::class)
class NdefRoundTripTest {

    /**
     * The varargs are copied into an array, and their order follows each type's fields as the
     * asserts list them.
     */
    private fun wrap(type: String, vararg info: String) = MessageWrapProcessor.instance.wrap(type, arrayOf(*info))

    private fun decode(vararg records: NdefRecord): List<Any?> = Message(NdefMessage(arrayOf(*records))).map { r ->
        val decoder = NdefDecoderProcessor.instance
        when (r) {
            is MimeRecord -> decoder.decode(r.mimeType, r.data, r)
            is AndroidApplicationRecord -> decoder.decode("android.com:pkg", r.packageName.toByteArray())
            is UriRecord -> decoder.decode(String(AbsoluteUriRecord.TYPE), r.uri.toString().toByteArray())
            is AbsoluteUriRecord -> decoder.decode(AbsoluteUriRecord.TYPE[0].toString(), r.uri.toByteArray())
            is TextRecord -> r.text
            is GenericExternalTypeRecord -> (decoder.decode("externalType", r.data) as ExternalType).apply { domain = r.domain }
            else -> r
        }
    }

    @Test
    fun textAndUriRecordsDecodeToTheValuesWritten() {
        val d = decode(
            wrap("type_text", "zh", "你好"), wrap("type_url", "https://example.com/a"), wrap("type_tel", "13800138000"),
            wrap("type_email", "a@b.com", "Hi", "Body"), wrap("type_sms", "10086", "CXLL"),
            NdefRecord(NdefRecord.TNF_ABSOLUTE_URI, "https://example.com/abs".toByteArray(), ByteArray(0), ByteArray(0))
        )
        assertEquals("你好", d[0])
        assertEquals("https://example.com/a", (d[1] as UrlMsg).url)
        assertEquals("13800138000", (d[2] as TelNdefMsg).telephone)
        with(d[3] as EmailNdefMsg) { assertEquals(listOf("a@b.com", "Hi", "Body"), listOf(email, subject, body)) }
        with(d[4] as SmsMsg) { assertEquals(listOf("10086", "CXLL"), listOf(contact, msg)) }
        assertEquals("https://example.com/abs", (d[5] as UrlMsg).url)
    }

    @Test
    fun mimeAndApplicationRecordsDecodeToTheValuesWritten() {
        val d = decode(
            wrap("type_vcard", "张三", "Quavinor", "13800138000", "a@b.com"),
            wrap("type_wifi", "HomeNet", "secret123", "", "AES"),
            wrap("type_blt", "AA:BB:CC:DD:EE:FF"),
            wrap("type_start_app", "com.example.app"),
            wrap("type_picture", "nw1/2", "https://example.com/p.jpg")
        )
        with(d[0] as VCardMsg) { assertEquals(listOf("张三", "Quavinor", "13800138000", "a@b.com"), listOf(name, company, phone, email)) }
        with(d[1] as WifiMsg) { assertEquals(listOf("HomeNet", "secret123", "Open", "AES"), listOf(ssid, psw, authType, encryptType)) }
        assertEquals("AA:BB:CC:DD:EE:FF", (d[2] as BlueToothMsg).macAddr)
        assertEquals("com.example.app", (d[3] as StartAppMsg).packageName)
        with(d[4] as OtherMsg) { assertEquals(listOf("nw1/2", "https://example.com/p.jpg"), listOf(mimeType, data)) }
    }

    @Test
    fun xiaomiHandoffRecordCarriesTheDeviceMacInItsMiConnectPayload() {
        // The arguments are the device type's value as text, the MAC address and a true flag.
        val record = wrap("type_connect_to_xiaomi", HandoffAppData.DeviceType.PC.value.toString(), "AA:BB:CC:DD:EE:FF", "true")
        assertEquals("com.xiaomi.mi_connect_service", (decode(record).single() as ExternalType).domain)
        // The payload is a protobuf Container; the inner data reports version 1.13 and holds the
        // MAC in its first apps entry.
        val payload = MiConnectProtocol.Container.parseFrom(record.payload).data
        assertEquals(listOf(1, 13), listOf(payload.versionMajor, payload.versionMinor))
        assertTrue(payload.getAppsData(0).toStringUtf8().contains("AA:BB:CC:DD:EE:FF"))
    }

    @Test
    fun emptyAndUnknownRecordsAreToldApart() {
        // An empty smart poster matches no decode case, so it comes back unchanged.
        val smartPoster = NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_SMART_POSTER, ByteArray(0), ByteArray(0))
        val d = decode(wrap("type_empty"), smartPoster)
        // assertSame holds because EmptyRecord is a single object.
        assertSame(EmptyRecord, d[0])
        assertEquals(smartPoster, d[1])
    }
}
