package com.quavinor.nfcwriter.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quavinor.core.extension.copyToAlbum
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.ui.task.AppSchemeConstant
import java.io.File

/** The About screen's reward: Alipay opened on the author's collection code, or WeChat's code saved to the album. */
object PayUtils {
    // The author's Alipay collection code, set for a release.
    private const val ALIPAY_DONATE_CODE = "https://qr.alipay.com/YOUR_DONATE_CODE"

    /** Opens Alipay on the collection code; false when Alipay is not installed. */
    @JvmStatic
    fun startAlipay(context: Context): Boolean = try {
        val uri = Uri.parse(AppSchemeConstant.ALIPAY_QR + "&qrcode=" + Uri.encode(ALIPAY_DONATE_CODE))
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    /** Saves the WeChat collection code to the album, where WeChat's scanner can open it. */
    @JvmStatic
    fun refreshQCFile(context: Context) {
        val file = File(context.cacheDir, "donate_wechat_qc.png")
        context.resources.openRawResource(R.drawable.donate_wechat_qc).use { input -> file.outputStream().use { input.copyTo(it) } }
        ToastUtils.shortToast(if (file.copyToAlbum(context, file.name, null) != null) R.string.save_abulm_success else R.string.save_file_failure)
    }
}
