/*
 * Lets the user pick an app and write an NFC tag that launches it. A package name comes either
 * from a fixed grid of shortcuts or, through the more button, from a popup of installed apps, and
 * startWrite stores it and shows the read/write dialog. While the activity is resumed, foreground
 * dispatch sends tag discoveries to onNewIntent. onNewIntent checks for a tag and a chosen
 * package, builds a one-record NDEF message and passes it to writeToCard, which reports the
 * outcome back to that dialog.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.startapp

import android.content.Intent
import android.content.pm.PackageInfo
import android.nfc.NdefMessage
import android.nfc.NdefRecord
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.quavinor.core.extension.dp2px
import com.quavinor.core.extension.isTPlus
import com.quavinor.core.util.AppUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.AppPackageInfo
import com.quavinor.nfcwriter.databinding.ActivityStartAppCardBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.widget.GridSpaceDecoration
import com.quavinor.nfcwriter.ui.widget.ListAppPopupWindow
import com.quavinor.nfcwriter.ui.widget.OnAppSelectListener
import com.quavinor.nfcwriter.ui.widget.ReadWriteDialog
import com.quavinor.nfcwriter.ui.widget.TipsDialog
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartAppCardActivity : BaseActivity<ActivityStartAppCardBinding, StartAppViewModel>() {

    /**
     * Filled by initAppList. Only its size is read here, as the sign of whether the installed-app
     * list could be loaded.
     */
    private val mAppList: MutableList<PackageInfo> = mutableListOf()

    private var nfcAdapter: NfcAdapter? = null

    /**
     * Last chosen package, set by startWrite. A tag tapped before any choice finds it null and is
     * rejected.
     */
    private var mPackageName: String? = null

    /**
     * Created on the first startWrite and reused afterwards. It stays null until then, so the safe
     * calls in writeToCard drop any result.
     */
    @JvmField
    var mReadWriteDialog: ReadWriteDialog? = null

    override fun onResume() {
        super.onResume()
        // Paired with the disable call in onPause, so tag intents reach this activity only while
        // it is in the foreground.
        NfcUtils.enableNfcForegroundDispatch(this, nfcAdapter)
        initAppList()
    }

    override fun initData(savedInstanceState: Bundle?) {
        nfcAdapter = NfcAdapter.getDefaultAdapter(this)
    }

    private fun initAppList() {
        // Zero or one entries counts as not loaded, so the list is fetched again on every resume.
        // Two or more entries are kept as they are.
        if (mAppList.isNotEmpty()) {
            if (mAppList.size != 1) return
        }
        lifecycleScope.launch {
            // Clearing before refilling keeps repeated reloads from appending duplicates.
            mAppList.clear()
            mAppList += AppUtils.getInstallApp(false)
        }
    }

    override fun initView() {
        val adapter = AppListAdapter()
        with(mBinding) {
            rvAppList.layoutManager = GridLayoutManager(this@StartAppCardActivity, 4)
            rvAppList.addItemDecoration(GridSpaceDecoration(4, 10f.dp2px()))
            rvAppList.adapter = adapter
            adapter.submitList(initPackageInfo())
            adapter.appSelectListener = {
                startWrite(it.packageName)
            }
            moreBtn.setOnClickListener {
                // Uses the same zero-or-one rule as initAppList. The tips dialog still lets the
                // user open the popup anyway.
                if (mAppList.size == 0 || mAppList.size == 1) {
                    TipsDialog(this@StartAppCardActivity)
                        .setTitleText(getString(R.string.app_list_permission_tips))
                        .setOkBtn(getString(R.string.go_permission)) {
                            toSelfSetting(this@StartAppCardActivity)
                        }
                        .setNegativeBtn(getString(R.string.tv_look_now)) {
                            openSelectAppDialog()
                        }
                        .setContentText(getString(R.string.get_app_list_permission_disable))
                        .show()
                } else {
                    openSelectAppDialog()
                }
            }
        }
    }

    private fun openSelectAppDialog() {
        val popup = ListAppPopupWindow(this)
        popup.show()
        popup.setOnAppSelectListener(object : OnAppSelectListener {
            override fun onSelected(v: View, pos: Int, pkgName: String) {
                startWrite(pkgName)
                popup.dismiss()
            }
        })
    }

    /**
     * Only records the choice and shows the dialog. The write waits until a tag arrives through
     * onNewIntent.
     */
    private fun startWrite(packageName: String) {
        mPackageName = packageName
        if (mReadWriteDialog == null) {
            mReadWriteDialog = ReadWriteDialog(this)
        }
        mReadWriteDialog?.showContinueCB()
        mReadWriteDialog?.show()
    }

    /**
     * Wraps the package in an Android Application Record, which makes Android open that package
     * when the tag is read. The non-null assertion relies on the check in onNewIntent.
     */
    private fun prepareNdefData(): NdefMessage {
        val records = arrayOf(
            NdefRecord.createApplicationRecord(mPackageName!!)
        )
        return NdefMessage(records)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            // From API 33 the typed overload is used. Older versions use the untyped one with a
            // safe cast, so an extra that is not a Tag becomes null.
            val parcelableExtra: Parcelable? = if (isTPlus()) {
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
            }
            val tag = parcelableExtra as Tag?
            if (tag == null) {
                ToastUtils.shortToast("无法写入该卡片，请更换卡片重试")
                return
            }
            // Null and empty both mean no app has been chosen yet.
            if (mPackageName.isNullOrEmpty()) {
                ToastUtils.shortToast(getString(R.string.select_app_first))
                return
            }
            writeToCard(prepareNdefData(), tag)
        }
    }

    override fun onPause() {
        super.onPause()
        NfcUtils.disableNfcForegroundDispatch(this, nfcAdapter)
    }

    private fun writeToCard(ndefMsg: NdefMessage, tag: Tag) {
        // The tag write runs off the main thread. The result is then shown on Main, because the
        // dialog is a view.
        lifecycleScope.launch(Dispatchers.IO) {
            val code = NfcUtils.writeNdefTag(ndefMsg, tag)
            withContext(Dispatchers.Main) {
                // A null data value counts as failure, the same as false.
                if (code.data == true) {
                    mReadWriteDialog?.showResult(true, getString(R.string.write_success))
                } else {
                    mReadWriteDialog?.showResult(
                        false, code.reason?.takeIf { it.isNotEmpty() }
                            ?: getString(R.string.write_failure_try_retry)
                    )
                }
            }
        }
    }

    /**
     * Nineteen fixed grid entries, each with a display name, package name and icon. Tapping one
     * passes its package name to startWrite.
     */
    private fun initPackageInfo(): List<AppPackageInfo> {
        return listOf(
            AppPackageInfo("微信", "com.tencent.mm", R.drawable.ic_wechat_big),
            AppPackageInfo("支付宝", "com.eg.android.AlipayGphone", R.drawable.ic_alipay),
            AppPackageInfo("QQ", "com.tencent.mobileqq", R.drawable.ic_qq),
            AppPackageInfo("抖音", "com.ss.android.ugc.aweme", R.drawable.ic_douying),
            AppPackageInfo("Bilibili", "tv.danmaku.bili", R.drawable.ic_bilibili),
            AppPackageInfo("知乎", "com.zhihu.android", R.drawable.ic_zhihu),
            AppPackageInfo("小红书", "com.xingin.xhs", R.drawable.ic_redbook),
            AppPackageInfo("淘宝", "com.taobao.taobao", R.drawable.ic_taobao),
            AppPackageInfo("拼多多", "com.xunmeng.pinduoduo", R.drawable.ic_pingduoduo),
            AppPackageInfo("京东", "com.jingdong.app.mall", R.drawable.ic_jd),
            AppPackageInfo("快手", "com.smile.gifmaker", R.drawable.ic_kuaishou),
            AppPackageInfo("王者荣耀", "com.tencent.tmgp.sgame", R.drawable.ic_wangzhe),
            AppPackageInfo("和平精英", "com.tencent.tmgp.pubgmhd", R.drawable.ic_heping),
            AppPackageInfo("我的世界", "com.netease.mc.mi", R.drawable.ic_wodeshijie),
            AppPackageInfo("第五人格", "com.netease.dwrg.mi", R.drawable.ic_diwurenge),
            AppPackageInfo("永劫无间", "com.netease.l22.mi", R.drawable.ic_yjwj),
            AppPackageInfo("金铲铲之战", "com.tencent.jkchess", R.drawable.ic_jcczz),
            AppPackageInfo("光·遇", "com.netease.sky.mi", R.drawable.ic_gy),
            AppPackageInfo("原神", "com.miHoYo.ys.mi", R.drawable.ic_yuansheng)
        )
    }
}
