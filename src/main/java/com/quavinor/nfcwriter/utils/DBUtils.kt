/*
 * Fills the repository's bank table and card-prefix table from the two built-in arrays, and reads
 * the card list kept in preferences.
 */
package com.quavinor.nfcwriter.utils

import android.content.Context
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.bean.CardInfo
import com.quavinor.nfcwriter.db.bankinfo.BankInfo
import com.quavinor.nfcwriter.db.bankmap.BankMapInfo

object DBUtils {

    /**
     * Cards saved by the versions before the Room database (a serialized list in preferences).
     */
    fun getCardList(context: Context): List<CardInfo>? =
        PreferenceUtils.retrieveObject<List<CardInfo>>(context, "card_info", "card_list")

    // bank name, code, logo file under assets/card_logo
    private val BANKS = arrayOf(
        arrayOf("中国工商银行", "ICBC", "icbc.png"),
        arrayOf("中国农业银行", "ABC", "abc.png"),
        arrayOf("中国银行", "BOC", "boc.png"),
        arrayOf("中国建设银行", "CCB", "ccb.png"),
        arrayOf("交通银行", "BOCOM", "bocom.png"),
        arrayOf("招商银行", "CMB", "cmb.png"),
        arrayOf("中国邮政储蓄银行", "PSBC", "psbc.png")
    )

    // card number prefix (BIN), bank name, card type
    private val BINS = arrayOf(
        arrayOf("622202", "中国工商银行", "借记卡"),
        arrayOf("621226", "中国工商银行", "借记卡"),
        arrayOf("622848", "中国农业银行", "借记卡"),
        arrayOf("621661", "中国银行", "借记卡"),
        arrayOf("621700", "中国建设银行", "借记卡"),
        arrayOf("622262", "交通银行", "借记卡"),
        arrayOf("622588", "招商银行", "借记卡"),
        arrayOf("621799", "中国邮政储蓄银行", "借记卡")
    )

    /**
     * Does nothing when the application has no repository, and inserts only into an empty table,
     * so calling it again adds no duplicates. bankId gets the same code as bankCode, and all seven
     * banks go in one insert call.
     */
    suspend fun initBankInfo() {
        val repository = NfcApplication.instance().repository ?: return
        if (repository.getBankInfoCount() > 0) return
        repository.insert(BANKS.map { BankInfo(bankName = it[0], bankCode = it[1], bankId = it[1], bankIcon = it[2]) }.toTypedArray())
    }

    /**
     * Follows the same pattern for the prefix table: it is skipped when the repository is null or
     * the table already has rows. Each row's bank name is the same string used in BANKS.
     */
    suspend fun initBankMapInfo() {
        val repository = NfcApplication.instance().repository ?: return
        if (repository.getBankMapInfoCount() > 0) return
        repository.insert(BINS.map { BankMapInfo(bankNumber = it[0], bankName = it[1], bankCardType = it[2]) }.toTypedArray())
    }
}
