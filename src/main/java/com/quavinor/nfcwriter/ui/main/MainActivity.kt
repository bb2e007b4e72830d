/*
 * Hosts four tabbed fragments behind a bottom bar and routes each NFC tag discovery to whichever
 * tab is showing. Tabs are created lazily, kept in the fragment manager under their class simple
 * names, and switched by hiding and showing rather than replacing. When a tag arrives, onNewIntent
 * either hands it straight to the current fragment when a card type is already chosen, or probes
 * it on the IO dispatcher: IsoDep checks, then MIFARE Classic, then NDEF. The last tag, NDEF
 * message and card info are shared with fragments through public properties, written back on the
 * main thread after detection. Foreground dispatch is enabled in onResume and disabled in onPause.
 */
package com.quavinor.nfcwriter.ui.main

import android.content.Intent
import android.nfc.NdefMessage
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.isTPlus
import com.quavinor.core.extension.lunchActivity
import com.quavinor.core.util.MIUIUtils
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.bean.BaseCardInfo
import com.quavinor.nfcwriter.bean.DataSyncEvent
import com.quavinor.nfcwriter.bean.TransportCardInfo
import com.quavinor.nfcwriter.databinding.ActivityMainExBinding
import com.quavinor.nfcwriter.nfc.CardType
import com.quavinor.nfcwriter.nfc.mifareclassic.MFManager
import com.quavinor.nfcwriter.nfc.ndef.NdefManager
import com.quavinor.nfcwriter.nfc.transportcard.TransportCardManager
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.base.BaseFragment
import com.quavinor.nfcwriter.ui.main.extension.ExtensionFragment
import com.quavinor.nfcwriter.ui.main.mine.MineFragment
import com.quavinor.nfcwriter.ui.main.mine.item.help.HelpActivity
import com.quavinor.nfcwriter.ui.main.read.ReadFragment
import com.quavinor.nfcwriter.ui.main.write.WriteFragment
import com.quavinor.nfcwriter.ui.main.write.format.FormatFragment
import com.quavinor.nfcwriter.ui.splash.SplashActivity
import com.quavinor.nfcwriter.ui.widget.FirstEnterDialog
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.utils.LogUtils
import com.quavinor.nfcwriter.utils.NfcUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : BaseActivity<ActivityMainExBinding, MainViewModel>() {

    /**
     * Last scanned tag; onNewIntent may replace it with the result of MFManager.patchTag, so
     * fragments reading it afterwards see the patched tag.
     */
    var tag : Tag?= null
    /**
     * NDEF message from the last scan; it stays unchanged unless the chosen or detected type is
     * NDEF.
     */
    var ndefMessage: NdefMessage? = null
    var transportCardInfo: BaseCardInfo?= null
    /**
     * Index into fragmentTags of the visible tab; only switchFragment updates it.
     */
    private var currentId = 0

    var currFragment: Fragment? = null
    private var mNfcAdapter: NfcAdapter? = null
    private var isRefuseNFC: Boolean = false
    private var firstDialog: FirstEnterDialog? = null
    private var mHelpDialog: AlertDialog? = null


    /**
     * Order matches the bottom bar mapping in initView (0 read, 1 write, 2 extension, 3 mine), and
     * each entry doubles as the fragment manager tag that getFragment looks up.
     */
    private val fragmentTags: Array<String?> = arrayOf(
        ReadFragment::class.java.simpleName,
        WriteFragment::class.java.simpleName,
        ExtensionFragment::class.java.simpleName,
        MineFragment::class.java.simpleName
    )

    override fun initData(savedInstanceState: Bundle?) {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this)
        // After recreation, the tab is restored from the fragment tag saved in
        // onSaveInstanceState; a missing key falls back to the read tab.
        if (savedInstanceState != null) {
            val fragmentTag =
                savedInstanceState.getString(KEY_TAG, fragmentTags[0]) ?: fragmentTags[0]
            switchFragment(fragmentTags.indexOf(fragmentTag))
        }
        // Syncs once at start, then again on every DataSyncEvent, delivered only while the
        // activity is at least STARTED.
        viewModel.syncDataFromService()
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
            .observeEvent(
                this,
                DataSyncEvent::class.java.name,
                Lifecycle.State.STARTED,
                Dispatchers.Main.immediate,
                false
            ) { _: DataSyncEvent ->
                viewModel.syncDataFromService()
            }
    }

    override fun initView() {
        mBinding.bottomBar.setOnItemSelectedListener { item ->
            val id = item.itemId
            if (id == R.id.action_read) {
                switchFragment(0)
            } else if (id == R.id.action_write) {
                switchFragment(1)
            } else if (id == R.id.action_format) {
                switchFragment(2)
            } else if (id == R.id.action_mine) {
                switchFragment(3)
            }
            true
        }
        // Shows the tab at currentId; if that fragment is already current, switchFragment returns
        // at its identity check without a transaction.
        switchFragment(currentId)
        checkNFC()
    }

    override fun onResume() {
        super.onResume()
        checkMiuiNfcPermission()
        // Foreground dispatch must only be active while resumed, which is why it is paired with
        // the disable call in onPause.
        NfcUtils.enableNfcForegroundDispatch(this, mNfcAdapter)
        // The elapsed-time relaunch applies to every channel except the two listed ones.
        if (resources.getString(R.string.package_channel) != "xiaomi" && resources.getString(R.string.package_channel) != "google") {
            // The limit is 3 × 60 × 1000 = 180000 ms, measured from LocalConfig.useAppStartTime;
            // the flag in the bundle is read by SplashActivity.
            if (System.currentTimeMillis() - LocalConfig.useAppStartTime > 3 * 60 * 1000L) { // 使用app 超过3分钟
                val bundle = Bundle()
                bundle.putBoolean(NEED_FINISH_SELF, true)
                lunchActivity(this, SplashActivity::class.java, bundle)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        NfcUtils.disableNfcForegroundDispatch(this, mNfcAdapter)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        var cardType = CardType.UNKNOWN
        if (intent.action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            // isTPlus() selects the typed getParcelableExtra overload; otherwise the untyped one
            // is cast with as?, so a non-Tag extra yields null and hits the toast below.
            tag = if (isTPlus()) {
                intent.getParcelableExtra(
                    NfcAdapter.EXTRA_TAG,
                    Tag::class.java
                )
            } else {
                intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG) as? Tag
            }
            if (tag == null) {
                ToastUtils.shortToast(R.string.tag_not_found)
                return
            }
            // The read tab bypasses detection in two ways: either config flag sends the tag with
            // CardType.UNKNOWN, or a specific type chosen in the fragment is trusted without
            // probing.
            if (currFragment is ReadFragment) {
                if (LocalConfig.onlyReadCardNO) {
                    (currFragment as ReadFragment).onNewIntent(intent, CardType.UNKNOWN, tag, ndefMessage)
                    return
                } else if (LocalConfig.onlyReadBasicInfoCard) {
                    val fragment = (currFragment as ReadFragment)
                    fragment.onNewIntent(intent, CardType.UNKNOWN, tag, ndefMessage)
                    return
                }
                val fragmentCardType = (currFragment as ReadFragment).mCardType
                // 选择了具体卡类型时直接交给 ReadFragment，否则继续自动识别
                if (fragmentCardType != CardType.TYPE_ALL) {
                    if (fragmentCardType == CardType.TYPE_TRANSPORT) {
                        // The tag is copied into a val so that the coroutine passes on this scan's
                        // tag even if the property is replaced before it runs.
                        val readTag = tag
                        // lifecycleScope runs on the main dispatcher, so the card is loaded on IO
                        // and the fragment is called back on main.
                        lifecycleScope.launch {
                            transportCardInfo = withContext(Dispatchers.IO) { TransportCardManager.load(readTag, resources) }
                            (currFragment as? ReadFragment)?.onNewIntent(intent, fragmentCardType, readTag, ndefMessage)
                        }
                        return
                    } else if (fragmentCardType == CardType.TYPE_NDEF) {
                        ndefMessage = NdefManager.getNdefMessage(intent)
                    } else if (fragmentCardType == CardType.TYPE_MIFARE_CLASSIC) {
                        // A result of 16 triggers a patch-and-recheck; if the patched tag still
                        // returns 16, the scan is reported as unsupported and handed to
                        // processUnknownTag instead of the fragment.
                        if (NfcUtils.checkMifareClassicSupport(tag, this) == 16) {
                            tag = MFManager.patchTag(tag)
                            if (NfcUtils.checkMifareClassicSupport(tag, this) != 16) {
                                ToastUtils.shortToast(R.string.mifare_not_supported)
                                viewModel.processUnknownTag(tag, this)
                                return
                            }
                        }
                    }
                    (currFragment as ReadFragment).onNewIntent(intent, fragmentCardType, tag, ndefMessage)
                    return
                }
            } else if (currFragment is WriteFragment) {
                val writeFragment = currFragment as WriteFragment
                // When a format page is open with a type already chosen, the tag goes straight to
                // it; with TYPE_ALL, control falls through to auto-detection below.
                if (writeFragment.currentFragment is FormatFragment) { // 格式化中
                    if (viewModel.mFormatCardType != CardType.TYPE_ALL) {
                        (writeFragment.currentFragment as FormatFragment)
                            .onNewIntent(intent, viewModel.mFormatCardType, tag, ndefMessage)
                        return
                    }
                } else { //其他
                    // Every write sub-page other than format receives the raw tag with
                    // CardType.UNKNOWN and no detection.
                    writeFragment.onNewIntent(intent, CardType.UNKNOWN, tag, ndefMessage)
                    return
                }
            }
            // Local copies shadow the properties so the IO coroutine can reassign them freely;
            // they are written back to the properties together on the main thread once detection
            // finishes.
            var tag = tag
            var ndefMessage = ndefMessage
            var transportCardInfo = transportCardInfo
            lifecycleScope.launch(Dispatchers.IO) {
                if (currFragment is ReadFragment) {
                    // Shows the in-progress state in the read tab before any probing starts; UI
                    // calls must be made on the main thread.
                    withContext(Dispatchers.Main) {
                        (currFragment as ReadFragment?)!!
                            .detectCard(
                                0,
                                null,
                                getString(R.string.tag_detected_tips),
                                false
                            )
                    }
                }
                // Probes run in a fixed order, each only while cardType is still UNKNOWN:
                // passport, then transport card, then bank card, so the first match wins.
                if (NfcUtils.isSupportIsoDep(tag)) {
                    val isoDep = IsoDep.get(tag)
                    if (isoDep != null) {
                        try {
                            if (NfcUtils.isPassport(isoDep)) {
                                cardType = CardType.TYPE_PASSPORT
                            }
                            if (cardType == CardType.UNKNOWN) {
                                //交通卡检测
                                transportCardInfo = TransportCardManager.load(tag, resources)
                                if (transportCardInfo != null && transportCardInfo is TransportCardInfo) {
                                    val transportCardInfo =
                                        transportCardInfo as TransportCardInfo?
                                    if (transportCardInfo!!.balance != null
                                        && !transportCardInfo.balance!!.isBlank()
                                    ) {
                                        cardType = CardType.TYPE_TRANSPORT
                                    }
                                }
                            }
                            if (cardType == CardType.UNKNOWN) {
                                if (NfcUtils.isBandcard(isoDep)) {
                                    cardType = CardType.TYPE_BANK_CARD
                                }
                            }

                        } catch (e: Exception) {
                            // Any probe failure is only logged, leaving cardType as whatever was
                            // set before the exception, so detection carries on with the MIFARE
                            // and NDEF steps.
                            e.printStackTrace()
                        } finally {
                            try {
                                // IsoDep is closed on every path so that later steps and the
                                // fragment can connect to the tag again; errors while closing are
                                // swallowed.
                                isoDep.close()
                            } catch (ignored: Exception) {
                            }
                        }
                    }
                }
                if (cardType == CardType.UNKNOWN) {
                    // The tag is patched before the MIFARE check whenever the IsoDep probes found
                    // nothing, and the patched tag is what gets stored and forwarded.
                    tag = MFManager.patchTag(tag)
                    if (NfcUtils.checkMifareClassicSupport(
                            tag,
                            this@MainActivity
                        ) == 16
                    ) {
                        cardType = CardType.TYPE_MIFARE_CLASSIC
                    }
                }
                if (cardType == CardType.UNKNOWN) {
                    // Any tag still unclassified at this point is labelled NDEF, with its message
                    // read from the intent.
                    ndefMessage = NdefManager.getNdefMessage(intent)
                    cardType = CardType.TYPE_NDEF
                }
                LogUtils.i(TAG, "cardType: " + cardType.toCardName())
                // An unrecognised card is only reported to the read tab (also passed to
                // processUnknownTag) or to a format sub-page (toast), and the stored properties
                // are left untouched.
                if ((cardType == CardType.UNKNOWN && currFragment is ReadFragment)
                    || (
                            cardType == CardType.UNKNOWN &&
                                    currFragment is WriteFragment &&
                                    (currFragment as WriteFragment?)!!.currentFragment is FormatFragment)
                ) {
                    withContext(Dispatchers.Main) {
                        if (currFragment is ReadFragment) {
                            (currFragment as ReadFragment?)!!
                                .detectCard(
                                    1,
                                    false,
                                    getString(R.string.tag_not_recognise),
                                    true
                                )
                            viewModel.processUnknownTag(tag, this@MainActivity)
                        } else {
                            ToastUtils.shortToast(getString(R.string.tag_not_recognise))
                        }
                    }
                    return@launch
                }
                // MIFARE Classic and bank cards get false as the last detectCard argument; every
                // other type gets true.
                val show =
                    !(cardType == CardType.TYPE_MIFARE_CLASSIC || cardType == CardType.TYPE_BANK_CARD)
                withContext(Dispatchers.Main) {
                    if (currFragment is ReadFragment) {
                        (currFragment as ReadFragment?)!!.detectCard(
                            1,
                            true,
                            "",
                            show
                        )
                    }
                    // Publishing the results on the main thread before calling the fragment
                    // ensures it sees the same tag, message and card info that it receives as
                    // arguments.
                    this@MainActivity.tag = tag
                    this@MainActivity.ndefMessage = ndefMessage
                    this@MainActivity.transportCardInfo = transportCardInfo
                    // Only BaseFragment subclasses receive the result; any other current fragment
                    // is skipped.
                    if (currFragment is BaseFragment<*, *>) {
                        (currFragment as BaseFragment<*, *>).onNewIntent(intent, cardType, tag, ndefMessage)
                    }
                }
            }
        }
    }

    private fun getFragment(tag: String?): Fragment {
        var fragment: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            // An unknown tag falls back to a new ReadFragment.
            fragment = when (tag) {
                ReadFragment::class.java.simpleName -> {
                    ReadFragment()
                }
                WriteFragment::class.java.simpleName -> {
                    WriteFragment()
                }
                ExtensionFragment::class.java.simpleName -> {
                    ExtensionFragment()
                }
                MineFragment::class.java.simpleName -> {
                    MineFragment()
                }
                else -> {
                    ReadFragment()
                }
            }
        }
        return fragment
    }

    private fun switchFragment(position: Int) {
        // Indices at or beyond the tag count are ignored.
        if (position >= fragmentTags.size) return
        val tag = fragmentTags[position]
        val fragment = getFragment(tag)
        if (currFragment === fragment) return
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        if (currFragment != null) fragmentTransaction.hide(currFragment!!)
        // A fragment is added only on its first use, with its class name as tag; afterwards it is
        // just shown, so each tab keeps its view state across switches.
        if (!fragment.isAdded) fragmentTransaction.add(R.id.fragment_layout, fragment, tag)
        fragmentTransaction.show(fragment)
        currFragment = fragment
        // commitAllowingStateLoss lets a switch commit even after state has been saved, at the
        // cost of the change being lost if the activity is then recreated.
        fragmentTransaction.commitAllowingStateLoss()
        currentId = position
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(CURRENT_ID, currentId)
        if (currFragment != null) {
            // The current fragment's tag is saved here for initData to restore after recreation.
            outState.putString(KEY_TAG, currFragment!!.tag)
        }
    }

    private fun checkNFC() { //  是否支持NFC
        // Without an adapter the dialog is informational only, and the enabled check is skipped
        // because it would dereference the null adapter.
        if (mNfcAdapter == null) {
            MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.no_nfc_supported))
                .setPositiveButton(
                    getString(R.string.ok)
                ) { dialog, id -> dialog?.dismiss() }.setCancelable(false).show()
            return
        }
        // 是否开启NFC
        if (!mNfcAdapter!!.isEnabled) {
            MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.nfc_close_tip))
                .setCancelable(false)
                .setPositiveButton(
                    getString(R.string.open)
                ) { dialog, id ->
                    val intent = Intent()
                    intent.action = Settings.ACTION_NFC_SETTINGS
                    // Opens the system NFC settings screen; the dialog cannot be cancelled, so it
                    // stays until that button is used.
                    startActivityForResult(intent, 33)
                }.show()
        }
    }

    /**
     * Maps a key-building result code to a message: -22 and -23 have their own strings, and every
     * other code gives a connection error worded for the visible tab, with a format-specific text
     * when the write tab shows FormatFragment.
     */
    fun getKeyMapError(buildKeyRet: Int): String {
        return when (buildKeyRet) {
            -22 -> {
                getString(R.string.tag_removed_keymap_invalid)
            }
            -23 -> {
                getString(R.string.operation_error_encrypt)
            }
            else -> {
                when (val fragment = currFragment) {
                    is ReadFragment -> {
                        getString(R.string.read_cannot_connect)
                    }
                    is WriteFragment -> {
                        if (fragment.currentFragment is FormatFragment) {
                            getString(R.string.format_cannot_connect)
                        } else {
                            getString(R.string.cannot_connect)
                        }
                    }
                    else -> {
                        getString(R.string.cannot_connect)
                    }
                }
            }
        }
    }

    private fun checkMiuiNfcPermission() {
        // Runs on every onResume; once the user picks the negative button, isRefuseNFC stops the
        // prompt from reappearing for the rest of this activity's life.
        if (!MIUIUtils.isHasPermission(this, 10016) && !isRefuseNFC) {
            SimpleDialog(this)
                .setMessage(getString(R.string.nfc_permission_disable))
                .setPositiveBtn { dialog, which ->
                    MIUIUtils.jumpToPermissionsEditorActivity(
                        this@MainActivity
                    )
                }
                .setNegativeBtn { dialog, which -> isRefuseNFC = true }
                .show()
        }
    }

    private fun showFirstTips() {
        if (LocalConfig.isFirstEnterV2) {
            // Returns only when a dialog exists and is showing, so at most one help prompt is
            // shown at a time.
            if (mHelpDialog != null && (mHelpDialog == null || mHelpDialog!!.isShowing)) {
                return
            }
            mHelpDialog = SimpleDialog(this)
                .setMessage("首次使用，请先阅读使用说明!")
                .setPositiveBtn { dialog, which ->
                    lunchActivity(this@MainActivity, HelpActivity::class.java)
                    // Either button clears the flag, so the prompt appears once whichever choice
                    // is made.
                    LocalConfig.isFirstEnterV2 = false
                }
                .setNegativeBtn { dialog, which ->
                    dialog.dismiss()
                    LocalConfig.isFirstEnterV2 = false
                }
                .show()
        }
    }

    companion object {
        /**
         * Bundle key for the visible fragment's tag, written in onSaveInstanceState and read in
         * initData.
         */
        const val KEY_TAG: String = "key_tag"

        const val CURRENT_ID: String = "currentId"

        const val MIFARE_CLASSIC_SUPPORT: String = "mifare_classic_support"

        /**
         * Passed as true to SplashActivity when the usage-time limit in onResume is exceeded.
         */
        const val NEED_FINISH_SELF: String = "need_finish_self"
    }
}
