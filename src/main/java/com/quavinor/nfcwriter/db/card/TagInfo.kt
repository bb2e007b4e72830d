/*
 * Holds one stored card's basic data as a Room row. The cardInfo getter maps that row onto a
 * CardInfo bean. loadNdefMsg reads the card's NDEF records from a JSON file at cardFilePath, since
 * those records are not kept in the table. equals and hashCode use only the first thirteen
 * constructor fields and ignore writeable, canOnlyRead and cardJson. The no-argument copy resets
 * those three to their defaults.
 */
package com.quavinor.nfcwriter.db.card

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.bean.CardInfo
import com.quavinor.nfcwriter.bean.NdefRecordInfo
import com.quavinor.nfcwriter.nfc.ndef.NdefManager
import com.quavinor.nfcwriter.utils.FileUtils
import java.io.File

/**
 * 将IC卡信息抽出
 */
@Entity(tableName = TableName.TAG_INFO)
data class TagInfo(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var name: String? = null,
    @ColumnInfo(name = "create_time") var addTime: Long = 0,
    @ColumnInfo(name = "memory_size") var memorySize: Long = 0,
    @ColumnInfo(name = "sector_num") var sectorsNum: Int = 0,
    @ColumnInfo(name = "block_num") var blockNum: Int = 0,
    @ColumnInfo(name = "atqa") var ATQA: String? = null,
    @ColumnInfo(name = "sak") var SAK: String? = null,
    @ColumnInfo(name = "serial_no") var serialNO: String? = null,
    @ColumnInfo(name = "card_no") var cardNO: String? = null,
    @ColumnInfo(name = "card_type") var cardType: Int? = null,
    @ColumnInfo(name = "tech_info") var techInfo: String? = null,
    @ColumnInfo(name = "card_file_path") var cardFilePath: String? = null,
    var writeable: Boolean? = null,
    var canOnlyRead: Boolean? = null,
    var cardJson: String? = null
) {
    /**
     * Builds a new CardInfo on every read. cardNO becomes its id and the row id becomes dbId.
     * serialNO, cardType, techInfo and the three flags are not carried over.
     */
    val cardInfo: CardInfo get() {
        val cardInfo = CardInfo()
        cardInfo.id = cardNO
        cardInfo.SAK = SAK
        cardInfo.ATQA = ATQA
        cardInfo.addTime = addTime
        cardInfo.name = name
        cardInfo.filePath = cardFilePath
        cardInfo.sectorsNum = sectorsNum
        cardInfo.blockNum = blockNum
        cardInfo.memorySize = memorySize
        cardInfo.dbId = id
        return cardInfo
    }

    /**
     * Compares the thirteen fields in constructor order. Two rows that differ only in writeable,
     * canOnlyRead or cardJson count as equal, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TagInfo

        if (id != other.id) return false
        if (name != other.name) return false
        if (addTime != other.addTime) return false
        if (memorySize != other.memorySize) return false
        if (sectorsNum != other.sectorsNum) return false
        if (blockNum != other.blockNum) return false
        if (ATQA != other.ATQA) return false
        if (SAK != other.SAK) return false
        if (serialNO != other.serialNO) return false
        if (cardNO != other.cardNO) return false
        if (cardType != other.cardType) return false
        if (techInfo != other.techInfo) return false
        if (cardFilePath != other.cardFilePath) return false

        return true
    }

    /**
     * 复制基础信息，writeable、canOnlyRead、cardJson 取默认值
     */
    fun copy(): TagInfo {
        // The positional arguments fill the first thirteen parameters. writeable, canOnlyRead and
        // cardJson fall back to their null defaults.
        return TagInfo(
            id, name, addTime, memorySize, sectorsNum, blockNum, ATQA, SAK,
            serialNO, cardNO, cardType, techInfo, cardFilePath
        )
    }

    /**
     * Multiplies by 31 at each step and adds each field's hash, with 0 for a null id, null
     * cardType or any null string. For example, an all-default row hashes to 0, because 0L also
     * hashes to 0.
     */
    override fun hashCode(): Int {
        var result = id ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + addTime.hashCode()
        result = 31 * result + memorySize.hashCode()
        result = 31 * result + sectorsNum
        result = 31 * result + blockNum
        result = 31 * result + (ATQA?.hashCode() ?: 0)
        result = 31 * result + (SAK?.hashCode() ?: 0)
        result = 31 * result + (serialNO?.hashCode() ?: 0)
        result = 31 * result + (cardNO?.hashCode() ?: 0)
        result = 31 * result + (cardType ?: 0)
        result = 31 * result + (techInfo?.hashCode() ?: 0)
        result = 31 * result + (cardFilePath?.hashCode() ?: 0)
        return result
    }

    /**
     * Leaves cardJson out of the text.
     */
    override fun toString(): String {
        return "TagInfo(id=$id, name=$name, addTime=$addTime, memorySize=$memorySize" +
                ", sectorsNum=$sectorsNum, blockNum=$blockNum, ATQA=$ATQA, SAK=$SAK" +
                ", serialNO=$serialNO, cardNO=$cardNO, cardType=$cardType, techInfo=$techInfo" +
                ", cardFilePath=$cardFilePath, writeable=$writeable, canOnlyRead=$canOnlyRead)"
    }

    /**
     * 文件存储的部分，从文件中加载
     */
    fun loadNdefMsg(): List<NdefRecordInfo> {
        // Each early return gives an empty list instead of failing: when the path is null or
        // empty, the file is missing, or the file content is empty.
        if (cardFilePath.isNullOrEmpty()) {
            return listOf()
        }
        val file = File(cardFilePath!!)
        if (!file.exists()) {
            return listOf()
        }
        val readText = FileUtils.readFile(file)
        if (readText.isNullOrEmpty()) {
            return listOf()
        }

        // The file holds a JSON array of NdefRecordInfo. Each entry's msgType and cardJson are
        // passed to NdefManager, and the result is stored in that entry's cardInfo before the list
        // is returned.
        val cardDetailInfo =
            JsonUtil.jsonToArrayList(readText, NdefRecordInfo::class.java)
        cardDetailInfo.forEach {
            it.cardInfo = NdefManager.ndefJsonToMsg(it.msgType, it.cardJson)
        }
        return cardDetailInfo
    }
}
