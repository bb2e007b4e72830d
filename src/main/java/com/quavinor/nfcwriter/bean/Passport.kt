/*
 * Stores passport fields read from a card, such as number, dates, names, auth results and image
 * path, and converts them into a TagInfo record. getTagInfo copies the card number and image path
 * into that record, stamps it with the current time, and stores the whole object in serialized
 * form through JsonUtil.
 */
package com.quavinor.nfcwriter.bean

import com.quavinor.core.extension.getString
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType

class Passport : BaseCardInfo() {

    var id: Long? = null

    var cardNO: String? = null//卡号

    var birthDay: Long? = null//出生年月日

    var expiredDate: Long? = null//过期时间

    var firstName: String? = null//名字

    var lastName: String? = null//姓

    var gender: Int? = null//性别

    var keyState: String? = null //密钥状态

    var nationality: String? = null//国籍

    var passiveAuth: String? = null//结果检测 被动认证
    var chipAuth: String? = null//结果检测

    var imgPath: String? = null

    /**
     * id is not printed, so two passports that differ only in id give the same text.
     */
    override fun toString(): String {
        return "Passport(" +
                "cardNO=$cardNO, " +
                "birthDay=$birthDay, " +
                "expiredDate=$expiredDate, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "gender=$gender, " +
                "keyState=$keyState, " +
                "nationality=$nationality, " +
                "passiveAuth=$passiveAuth, " +
                "chipAuth=$chipAuth, " +
                "imgPath=$imgPath)"
    }

    fun getTagInfo(): TagInfo {
        return TagInfo().apply {
            cardNO = this@Passport.cardNO
            // Name and cardType are fixed passport values, not taken from this object's fields.
            name = getString(R.string.pass_port)
            cardType = CardType.TYPE_PASSPORT.type
            cardFilePath = this@Passport.imgPath
            addTime = System.currentTimeMillis()
            // Unlike the single fields copied above, this keeps the whole passport as JSON.
            cardJson = JsonUtil.beanToJson(this@Passport)
        }
    }

}
