// Simulated ISO-DEP applications (test stand-in): an EMV payment application and an ICAO 9303 passport chip with BAC.
package com.quavinor.nfcwriter.sim

import com.quavinor.nfcwriter.sim.IsoDepCard.Companion.SW_OK
import com.quavinor.nfcwriter.sim.IsoDepCard.Companion.tlv
import com.quavinor.nfcwriter.sim.IsoDepCard.Companion.toHex
import com.quavinor.nfcwriter.sim.SimulatedTag.Companion.hex
import java.io.ByteArrayInputStream
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random
import net.sf.scuba.data.Gender
import org.bouncycastle.asn1.ASN1Encodable
import org.bouncycastle.asn1.ASN1Integer
import org.bouncycastle.asn1.DERBitString
import org.bouncycastle.asn1.DERNull
import org.bouncycastle.asn1.DERSequence
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AlgorithmIdentifier
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo
import org.bouncycastle.asn1.x509.Time
import org.bouncycastle.asn1.x509.V1TBSCertificateGenerator
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import org.jmrtd.lds.icao.MRZInfo
import org.jmrtd.lds.iso19794.FaceImageInfo
import org.jmrtd.lds.iso19794.FaceInfo

/**
 * EMV contactless application [aid] listed in the PPSE; its GPO answers an AFL naming SFI 1 record 1, which holds
 * track 2 equivalent data: card number [pan] and expiry [expiry] (YYMM).
 */
fun IsoDepCard.addPaymentApp(aid: String, label: String, pan: String, expiry: String) = apply {
    val ppse = "2PAY.SYS.DDF01".toByteArray()
    val entry = tlv("4F", hex(aid)) + tlv("50", label.toByteArray()) + tlv("87", byteArrayOf(1))
    apps[ppse.toHex()] = IsoDepCard.App(tlv("6F", tlv("84", ppse) + tlv("A5", tlv("BF0C", tlv("61", entry)))))
    apps[aid] = IsoDepCard.App(tlv("6F", tlv("84", hex(aid)) + tlv("A5", tlv("50", label.toByteArray())))).apply {
        gpo = tlv("77", tlv("82", hex("1980")) + tlv("94", hex("08010100")))
        val track2 = "${pan}D${expiry}2010000000000".let { if (it.length % 2 == 1) it + "F" else it }
        records[1 to 1] = tlv("70", tlv("57", hex(track2)))
    }
}

/**
 * ICAO 9303 LDS application with DG1 (MRZ), DG2 (face) and a signed SOD ([forgedSod]: signed with another key). Files are read only through secure messaging
 * after Basic Access Control with keys derived from the chip's own MRZ (number, birth and expiry dates as yyMMdd).
 */
fun IsoDepCard.addPassport(number: String, birth: String, expiry: String, surname: String, givenNames: String, forgedSod: Boolean = false) = apply {
    // Issuing state and nationality are always CHN, sex is always male and optional data is empty,
    // whatever the caller passes.
    val mrz = MRZInfo("P<", "CHN", surname, givenNames, number, "CHN", birth, Gender.MALE, expiry, "")
    val jpeg = hex("FFD8FFD9")
    // The face is 1 by 1 pixels with a four-byte image, not a real photograph.
    val face = FaceImageInfo(Gender.MALE, FaceImageInfo.EyeColor.UNSPECIFIED, 0, 0, 0, IntArray(3), IntArray(3), 0, 0, 0, 0, 0,
        emptyArray(), 1, 1, ByteArrayInputStream(jpeg), jpeg.size, FaceImageInfo.IMAGE_DATA_TYPE_JPEG)
    val dg1 = DG1File(mrz).encoded
    val dg2 = DG2File(listOf(FaceInfo(listOf(face)))).encoded
    val sha = MessageDigest.getInstance("SHA-256")
    // The document signer is a self-signed version 1 certificate with a 1024-bit RSA key, made
    // afresh on each call; a real chip's is a version 3 certificate issued by its country's CSCA.
    val key = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
    val tbs = V1TBSCertificateGenerator().apply {
        setSerialNumber(ASN1Integer(1)); setIssuer(X500Name("CN=DS")); setSubject(X500Name("CN=DS"))
        setStartDate(Time(Date(0))); setEndDate(Time(Date(4102444800000)))
        setSignature(AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE))
        setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.public.encoded))
    }.generateTBSCertificate()
    val signature = Signature.getInstance("SHA256withRSA").run { initSign(key.private); update(tbs.encoded); sign() }
    val cert = CertificateFactory.getInstance("X.509").generateCertificate(
        ByteArrayInputStream(DERSequence(arrayOf<ASN1Encodable>(tbs, tbs.signature, DERBitString(signature))).encoded)) as X509Certificate
    // A forged SOD holds the right hashes but is signed with a key other than its certificate's.
    val signer = if (forgedSod) KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair() else key
    val sod = SODFile("SHA-256", "SHA256withRSA", mapOf(1 to sha.digest(dg1), 2 to sha.digest(dg2)), signer.private, cert).encoded
    // Only DG1, DG2 and the SOD are put here, with no EF.COM, which a real LDS application
    // carries.
    apps["A0000002471001"] = IsoDepCard.App(ByteArray(0)).apply {
        files[0x0101] = dg1; files[0x0102] = dg2; files[0x011D] = sod
        handler = Bac(this@addPassport, "${cd(number.padEnd(9, '<'))}${cd(birth)}${cd(expiry)}")::answer
    }
}

