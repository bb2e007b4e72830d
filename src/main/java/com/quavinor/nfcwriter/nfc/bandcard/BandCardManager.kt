/*
 * Reads an EMV payment card over IsoDep and turns it into a stored BankCardInfo. getBandCard
 * validates the tag and has parseBandCard connect and run the EMV template reader. It then copies
 * card fields into BankCardInfo, looks up the bank name and icon in the application repository by
 * card-number prefix, and inserts the record. Every return is a Pair: either the card info with a
 * null message, or null with an error string. Any exception after the IsoDep lookup becomes the
 * band_parse_error message.
 */
package com.quavinor.nfcwriter.nfc.bandcard

import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.github.devnied.emvnfccard.model.EmvCard
import com.github.devnied.emvnfccard.parser.EmvTemplate
import com.github.devnied.emvnfccard.parser.IProvider
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.BankCardInfo
import com.quavinor.nfcwriter.ui.detail.BandCardDetailAdapter
import java.util.Arrays
import kotlin.math.min

object BandCardManager {
    suspend fun getBandCard(
        tag: Tag?
    ): Pair<BankCardInfo?, String?> {
        if (tag == null) {
            return Pair(null, getString(R.string.no_tag_found))
        }
        // 判断是否发现 IsoDep 类型 tag
        if (tag.techList == null || !tag.techList.contains(IsoDep::class.java.name)) {
            return Pair(null, getString(R.string.no_nfc_service_found))
        }
        // 获取 IsoDep Tag 连接
        val isoDep = IsoDep.get(tag) ?: return Pair(null, getString(R.string.no_nfc_service_found))
        try {
            // parseBandCard has already closed the connection when it returns, so all later work
            // uses only the parsed EmvCard.
            val provider = parseBandCard(isoDep) ?: return Pair(null, getString(R.string.band_parse_error))
            val bankCardNumber = provider.cardNumber
            // A card that parses but has no number counts as a parse failure, and nothing is
            // stored.
            if (bankCardNumber.isNullOrEmpty()) {
                return Pair(null, getString(R.string.band_parse_error))
            }

            val bankCardInfo = BankCardInfo()
            // 指定的 AID，表明当前发卡行的标识
            bankCardInfo.aid = Arrays.toString(provider.type.aid)
            // 银行卡号
            bankCardInfo.bankCarNumber = provider.cardNumber
            // 卡的有效期
            bankCardInfo.validData = provider.expireDate.time
            // 发卡行组织
            bankCardInfo.bankOrganization = provider.type.getName()
            // 发卡行卡种
            if (!provider.applications.isNullOrEmpty()) {
                // Only the first application's label is kept.
                bankCardInfo.bankCardType = provider.applications[0].applicationLabel
            }
            // 背景图
            bankCardInfo.bankBgRes = BandCardDetailAdapter.getRandomCardBg()
            var getIcon = false
            // 银行卡号过短，不匹配银行
            if (bankCardNumber.length <= 5) {
                getIcon = true
            } else {
                // 先匹配前面几位的银行卡号
                NfcApplication.instance().repository?.getBankMapInfo(bankCardNumber.substring(0, 5))?.let {
                    getIcon = true
                    when {
                        it.size == 1 -> {
                            bankCardInfo.bankName = it[0].bankName
                        }
                        it.size > 1 -> {
                            // With several candidates the prefix grows one digit at a time, from 6
                            // up to 8 or the number length. For example, number 6222021234 with
                            // candidates starting 622202 and 622208 leaves one match at i=6, so
                            // that name is taken. The loop stops without a name when no candidate
                            // matches, or when the longest prefix still leaves several.
                            var i = 6
                            while (i <= min(8, bankCardNumber.length)) {
                                val infos = it.filter { bankMapInfo -> bankMapInfo.bankNumber?.startsWith(bankCardNumber.substring(0, i)) == true }
                                if (infos.size == 1) {
                                    bankCardInfo.bankName = infos[0].bankName
                                    break
                                }
                                if (infos.isEmpty() || i == min(8, bankCardNumber.length)) {
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
            }
            // The icon comes from the first bank entry found by name; an empty result keeps
            // bankIcon unset.
            if (getIcon && !bankCardInfo.bankName.isNullOrEmpty()) {
                // 获取银行Icon
                NfcApplication.instance().repository?.getBankInfo(bankCardInfo.bankName!!)?.let {
                    if (it.isNotEmpty()) {
                        bankCardInfo.bankIcon = it[0].bankIcon
                    }
                }
            }
            // 插入数据
            val id = NfcApplication.instance().repository?.insert(arrayOf(bankCardInfo.tagInfo))
            if (!id.isNullOrEmpty()) {
                bankCardInfo.dbId = id[0]
            }
            return Pair(bankCardInfo, null)
        } catch (e: Exception) {
            e.printStackTrace()
            return Pair(null, getString(R.string.band_parse_error))
        }
    }

    /**
     * Applies the same IsoDep check that getBandCard starts with, without connecting.
     */
    fun isSupportBandCard(tag: Tag?): Boolean {
        return if (tag == null || tag.techList == null || !tag.techList.contains(IsoDep::class.java.name)) {
            false
        } else {
            true
        }
    }

    /**
     * 读取银行卡信息
     */
    private fun parseBandCard(isoDep: IsoDep): EmvCard? {
        return try {
            // The finally block always closes the connection, whether reading succeeds, yields
            // null or throws. Exceptions are printed and turned into null, which getBandCard
            // reports as band_parse_error.
            isoDep.connect()
            // 设置超时时间
            isoDep.timeout = 6000
            val provider: IProvider = BandCardProvider(isoDep)
            // Reads contactless, tries every AID and reads transactions, skips CPLC and keeps the
            // library's default parsers.
            val config =
                EmvTemplate.Config().setContactLess(true).setReadAllAids(true).setReadTransactions(true).setReadCplc(false).setRemoveDefaultParsers(false).setReadAt(true)
            val parser =
                EmvTemplate.Builder().setProvider(provider).setConfig(config).build()

            // The safe call means a null parser yields a null card rather than an exception.
            val card = parser?.readEmvCard()
            card
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } finally {
            try {
                isoDep.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
