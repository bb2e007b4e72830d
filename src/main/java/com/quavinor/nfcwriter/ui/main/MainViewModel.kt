/*
 * Turns tags read by the NFC layer into detail screens and stored records, and runs related
 * housekeeping. processNfcDataRead dispatches on card type, and NDEF messages go through
 * processNdefMsg, which decodes each record into an NdefRecordInfo holding a message type and
 * JSON. addNdefDataToDB then writes that JSON to a file and a TagInfo row on the IO dispatcher
 * before opening the detail screen on the main thread with the new row id. Other methods delete
 * stored tags with their files, start backup or restore when logged in, build link strings, map
 * URL schemes to package names and reopen saved rows. The coroutine work in deleteTag and
 * addNdefDataToDB runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package com.quavinor.nfcwriter.ui.main

import android.content.Context
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.core.extension.getString
import com.quavinor.core.util.JsonUtil
import com.quavinor.core.util.StringUtils
import com.quavinor.core.config.LocalConfig
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.BaseCardInfo
import com.quavinor.nfcwriter.bean.ExternalType
import com.quavinor.nfcwriter.bean.NdefRecordInfo
import com.quavinor.nfcwriter.bean.NdefWriteInfo
import com.quavinor.nfcwriter.bean.TextMsg
import com.quavinor.nfcwriter.bean.TransportCardInfo
import com.quavinor.nfcwriter.bean.UnSupportCardInfo
import com.quavinor.nfcwriter.db.card.TagInfo
import com.quavinor.nfcwriter.help.storage.Backup
import com.quavinor.nfcwriter.help.storage.Restore
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.NFCParse
import com.quavinor.nfcwriter.nfc.ndef.AbsoluteUriRecord
import com.quavinor.nfcwriter.nfc.ndef.EmptyRecord
import com.quavinor.nfcwriter.nfc.ndef.Message
import com.quavinor.nfcwriter.nfc.ndef.MimeRecord
import com.quavinor.nfcwriter.nfc.ndef.decode.NdefDecoderProcessor
import com.quavinor.nfcwriter.nfc.ndef.externaltype.AndroidApplicationRecord
import com.quavinor.nfcwriter.nfc.ndef.externaltype.GenericExternalTypeRecord
import com.quavinor.nfcwriter.nfc.ndef.wellknown.TextRecord
import com.quavinor.nfcwriter.nfc.ndef.wellknown.UriRecord
import com.quavinor.nfcwriter.ui.login.LoginStatus
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.extension.launch
import com.quavinor.nfcwriter.utils.jumpToDetailActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainViewModel : ViewModel() {

    var transportData = MutableLiveData<BaseCardInfo>()
    private var adapter: NfcAdapter? = null

    private var tagList = MutableLiveData<List<TagInfo>>()

    /**
     * 将要保存的List
     */
    var mNdefWriteInfoList = MutableLiveData<MutableList<NdefWriteInfo>>()


    /**
     * A null message opens the NDEF screen with an empty JSON list and the empty-record error.
     * Otherwise each record is matched by its class, and every kept record gets a fresh
     * NdefRecordInfo holding the decoded bean's msgType and JSON.
     */
    private fun processNdefMsg(ndefMsg: NdefMessage?, tag: Tag?, context: Context?) {
        if (ndefMsg == null) {
            jumpToDetailActivity(
                CardType.TYPE_NDEF,
                msg = "[]",
                errorMsg = getString(R.string.tag_empty_record),
                context = context
            )
            return
        }
        //有NDEF数据
        val message = Message(ndefMsg)
        //发现的Ndef记录集合
        val discoveredNdefRecordList = ArrayList<NdefRecordInfo>()
        var unknownRecordCount = 0 // 不支持的数据类型数量
        for (record in message) {
            val discoveredNdefRecord = NdefRecordInfo()
            //MIME格式区分APP类型
            if (record is MimeRecord) {
                // The payload bytes are logged as text in the platform default charset, only for
                // diagnostics.
                LogUtils.i(
                    this::class.java.name,
                    "mimeType = ${record.mimeType} , payload = ${String(record.data)}"
                )
                // MIME records pass the mime type, the raw payload and the record itself to the
                // decoder, which picks a handler from these.
                val decodeMsg = NdefDecoderProcessor.instance.decode(record.mimeType, record.data,record)
                // Records the decoder cannot handle are dropped without a trace. They are not
                // counted in unknownRecordCount, so they never block saving the rest.
                if (decodeMsg != null) {
                    discoveredNdefRecord.msgType = decodeMsg.msgType
                    discoveredNdefRecord.cardJson = JsonUtil.beanToJson(decodeMsg)
                    discoveredNdefRecordList.add(discoveredNdefRecord)
                }
            } else if (record is AndroidApplicationRecord) {
                //Android应用跳转
                val decodeMsg = NdefDecoderProcessor.instance
                    .decode("android.com:pkg", record.packageName.toByteArray())
                // The package name is handed to the decoder as bytes under the fixed key
                // android.com:pkg, since this record type has no mime type of its own.
                if (decodeMsg != null) {
                    discoveredNdefRecord.msgType = decodeMsg.msgType
                    discoveredNdefRecord.cardJson = JsonUtil.beanToJson(decodeMsg)
                    discoveredNdefRecordList.add(discoveredNdefRecord)
                }
            } else if (record is UriRecord) {
                //Uri格式，可能是各种App跳转: 支付宝收款码,云闪付收款码,微信收款码,音乐页面,视频页面,应用跳转等等
                val decodeMsg = NdefDecoderProcessor.instance
                    .decode(
                        String(AbsoluteUriRecord.TYPE),
                        (record.uri?.toString() ?: "").toByteArray()
                    )
                // URI records are decoded under the absolute-URI type key, and a null URI is sent
                // as empty bytes rather than skipping the record.
                if (decodeMsg != null) {
                    discoveredNdefRecord.msgType = decodeMsg.msgType
                    discoveredNdefRecord.cardJson = JsonUtil.beanToJson(decodeMsg)
                    discoveredNdefRecordList.add(discoveredNdefRecord)
                }

            } else if (record is TextRecord) {
                //普通文本
                val msg = TextMsg()
                // Plain text needs no decoder: the text is wrapped in a TextMsg directly, so text
                // records are always kept.
                msg.text = record.text
                discoveredNdefRecord.msgType = msg.msgType
                discoveredNdefRecord.cardJson = JsonUtil.beanToJson(msg)
                discoveredNdefRecordList.add(discoveredNdefRecord)
            } else if (record is AbsoluteUriRecord) {
                //绝对URL模式
                val decodeMsg = NdefDecoderProcessor.instance
                    .decode(AbsoluteUriRecord.TYPE[0].toString(), record.uri.toByteArray())
                if (decodeMsg != null) {
                    discoveredNdefRecord.msgType = decodeMsg.msgType
                    discoveredNdefRecord.cardJson = JsonUtil.beanToJson(decodeMsg)
                    discoveredNdefRecordList.add(discoveredNdefRecord)
                }
            } else if (record is EmptyRecord) {
                //空记录
                jumpToDetailActivity(
                    CardType.TYPE_NDEF,
                    JsonUtil.beanListToJson(discoveredNdefRecordList),
                    getString(R.string.tag_empty_record),
                    context = context
                )
                // An empty record ends the loop at once: records collected before it are shown
                // with the empty-record error, later records are never read, and nothing is saved
                // to the database.
                return
            } else if (record is GenericExternalTypeRecord) {
                //外部类型
                val decodeMsg = NdefDecoderProcessor.instance
                    .decode("externalType", record.data) as ExternalType
                // The decoder only receives the payload bytes, so the record's domain is copied
                // onto the decoded bean here.
                decodeMsg.domain = record.domain
                discoveredNdefRecord.msgType = decodeMsg.msgType
                discoveredNdefRecord.cardJson = JsonUtil.beanToJson(decodeMsg)
                discoveredNdefRecordList.add(discoveredNdefRecord)
            } else {
                unknownRecordCount++
            }
        }
        // One unsupported record discards the whole tag. For example, two text records plus one
        // unknown record save nothing, and the error screen gets an empty message instead of the
        // partial list.
        if (unknownRecordCount != 0) {
            jumpToDetailActivity(
                CardType.TYPE_NDEF,
                msg = "",
                errorMsg = getString(R.string.not_support_data_type),
                context = context
            )
            return
        }
        // Reached only when each record was kept or dropped by a decoder; the list may be empty
        // here and a row is still created.
        addNdefDataToDB(discoveredNdefRecordList, tag, context)
    }

    /**
     * 处理NFC读取到的数据
     */
    fun processNfcDataRead(
        cardType: CardType,
        transportCardInfo: BaseCardInfo?,
        ndefMsg: NdefMessage?,
        tag: Tag?,
        context: Context?
    ) {
        //处理成功,
        when (cardType) {
            // Only Mifare Classic, NDEF and transport types are handled; every other type falls to
            // the else branch and does nothing. Mifare Classic opens its screen with an empty
            // message.
            CardType.TYPE_MIFARE_CLASSIC -> {
                jumpToDetailActivity(
                    CardType.TYPE_MIFARE_CLASSIC,
                    msg = "",
                    context = context
                )
            }
            CardType.TYPE_NDEF -> {
                processNdefMsg(ndefMsg, tag, context)
            }
            CardType.TYPE_TRANSPORT -> {
                // The consumption list is flattened into a JSON string field before the bean
                // itself is serialized. A null or empty list leaves that field as it was, and a
                // non-transport bean is serialized unchanged.
                if (transportCardInfo is TransportCardInfo) {
                    transportCardInfo.apply {
                        if (!this.consumptionRecordList.isNullOrEmpty()) {
                            this.consumptionRecordListJson =
                                JsonUtil.beanListToJson(transportCardInfo.consumptionRecordList)
                        }
                    }
                }

                jumpToDetailActivity(
                    CardType.TYPE_TRANSPORT,
                    msg = JsonUtil.beanToJson(transportCardInfo),
                    context = context
                )
            }
            else -> return
        }
    }

    /**
     * 主动显示未适配的卡片
     */
    fun processUnknownTag(tag: Tag?, context: Context) {
        // A null tag returns without opening anything.
        if (tag == null) return
        val nfcParse = NFCParse(tag)
        // Reads the tag's UID, ATQA, SAK, memory, tech list, RF technology and NDEF flags into an
        // UnSupportCardInfo and shows it as an unknown card.
        UnSupportCardInfo().apply {
            this.cardNO = nfcParse.getId()
            atqa = nfcParse.getAtqa()
            memory = nfcParse.getMemoryDescribe()
            supportTechList = nfcParse.getTechListString()
            canReadOnly = nfcParse.isNdefCanReadOnly()
            writeAble = nfcParse.isNdefWriteable()
            sak = nfcParse.getSak()
            rfTech = nfcParse.getRFTechnology()
            jumpToDetailActivity(
                CardType.UNKNOWN,
                JsonUtil.beanToJson(this),
                context = context
            )
            // closeAll comes last, after every getter above has read from the parser and the
            // screen has been launched.
            nfcParse.closeAll()
        }
    }

    fun deleteTag(t: TagInfo) {
        // Runs on the IO dispatcher because both the repository call and the file deletion block.
        viewModelScope.launch(Dispatchers.IO) {
            //有id时同时删除收藏和卡片
            if (t.id == null) {
                // Without an id only the row itself is deleted; with an id, the collection entries
                // and the tag are deleted by that id. A null repository skips the database step,
                // but the file is still removed.
                NfcApplication.instance().repository?.delete(t)
            } else {
                NfcApplication.instance().repository?.deleteCollectionAndTag(t.id!!)
            }
            //删除文件
            if (!t.cardFilePath.isNullOrEmpty()) {
                val file = File(t.cardFilePath!!)
                if (file.exists()) {
                    // A missing file is skipped, and the result of delete is not checked.
                    file.delete()
                }
            }
        }
    }

    var mFormatCardType: CardType = CardType.TYPE_ALL


    /**
     * Parses the tag and logs UID, SAK and ATQA as upper-case hex padded to 2 and 4 digits, so SAK
     * 8 prints as 0x08 and ATQA 4 as 0x0004. It returns the card type string, which
     * addNdefDataToDB stores as techInfo.
     */
    private fun printTagInfo(tag: NFCParse): String? {
        val cardInfo = tag.parseAndGetCardInfo()
        val uid = cardInfo.uid
        val sak = cardInfo.sak.toString(16).uppercase().padStart(2, '0')
        val atqa = cardInfo.atqa.toString(16).uppercase().padStart(4, '0')
        val cardType = cardInfo.cardType
        val category = cardInfo.cardCategory
        val capacity = cardInfo.capacity
        val vendor = cardInfo.vendor

        LogUtils.e(
            "NFC", """
             ========== 读卡结果 ==========
            UID: $uid
            SAK: 0x$sak
            ATQA: 0x$atqa
            卡片类型: $cardType
            大类: $category
            容量: $capacity bytes
            厂商: $vendor
            ================================
        """.trimIndent()
        )
        return cardType
    }

    /**
     * The identity fields are read on the caller's thread before the coroutine starts. The file
     * write, the tag parse and the insert then run on IO, and the detail screen opens on Main.
     */
    fun addNdefDataToDB(data: List<NdefRecordInfo>, tag: Tag?, context: Context? = null) {
        val nfcParse = NFCParse(tag)

        //准备要存的数据
        val dbRecord = TagInfo()
        dbRecord.cardNO = nfcParse.getId()
        dbRecord.ATQA = nfcParse.getAtqa()
        dbRecord.SAK = nfcParse.getSak()
        dbRecord.addTime = System.currentTimeMillis()
        dbRecord.memorySize = nfcParse.getMemorySize().toLong()
        dbRecord.cardType = CardType.TYPE_NDEF.type
        dbRecord.writeable = nfcParse.isNdefWriteable()
        dbRecord.canOnlyRead = nfcParse.isNdefCanReadOnly()
        //数据转换成json存入文本文件
        val jsonData = JsonUtil.beanListToJson(data)
        viewModelScope.launch(Dispatchers.IO) {
            // A file is written only for non-empty JSON, and its path comes back in the response's
            // reason field. Without it cardFilePath stays unset, which later makes
            // jump2DetailActivity open nothing for this row.
            if (jsonData.isNotEmpty()) {
                //以卡号作为文件唯一的信息
                val fileResp = FileUtils.saveMFCFile(arrayOf(jsonData), nfcParse.getId())
                dbRecord.cardFilePath = fileResp.reason
            }
            // A failing parse is caught by runCatching, so the row is still inserted with techInfo
            // null.
            dbRecord.techInfo = kotlin.runCatching { printTagInfo(nfcParse) }.getOrNull()
            // The id is the first key returned by insert, narrowed to Int; it stays null if the
            // repository is missing.
            dbRecord.id = NfcApplication.instance().repository?.insert(arrayOf(dbRecord))?.firstOrNull()?.toInt()
            nfcParse.closeAll()
            withContext(Dispatchers.Main) {
                // dbRecord is serialized after its id and file path are set, so the screen
                // receives the stored state.
                jumpToDetailActivity(CardType.TYPE_NDEF, JsonUtil.beanToJson(dbRecord), context = context, cardId = dbRecord.id)
            }
        }
    }


    /**
     * Backup and restore do nothing when not logged in. backUpNow receives the local sync setting.
     */
    fun backupData() {
        //仅在已登录时执行
        if (LoginStatus.isLogin()) {
            launch({
                Backup.backUpNow(LocalConfig.isEnableSync)
            })
        }
    }

    fun restoreData() {
        //仅在已登录时执行
        if (LoginStatus.isLogin()) {
            launch({
                Restore.syncRestoreFromCloud()
            })
        }
    }

    /**
     * 从云端同步恢复数据
     */
    fun syncDataFromService() {
        // Calls restoreData from inside launch, so the login check happens there and restoreData
        // starts its own launch in turn.
        launch({
            restoreData()
        })
    }

    /**
     * Appends the URL-encoded collection URL to a fixed link prefix. The prefix is already
     * percent-encoded, so the appended value sits at the end of its last encoded parameter.
     */
    fun getAlipayCollectionNdefMsg(collectionUrl: String): String {
        return "https://render.alipay.com/p/s/ulink/sn?s=dc&scheme=alipay%3A%2F%2Fnfc%2Fapp%3Fid%3D10000007%26actionType%3Droute%26codeContent%3D" +
                StringUtils.urlEncode(collectionUrl)
    }

    /**
     * 根据URL Scheme获取要跳转的应用包名
     */
    fun getJumpPackageName(context: Context, urlScheme: String): String {
        // Two scheme prefixes map to fixed package names, matched case-sensitively at the start of
        // the string. Every other scheme returns this app's own package.
        if (urlScheme.startsWith("qqmusic://")) {
            return "com.tencent.qqmusic"
        }
        if (urlScheme.startsWith("orpheus://")) {
            return "com.netease.cloudmusic"
        }
        return context.packageName
    }

    fun jump2DetailActivity(
        tagInfo: TagInfo,
        context: Context?
    ) {
        // Only Mifare Classic, NDEF and passport rows open a screen. NDEF needs a stored file
        // path, and passport needs both a path and its saved JSON.
        when {
            tagInfo.cardType == CardType.TYPE_MIFARE_CLASSIC.type -> {
                // Only the serialized cardInfo is passed, and no context, unlike the other
                // branches.
                jumpToDetailActivity(CardType.TYPE_MIFARE_CLASSIC, JsonUtil.beanToJson(tagInfo.cardInfo))
            }
            tagInfo.cardType == CardType.TYPE_NDEF.type -> {
                if (!tagInfo.cardFilePath.isNullOrEmpty()) {
                    // The whole TagInfo is serialized, not just its card data. Rows saved without
                    // a file by addNdefDataToDB open nothing.
                    jumpToDetailActivity(CardType.TYPE_NDEF, JsonUtil.beanToJson(tagInfo), context = context)
                }
            }
            tagInfo.cardType == CardType.TYPE_PASSPORT.type -> {
                if (!tagInfo.cardFilePath.isNullOrEmpty() && !tagInfo.cardJson.isNullOrEmpty()) {
                    // The saved JSON string is passed as is, without serializing it again.
                    jumpToDetailActivity(CardType.TYPE_PASSPORT, tagInfo.cardJson, context = context)
                }
            }
        }
    }

}
