/*
 * Holds a bank card's details and converts them into either a CardInfo or a TagInfo database row.
 * Both are stamped with the current time.
 */
package com.quavinor.nfcwriter.bean

import com.quavinor.core.extension.string
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType

class BankCardInfo : BaseCardInfo() {

    var bankName: String? = ""
    var dbId: Long? = null
    var bankCarNumber: String? = null
    var validData: Long? = null
    var bankOrganization: String? = null
    var bankCardType: String? = null

    var bankBgRes: String? = null
    var bankIcon: String? = ""

    var aid: String? = null

    fun getCardInfo(): CardInfo {
        val cardInfo = CardInfo()
        cardInfo.addTime = System.currentTimeMillis()
        // The card number doubles as the CardInfo id, and the name is always the generic bank card
        // string.
        cardInfo.id = bankCarNumber
        cardInfo.cardType = CardType.TYPE_BANK_CARD
        cardInfo.name = R.string.bank_card.string
        return cardInfo
    }

    /**
     * Recomputed on each access: the whole object is serialized to JSON, and the bank card string
     * stands in only when bankName is null.
     */
    val tagInfo: TagInfo get() {
        return TagInfo(cardJson = JsonUtil.beanToJson(this), cardNO = bankCarNumber, addTime = System.currentTimeMillis(),
            cardType = CardType.TYPE_BANK_CARD.type, name = bankName ?: R.string.bank_card.string)
    }
}
