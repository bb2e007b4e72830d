/*
 * Builds the settings screen, where each switch mirrors a flag in LocalConfig. Every switch first
 * takes its stored value and only then gets a change listener, so filling in the screen never
 * writes back. A change listener writes the new value to LocalConfig straight away. Tapping the
 * rows for write block 0, only read card number and read simple info flips their switch, so those
 * taps use the same write path as the switch. Turning the key switch on or off also reloads the
 * key map on a background thread.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.setting

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import com.quavinor.core.config.LocalConfig
import com.quavinor.core.extension.lunchActivity
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivitySettingBinding
import com.quavinor.nfcwriter.nfc.mifareclassic.KeyManager
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.keyedit.select.KeySelectorActivity
import com.quavinor.nfcwriter.ui.widget.SimpleDialog
import com.quavinor.nfcwriter.utils.Constant
import com.quavinor.nfcwriter.utils.FileUtils
import com.quavinor.nfcwriter.utils.ToastUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingActivity : BaseActivity<ActivitySettingBinding, SettingViewModel>() {
    /**
     * Nothing is restored from the bundle, because initView reads every value from LocalConfig.
     */
    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        mBinding.settingBar.defaultToolBarTitle.text = getString(R.string.setting)

        val activity = this

        // The key switch is set up in useKeyEvent because a change there also has to reload
        // KeyManager, not just save the flag.
        val keySwitch = mBinding.settingUseKey
        useKeyEvent(keySwitch)

        mBinding.settingAddBatchKey.setOnClickListener {
            // LocalConfig.useKey is read at click time, so this follows the switch's current state
            // even after a toggle on this screen.
            if (LocalConfig.useKey)
                lunchActivity(activity, KeySelectorActivity::class.java)
            else ToastUtils.shortToast(R.string.enable_use_key)
        }

        // Sets the value before the listener is attached, so this first sync does not write the
        // same value back to LocalConfig.
        mBinding.switchWriteBlock0.isChecked = LocalConfig.isWriteBlock0
        mBinding.switchWriteBlock0.setOnCheckedChangeListener { _, isChecked ->
            LocalConfig.isWriteBlock0 = isChecked
        }
        mBinding.settingWriteBlock0.setOnClickListener {
            // Flipping isChecked fires the change listener above, so the row tap is saved the same
            // way as a tap on the switch.
            mBinding.switchWriteBlock0.isChecked = !mBinding.switchWriteBlock0.isChecked
        }

        mBinding.switchOnlyReadCardNO.isChecked = LocalConfig.onlyReadCardNO
        mBinding.switchOnlyReadCardNO.setOnCheckedChangeListener { _, isChecked ->
            LocalConfig.onlyReadCardNO = isChecked
        }
        mBinding.onlyReadCardNO.setOnClickListener {
            mBinding.switchOnlyReadCardNO.isChecked = !mBinding.switchOnlyReadCardNO.isChecked
        }

        mBinding.switchReadSimpleInfo.isChecked = LocalConfig.onlyReadBasicInfoCard
        mBinding.switchReadSimpleInfo.setOnCheckedChangeListener { _, isChecked ->
            LocalConfig.onlyReadBasicInfoCard = isChecked
        }
        mBinding.readSimpleInfo.setOnClickListener {
            mBinding.switchReadSimpleInfo.isChecked = !mBinding.switchReadSimpleInfo.isChecked
        }

        // Simple NDEF mode and background media play have no row tap handler, so only the switch
        // itself changes them.
        mBinding.switchSimpleNdefMode.isChecked = LocalConfig.lowNdefDataMethod
        mBinding.switchSimpleNdefMode.setOnCheckedChangeListener { _, isChecked ->
            LocalConfig.lowNdefDataMethod = isChecked
        }

        mBinding.switchPlayMediaBac.isChecked = LocalConfig.playMediaBackground
        mBinding.switchPlayMediaBac.setOnCheckedChangeListener { _, isChecked ->
            LocalConfig.playMediaBackground = isChecked
        }
    }

    private fun useKeyEvent(keySwitch: SwitchCompat) {
        // Sets the stored value before adding the listener, so opening the screen neither writes
        // the flag nor reloads keys.
        keySwitch.isChecked = LocalConfig.useKey
        keySwitch.setOnCheckedChangeListener { _, isChecked ->
            LocalConfig.useKey = isChecked
            // Each toggle starts its own reload on the IO dispatcher. The reload is tied to
            // lifecycleScope, so it is cancelled if the activity is destroyed first.
            lifecycleScope.launch(Dispatchers.IO) {
                KeyManager.reloadKeyMap()
            }
        }
    }

    private fun addKeyEvent() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_edittext, null)
        val text = view.findViewById<AppCompatEditText>(R.id.dialog_edittext)
        text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                val key = text.text.toString()
                if (key.length == 12) {
                    val regex = Regex("[0-9a-fA-F]{12}")
                    if (!regex.matches(key)) {
                        text.error = getString(R.string.input_error_hex)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        SimpleDialog(this)
            .setTitle(getString(R.string.add_key))
            .setView(view)
            .setPositiveBtn(getString(R.string.ok)) { _, _ ->
                val key = text.text.toString()
                if (TextUtils.isEmpty(key) || !Regex("[0-9a-fA-F]{12}").matches(key))
                    ToastUtils.successionShortToast(this, R.string.add_failure)
                else addKey(key)
            }.show()
    }

    private fun addKey(text: String) {
        val key = text.uppercase(Locale.getDefault())
        lifecycleScope.launch(Dispatchers.IO) {
            val file = FileUtils.getFileFromStorage(Constant.KEYS_DIR + "/dictionary.keys")
            if (!file.exists()) {
                // No dictionary yet: restore the standard key files and report the key as not added
                FileUtils.copyStdKeysFilesIfNecessary()
                withContext(Dispatchers.Main) {
                    ToastUtils.shortToast(R.string.add_failure)
                }
            } else {
                val isOk = FileUtils.saveFile(file, arrayOf(key), true)
                withContext(Dispatchers.Main) {
                    if (isOk)
                        ToastUtils.shortToast(R.string.add_success)
                    else
                        ToastUtils.shortToast(R.string.add_failure)
                }
            }
        }
    }
}
