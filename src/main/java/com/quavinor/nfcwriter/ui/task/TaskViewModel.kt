/*
 * Turns a scanned NDEF message into a screen to open. processNdefMsg wraps the raw message in
 * Message and walks its records in order. Each MimeRecord is dispatched on its MIME type string to
 * a private helper, which receives the payload decoded as UTF-8 and opens an app scheme, the
 * picture viewer, the media player or the label viewer. The helpers call the caller's
 * finishActivity callback, and processNdefMsg calls it once more after the loop, so the callback
 * can run several times for one message.
 */
package com.quavinor.nfcwriter.ui.task

import android.content.Context
import android.nfc.NdefMessage
import android.os.Bundle
import androidx.lifecycle.ViewModel
import com.quavinor.core.extension.getString
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.extension.lunchSchemeApp
import com.quavinor.mediapicker.model.MediaType
import com.quavinor.mediapicker.ui.player.MediaPlayerActivity
import com.quavinor.mediapicker.ui.player.PictureViewerActivity
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.Message
import com.quavinor.nfcwriter.nfc.ndef.MimeRecord
import com.quavinor.nfcwriter.ui.task.label.LabelViewerActivity
import com.quavinor.nfcwriter.utils.ToastUtils
import java.nio.charset.StandardCharsets

class TaskViewModel : ViewModel() {


    fun processNdefMsg(
        ndefMessage: NdefMessage,
        context: Context? = null,
        finishActivity: () -> Unit
    ) {
        val ndefMsg = Message(ndefMessage)

        // An empty message skips the loop but still reaches the final finishActivity call.
        if (!ndefMsg.isEmpty()) {
            for (record in ndefMsg) {
                if (record is MimeRecord) {
                    // Unlisted MIME types and non-MIME records are ignored, while several matching
                    // records each trigger their own launch in record order.
                    when (record.mimeType) {
                        "nw1/1" -> {
                            lunchApp(record, finishActivity)
                        }
                        "nw1/2" -> {
                            loadPictureViewer(
                                String(record.data, StandardCharsets.UTF_8),
                                context,
                                finishActivity
                            )
                        }
                        "nw1/3" -> {
                            loadMediaPlayer(
                                String(record.data, StandardCharsets.UTF_8),
                                MediaType.VIDEO,
                                context,
                                finishActivity
                            )
                        }
                        "nw1/4" -> {
                            loadMediaPlayer(
                                String(record.data, StandardCharsets.UTF_8),
                                MediaType.AUDIO,
                                context,
                                finishActivity
                            )
                        }
                        "nw1/5" -> {
                            // Unlike the other branches, finishing happens here rather than inside
                            // the helper, and it also runs when launchLabelView rejects the data.
                            launchLabelView(String(record.data, StandardCharsets.UTF_8), context)
                            finishActivity()
                        }
                    }
                }
            }
        }
        finishActivity()
    }

    /**
     * 跳转到标签详情
     */
    private fun launchLabelView(data: String, context: Context?) {
        // The payload must have the form uid|flag, so "abc|1" gives uid "abc" and flag 1; empty
        // data or data without the separator is rejected with a toast.
        if (data.isEmpty() || !data.contains("|")) {
            ToastUtils.shortToast("不支持解析的数据")
            return
        }

        val split = data.split("|")
        // More than one separator, as in "a|b|1", gives three parts and returns silently, without
        // a toast.
        if (split.size != 2) {
            return
        }

        val uid = split[0].trim()
        val isLocal = split[1].toIntOrNull()

        // The flag must parse as 0 or 1, the values LabelViewerActivity accepts as TYPE_LOCAL and
        // TYPE_CLOUD, so "abc|2" and "abc|x" are rejected; " |0" also fails because the uid is
        // blank after trimming.
        if (uid.isEmpty() || isLocal == null || isLocal !in 0..1) {
            ToastUtils.shortToast("不支持解析的数据")
            return
        }

        val bundle = Bundle()
        bundle.putString(LabelViewerActivity.LABEL_UID, uid)
        bundle.putInt(LabelViewerActivity.IS_LOCAL, isLocal)
        lunchActivity(context, LabelViewerActivity::class.java, bundle)
    }


    private fun lunchApp(
        record: MimeRecord,
        finishActivity: () -> Unit
    ) {
        // Only a false return shows the cannot-start toast, and finishActivity runs in both cases.
        if (!lunchSchemeApp(String(record.data, StandardCharsets.UTF_8), 4)) {
            ToastUtils.shortToast(getString(R.string.connot_start_app))
        }
        finishActivity()
    }

    private fun loadMediaPlayer(
        url: String,
        mediaType: MediaType,
        context: Context? = null,
        finishActivity: () -> Unit
    ) {
        // The url goes under the url_string key together with the media type's value, so one
        // player activity serves both VIDEO and AUDIO; an empty payload only finishes.
        if (url.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("url_string", url)
            bundle.putInt("media_type", mediaType.value)
            lunchActivity(context, MediaPlayerActivity::class.java, bundle)
            finishActivity()
        } else {
            finishActivity()
        }
    }

    private fun loadPictureViewer(
        url: String, context: Context? = null,
        finishActivity: () -> Unit
    ) {
        // Works like loadMediaPlayer but passes no media type.
        if (url.isNotEmpty()) {
            val bundle = Bundle()
            bundle.putString("url_string", url)
            lunchActivity(context, PictureViewerActivity::class.java, bundle)
            finishActivity()
        } else {
            finishActivity()
        }
    }

}
