/*
 * Shows a tag label's title, content, image and time to the UI through callbacks, reading first
 * from the local dynamic-card table and falling back to the server. processCloudLabel runs the
 * local lookup, and only when that yields all nulls does it call the server, report the result,
 * then store it locally so later lookups hit the cache. Database and network work run off the main
 * thread, and each result callback is switched to Dispatchers.Main. The loading callback brackets
 * only the network request.
 */
package com.quavinor.nfcwriter.ui.task.label

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.core.util.Coroutine
import com.quavinor.core.util.JsonUtil
import com.quavinor.nfcwriter.NfcApplication
import com.quavinor.nfcwriter.db.dynamiccard.DynamicCard
import com.quavinor.nfcwriter.help.config.FileConfig
import com.quavinor.nfcwriter.network.MainNetRequest
import com.quavinor.nfcwriter.ui.main.extension.dynamiclabel.AddDynamicLabelActivity
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import com.quavinor.nfcwriter.utils.extension.launch
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LabelViewerViewModel : ViewModel() {

    var mUrl: String? = null

    /**
     * Returns without invoking ret when either argument is null, so the caller gets no callback at
     * all in that case.
     */
    fun showLocalLabelUI(
        data: String?,
        context: Context?,
        ret: (title: String?, content: String?, imgUrl: String?, updateTime: Long?) -> Unit
    ) {
        if (data == null || context == null) {
            return
        }
        loadLabelInfoByLocal(data, ret)
    }

    private fun loadLabelInfoByLocal(
        uid: String,
        ret: (title: String?, content: String?, imgUrl: String?, updateTime: Long?) -> Unit
    ) {
        // Runs on viewModelScope, so the lookup is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch(Dispatchers.IO) {
            val db = NfcApplication.instance().database
            val list = db.dynamicCardDao().getByUid(uid)
            LogUtils.e("TAG", "uid=$uid")
            // Only the first row returned for the uid is used; its createTime is passed back in
            // the updateTime slot.
            if (list.isNotEmpty()) {
                val updateTime = list[0].createTime
                val imgFilePath = list[0].imagePath
                // If the stored JSON cannot be parsed, the coroutine ends here and ret is never
                // called, so processCloudLabel will not fetch from the server either.
                val data =
                    JsonUtil.jsonToBean(list[0].contentJson, AddDynamicLabelActivity.LabelContent::class.java)
                        ?: return@launch
                withContext(Dispatchers.Main) {
                    ret(data.title, data.content, imgFilePath, updateTime)
                }
            } else {
                withContext(Dispatchers.Main) {
                    // An empty result reports four nulls, which is the signal processCloudLabel
                    // treats as nothing cached.
                    ret(null, null, null, null)
                }
            }
        }
    }

    fun processCloudLabel(
        uid: String,
        ret: (title: String?, content: String?, imgUrl: String?, createTime: Long?) -> Unit,
        loading: (progressing: Boolean) -> Unit
    ) {
        loadLabelInfoByLocal(uid) { title, content, imgUrl, createTime ->
            // Nothing cached locally: fetch the label from the cloud and cache it
            if (createTime == null && content == null && imgUrl == null) {
                loading.invoke(true)
                launch({
                    val r = MainNetRequest.apiService.getByKey(uid)
                    // loading(false) is sent before the result is checked, so the spinner is
                    // cleared on failure as well as success.
                    withContext(Dispatchers.Main) {
                        loading(false)
                    }
                    if (!r.result) {
                        ToastUtils.shortToast("获取数据失败")
                        return@launch
                    }
                    val data = r.body ?: return@launch
                    val dataJson =
                        JsonUtil.jsonToBean(data.dataJson, AddDynamicLabelActivity.LabelContent::class.java)
                            ?: return@launch
                    withContext(Dispatchers.Main) {
                        // The UI is updated before caching starts, so display does not wait on the
                        // image download or database insert.
                        ret(dataJson.title, dataJson.content, data.imgUrl, data.updateTime?.time)
                    }
                    cacheLabelCardToLocal(uid, data.dataJson, data.imgUrl, data.updateTime?.time)
                })
            } else {
                ret(title, content, imgUrl, createTime)
            }
        }
    }

    private suspend fun cacheLabelCardToLocal(
        uid: String,
        dataJson: String?,
        imgUrl: String?,
        updateTime: Long?
    ) {
        // The name is read once so the download target and the stored imagePath refer to the same
        // file.
        val newImgFileName = FileConfig.newImgFileName
        val localCacheImgDir = FileConfig.localCacheImgDir
        // Without an image URL the card is inserted straight away with a null image path.
        if (imgUrl == null || imgUrl.isEmpty()) {
            val card = DynamicCard(
                null,
                dataJson,
                null,
                null,
                null,
                updateTime,
                null,
                uid,
                1,
                2,
                false,
            )
            NfcApplication.instance()
                .database
                .dynamicCardDao()
                .insert(arrayOf(card))
            return
        }
        File(localCacheImgDir).mkdirs()
        MainNetRequest.downloadFileFromOSS(imgUrl, localCacheImgDir, newImgFileName) {
            // When the download reports failure nothing is inserted, so the next lookup for this
            // uid goes to the server again.
            if (it) {
                val imgFilePath = localCacheImgDir + File.separator + newImgFileName
                val card = DynamicCard(
                    null,
                    dataJson,
                    imgFilePath,
                    null,
                    null,
                    updateTime,
                    null,
                    uid,
                    1,
                    2,
                    false,
                )
                Coroutine.async {
                    NfcApplication.instance()
                        .database
                        .dynamicCardDao()
                        .insert(arrayOf(card))
                }
            }

        }
    }
}
