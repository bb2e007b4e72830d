/*
 * Holds a card's details in a mutable record whose properties all default to null or zero, so an
 * instance can be built empty and filled in field by field.
 */
package com.quavinor.nfcwriter.db

/**
 * As a data class, equals and copy cover all eighteen properties, so two records that differ only
 * in addTime are not equal.
 */
data class CollectCardInfo(
    var id: Int? = null,
    var name: String? = null,
    var createTime: Long = 0,
    var memorySize: Long = 0,
    var sectorsNum: Int = 0,
    var blockNum: Int = 0,
    var ATQA: String? = null,
    var SAK: String? = null,

    var serialNO: String? = null,
    var cardNO: String? = null,
    var cardType: Int? = null,
    var techInfo: String? = null,
    var cardFilePath: String? = null,
    var writeable: Boolean? = null,
    var canOnlyRead: Boolean? = null,
    var cardJson: String? = null,
    var cardId: Int? = null,
    var addTime: Long = 0
)
