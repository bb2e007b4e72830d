/*
 * Holds nullable card properties (atqa, sak, rfTech, cardNO, memory, supported techs, read and
 * write flags), all null until assigned.
 */
package com.quavinor.nfcwriter.bean

class UnSupportCardInfo : BaseCardInfo() {
    var atqa: String? = null
    var rfTech: String? = null
    var cardNO: String? = null
    var sak: String? = null
    var canReadOnly: Boolean? = null
    var writeAble: Boolean? = null
    var memory: String? = null
    var supportTechList: String? = null
}
