package com.quavinor.nfcwriter.bean

data class ConsumptionRecord(
    var time: String? = null,
    var consumptionAmount: String? = null
)