private fun cd(field: String) = field + field.foldIndexed(0) { i, sum, c ->
    sum + intArrayOf(7, 3, 1)[i % 3] * when (c) { '<' -> 0; in '0'..'9' -> c - '0'; else -> c - 'A' + 10 }
} % 10

/** BAC (GET CHALLENGE, MUTUAL AUTHENTICATE) and secure messaging (3DES, retail MAC) of a passport chip. */
private class Bac(private val card: IsoDepCard, mrzInformation: String) {
    private val seed = MessageDigest.getInstance("SHA-1").digest(mrzInformation.toByteArray()).copyOf(16)
    private var rndIc = ByteArray(8)
    private var session: Array<ByteArray>? = null
    private var unwrapped = false

    fun answer(apdu: ByteArray): ByteArray? = when {
        unwrapped -> null
        apdu[0].toInt() and 0x0C == 0x0C -> secure(apdu)
        apdu[1] == 0x84.toByte() -> Random.nextBytes(8).also { rndIc = it } + SW_OK
        apdu[1] == 0x82.toByte() -> authenticate(apdu.copyOfRange(5, 45))
        apdu[1] == 0xB0.toByte() -> byteArrayOf(0x69, 0x82.toByte())
        else -> null
    }

    private fun authenticate(data: ByteArray): ByteArray {
        val kEnc = key(seed, 1); val kMac = key(seed, 2)
        val e = data.copyOf(32)
        if (!mac(kMac, e).contentEquals(data.copyOfRange(32, 40))) return byteArrayOf(0x63, 0x00)
        val s = des(kEnc, Cipher.DECRYPT_MODE, e)
        if (!s.copyOfRange(8, 16).contentEquals(rndIc)) return byteArrayOf(0x63, 0x00)
        val kIc = Random.nextBytes(16)
        val r = des(kEnc, Cipher.ENCRYPT_MODE, rndIc + s.copyOf(8) + kIc)
        val sessionSeed = ByteArray(16) { (s[16 + it].toInt() xor kIc[it].toInt()).toByte() }
        session = arrayOf(key(sessionSeed, 1), key(sessionSeed, 2), rndIc.copyOfRange(4, 8) + s.copyOfRange(4, 8))
        return r + mac(kMac, r) + SW_OK
    }

    private fun secure(apdu: ByteArray): ByteArray {
        val (kEnc, kMac, ssc) = session ?: return byteArrayOf(0x69, 0x88.toByte())
        val body = apdu.copyOfRange(5, 5 + (apdu[4].toInt() and 0xFF))
        val objects = linkedMapOf<Int, ByteArray>()
        var macStart = body.size
        var i = 0
        while (i < body.size) {
            val tag = body[i].toInt() and 0xFF
            var len = body[i + 1].toInt() and 0xFF; var start = i + 2
            if (len == 0x81) { len = body[i + 2].toInt() and 0xFF; start = i + 3 }
            if (tag == 0x8E) macStart = i
            objects[tag] = body.copyOfRange(start, start + len)
            i = start + len
        }
        increment(ssc)
        if (!mac(kMac, ssc + pad(apdu.copyOf(4)) + body.copyOf(macStart)).contentEquals(objects[0x8E])) return byteArrayOf(0x69, 0x88.toByte())
        val data = objects[0x87]?.let { unpad(des(kEnc, Cipher.DECRYPT_MODE, it.copyOfRange(1, it.size))) } ?: ByteArray(0)
        val plain = byteArrayOf(0, apdu[1], apdu[2], apdu[3]) + (if (data.isEmpty()) data else byteArrayOf(data.size.toByte()) + data) +
            (objects[0x97] ?: ByteArray(0))
        unwrapped = true
        val response = try { card.transceive(0, plain, false).responseOrThrow } finally { unwrapped = false }
        increment(ssc)
        val out = response.copyOf(response.size - 2)
        val do87 = if (out.isEmpty()) out else tlv("87", byteArrayOf(1) + des(kEnc, Cipher.ENCRYPT_MODE, pad(out)))
        val do99 = tlv("99", response.copyOfRange(response.size - 2, response.size))
        return do87 + do99 + tlv("8E", mac(kMac, ssc + do87 + do99)) + SW_OK
    }

    private fun key(seed: ByteArray, counter: Int) = MessageDigest.getInstance("SHA-1").digest(seed + byteArrayOf(0, 0, 0, counter.toByte())).copyOf(16)
    private fun des(key: ByteArray, mode: Int, data: ByteArray): ByteArray = Cipher.getInstance("DESede/CBC/NoPadding").run {
        init(mode, SecretKeySpec(key + key.copyOf(8), "DESede"), IvParameterSpec(ByteArray(8))); doFinal(data)
    }
    private fun mac(key: ByteArray, data: ByteArray): ByteArray = Mac.getInstance("ISO9797ALG3WITHISO7816-4PADDING", BouncyCastleProvider()).run {
        init(SecretKeySpec(key, "DESede")); doFinal(data)
    }
    private fun pad(data: ByteArray) = data + 0x80.toByte() + ByteArray(7 - data.size % 8)
    private fun unpad(data: ByteArray) = data.copyOf(data.indexOfLast { it == 0x80.toByte() })
    private fun increment(ssc: ByteArray) { var i = 7; while (i >= 0 && ++ssc[i] == 0.toByte()) i-- }
}
