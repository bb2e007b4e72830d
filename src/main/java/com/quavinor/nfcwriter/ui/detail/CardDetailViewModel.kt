/*
 * Turns a stored JSON string into a card info object and publishes it through LiveData for the
 * detail screen. parse picks a parser by CardType, runs it in viewModelScope and posts the result
 * to cardInfo, which observers receive on the main thread. An empty, null or unparsable message
 * posts null, except on the NDEF path, which always posts an object. The class also copies a card
 * image file into the device album and asks the application repository about collections. Those
 * calls are suspend functions, so callers must run them from a coroutine.
 */
package com.quavinor.nfcwriter.ui.detail

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.core.extension.copyToAlbum
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.bean.BankCardInfo
import com.quavinor.nfcwriter.bean.BaseCardInfo
import com.quavinor.nfcwriter.bean.CardInfo
import com.quavinor.nfcwriter.bean.NdefMsg
import com.quavinor.nfcwriter.bean.NdefRecordInfo
import com.quavinor.nfcwriter.bean.Passport
import com.quavinor.nfcwriter.bean.TextMsg
import com.quavinor.nfcwriter.bean.TransportCardInfo
import com.quavinor.nfcwriter.bean.UnSupportCardInfo
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.ndef.NdefManager
import com.quavinor.nfcwriter.utils.FileUtils
import kotlinx.coroutines.launch
import java.io.File

class CardDetailViewModel : ViewModel() {
    /**
     * Receives exactly one value per parse call, which can be null.
     */
    var cardInfo: MutableLiveData<BaseCardInfo> = MutableLiveData()

    /**
     * Only TYPE_PASSPORT, UNKNOWN and TYPE_ALL check for an empty message up front. The other
     * parsers pass the message straight to JsonUtil.
     */
    fun parse(msg: String?, cardType: CardType) {
        viewModelScope.launch {
            val info: BaseCardInfo? = when (cardType) {
                CardType.TYPE_PASSPORT -> {
                    parsePassport(msg)
                }

                CardType.TYPE_TRANSPORT -> {
                    parseTransport(msg)
                }

                CardType.TYPE_MIFARE_CLASSIC -> {
                    parseMifareClassic(msg)
                }

                CardType.TYPE_NDEF -> {
                    parseNdefMsg(msg)
                }

                CardType.TYPE_BANK_CARD -> {
                    parseBandCard(msg)
                }

                CardType.UNKNOWN, CardType.TYPE_ALL -> {
                    parseUnknown(msg)
                }
            }
            cardInfo.postValue(info)
        }
    }

    /**
     * Used for both UNKNOWN and TYPE_ALL, so tags that fit no other type are still shown.
     */
    private fun parseUnknown(msg: String?): UnSupportCardInfo? {
        if (!msg.isNullOrEmpty()) {
            return JsonUtil.jsonToBean(msg, UnSupportCardInfo::class.java)
        }
        return null
    }

    /**
     * The message holds a TagInfo whose cardFilePath points to a file containing a JSON array of
     * NdefRecordInfo. The result always has one extra text record describing the tag at index 0,
     * ahead of the stored records. If the file is missing or empty, the NdefMsg comes back with no
     * records set. A null cardFilePath throws.
     */
    private fun parseNdefMsg(msg: String?): NdefMsg {
        var ndef = NdefMsg()
        if (!msg.isNullOrEmpty()) {
            val tagInfo = JsonUtil.jsonToBean(msg, TagInfo::class.java)
            if (tagInfo != null) {
                val ndefRecords = File(tagInfo.cardFilePath!!)
                if (ndefRecords.exists()) {
                    val ndefContent = FileUtils.readFile(ndefRecords)
                    if (!ndefContent.isNullOrEmpty()) {
                        val records = JsonUtil.jsonToArrayList(ndefContent, NdefRecordInfo::class.java)
                        // Rebuilds each record's cardInfo object from its stored msgType and
                        // cardJson.
                        for (record in records) {
                            record.cardInfo = NdefManager.ndefJsonToMsg(
                                record.msgType,
                                record.cardJson
                            )
                        }
                        val textMsg = TextMsg().apply {
                            cardId = tagInfo.cardNO
                            cardName = tagInfo.name
                            canOnlyRead = tagInfo.canOnlyRead
                            isWritable = tagInfo.writeable
                            sak = tagInfo.SAK
                            atqa = tagInfo.ATQA
                            memorySize = tagInfo.memorySize
                        }

                        val record = NdefRecordInfo().apply {
                            cardInfo = textMsg
                            // Serialises the synthetic text record, so its cardJson matches
                            // cardInfo the same way the stored records do.
                            cardJson = JsonUtil.beanToJson(textMsg)
                            msgType = "type_text"
                            this.tagInfo = tagInfo
                        }

                        val newRecords = records.toMutableList()
                        newRecords.add(0, record)

                        ndef.ndefRecords = newRecords
                    }
                }
            }
        }
        return ndef
    }

    private fun parsePassport(msg: String?): Passport? {
        if (!msg.isNullOrEmpty()) {
            return JsonUtil.jsonToBean(msg, Passport::class.java)
        }
        return null
    }

    private fun parseMifareClassic(msg: String?): BaseCardInfo? {
        val mifareInfo = JsonUtil.jsonToBean(msg, CardInfo::class.java)
        // loadContent runs only when parsing succeeded. A null result is returned and posted
        // unchanged.
        mifareInfo?.loadContent()
        return mifareInfo
    }

    private fun parseTransport(msg: String?): BaseCardInfo? {
        return JsonUtil.jsonToBean(msg, TransportCardInfo::class.java)
    }

    fun parseBandCard(msg: String?): BaseCardInfo? {
        return JsonUtil.jsonToBean(msg, BankCardInfo::class.java)
    }

    suspend fun saveImage(context: Context, filePath: String?): Boolean {
        if (!filePath.isNullOrEmpty()) {
            val srcPath = File(filePath)
            if (srcPath.exists()) {
                // Keeps the text after the last slash, so "/a/b/img.png" gives "img.png". A path
                // without a slash gives lastIndexOf -1 plus 1, which is 0, so the whole path is
                // used.
                val name = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length)
                val saveImageResult = srcPath.copyToAlbum(context, name, null)
                // Reports success only when copyToAlbum returns a non-null result. A missing or
                // empty path returns false without copying.
                return saveImageResult != null
            }
        }
        return false
    }

    suspend fun shouldShowCollectBtn(id: Int): Boolean {
        // With no repository, the card counts as not collected, so the collect button is shown.
        val hasCollection = NfcApplication.instance().repository?.hasCollection(id) ?: false
        return !hasCollection
    }

    suspend fun addCollect(cardId: Int) {
        // Does nothing when the repository is null.
        NfcApplication.instance().repository?.addCollection(cardId)
    }
}
