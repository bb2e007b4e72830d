package com.quavinor.nfcwriter.bean

class TransportCardInfo : BaseCardInfo() {
    var name: String? = null
    var cardNo: String? = null
    var balance: String? = null
    var expiryDataStart: String? = null
    var expiryDataEnd: String? = null
    var consumptionRecordList: List<ConsumptionRecord>? = null
    var consumptionRecordListJson: String? = null
}
