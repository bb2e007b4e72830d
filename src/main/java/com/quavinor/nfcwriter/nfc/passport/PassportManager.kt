package com.quavinor.nfcwriter.nfc.passport

import android.content.Context
import android.nfc.TagLostException
import android.nfc.tech.IsoDep
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.Passport
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import net.sf.scuba.smartcards.CardService
import net.sf.scuba.smartcards.CardServiceException
import net.sf.scuba.smartcards.CommandAPDU
import net.sf.scuba.smartcards.ResponseAPDU
import org.jmrtd.BACKey
import org.jmrtd.PassportService
import org.jmrtd.lds.SODFile
import org.jmrtd.lds.icao.DG14File
import org.jmrtd.lds.icao.DG1File
import org.jmrtd.lds.icao.DG2File
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.Signature
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Reads an e-passport (ICAO 9303) with JMRTD: Basic Access Control from the document number, birth
 * date and expiry date (yyMMdd), then DG1 (MRZ), DG2 (face) and the SOD.
 */
class PassportManager {

    /**
     * @return the stored passport, or null when the chip cannot be read with these keys
     */
    suspend fun readPassport(context: Context, isoDep: IsoDep, passportNo: String, birthday: String, expiry: String): Passport? {
        val passport = try {
            isoDep.timeout = 10000
            val service = PassportService(
                IsoDepCardService(isoDep), PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
                PassportService.DEFAULT_MAX_BLOCKSIZE, false, false
            )
            service.open()
            service.sendSelectApplet(false)
            service.doBAC(BACKey(passportNo, birthday, expiry))
            val dg1 = service.getInputStream(PassportService.EF_DG1).readBytes()
            val dg2 = service.getInputStream(PassportService.EF_DG2).readBytes()
            val sod = SODFile(service.getInputStream(PassportService.EF_SOD))
            val mrz = DG1File(dg1.inputStream()).mrzInfo
            // Passive authentication: the SOD must carry a valid signature of its document signer
            // certificate, and the data groups read must hash to the values it holds. (The
            // certificate is not traced to a country signing CA: the app holds no such CA list.)
            val digest = MessageDigest.getInstance(sod.digestAlgorithm)
            val signed = runCatching {
                Signature.getInstance(sod.digestEncryptionAlgorithm).run {
                    sod.digestEncryptionAlgorithmParams?.let { setParameter(it) }
                    initVerify(sod.docSigningCertificate)
                    update(sod.eContent)
                    verify(sod.encryptedDigest)
                }
            }.getOrDefault(false)
            val passive = signed && mapOf(1 to dg1, 2 to dg2).all { (dg, bytes) -> digest.digest(bytes).contentEquals(sod.dataGroupHashes[dg]) }
            // Chip authentication needs the chip's key from DG14, which not every passport has.
            // DG14 must hash to its SOD value, or a clone could offer a key of its own.
            val chip = if (sod.dataGroupHashes.containsKey(14)) runCatching {
                val dg14Bytes = service.getInputStream(PassportService.EF_DG14).readBytes()
                check(digest.digest(dg14Bytes).contentEquals(sod.dataGroupHashes[14]))
                val dg14 = DG14File(dg14Bytes.inputStream())
                val key = dg14.chipAuthenticationPublicKeyInfos.first()
                service.doEACCA(key.keyId, dg14.chipAuthenticationInfos.first().objectIdentifier, key.objectIdentifier, key.subjectPublicKey)
            }.isSuccess else null
            Passport().apply {
                cardType = CardType.TYPE_PASSPORT
                cardNO = mrz.documentNumber
                lastName = mrz.primaryIdentifier.replace("<", " ").trim()
                firstName = mrz.secondaryIdentifier.replace("<", " ").trim()
                gender = mrz.gender.toInt()
                nationality = mrz.nationality
                // A birth date lies in the past, so its two-digit year counts from 100 years ago.
                birthDay = SimpleDateFormat("yyMMdd", Locale.ROOT).apply {
                    set2DigitYearStart(Calendar.getInstance().apply { add(Calendar.YEAR, -100) }.time)
                }.parse(mrz.dateOfBirth)?.time
                expiredDate = SimpleDateFormat("yyMMdd", Locale.ROOT).parse(mrz.dateOfExpiry)?.time
                passiveAuth = getString(if (passive) R.string.vertify_success else R.string.vertify_failure)
                chipAuth = chip?.let { getString(if (it) R.string.vertify_success else R.string.vertify_failure) }
                imgPath = saveFace(DG2File(dg2.inputStream()), mrz.documentNumber)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                isoDep.close()
            } catch (ignored: Exception) {
            }
        } ?: return null
        NfcApplication.instance().repository?.insert(arrayOf(passport.getTagInfo()))?.firstOrNull()?.let { passport.id = it }
        return passport
    }

    /** Saves the first face image of DG2 (JPEG or JPEG 2000, as the chip holds it) in the cards folder. */
    private fun saveFace(dg2: DG2File, documentNumber: String): String? {
        val image = dg2.faceInfos.firstOrNull()?.faceImageInfos?.firstOrNull() ?: return null
        val extension = if (image.mimeType == "image/jpeg") "jpg" else "jp2"
        val file = File(FileUtils.getFileFromStorage(Constant.CARDS_DIR).apply { mkdirs() }, "passport_$documentNumber.$extension")
        image.imageInputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file.path
    }

    /** Lets JMRTD send its APDUs over Android's IsoDep. */
    private class IsoDepCardService(private val isoDep: IsoDep) : CardService() {
        override fun open() {
            if (!isoDep.isConnected) isoDep.connect()
        }

        override fun isOpen() = isoDep.isConnected

        override fun transmit(command: CommandAPDU): ResponseAPDU = try {
            ResponseAPDU(isoDep.transceive(command.bytes))
        } catch (e: IOException) {
            throw CardServiceException(e.message, e)
        }

        override fun getATR(): ByteArray? = isoDep.historicalBytes

        override fun close() = isoDep.close()

        override fun isConnectionLost(e: Exception) = e is TagLostException || e.cause is TagLostException
    }
}
