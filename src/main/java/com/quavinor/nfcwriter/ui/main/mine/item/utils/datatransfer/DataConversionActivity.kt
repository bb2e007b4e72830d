/*
 * Keeps hex, binary and ASCII fields showing the same value: editing one converts its text with
 * NumericalUtils and writes the result into the other two. Focus listeners record in
 * DataConversionViewModel which field is active. Each TextWatcher acts only while its own field
 * has focus, and writes only into fields whose flag is clear. A conversion that returns null shows
 * the input-error string instead.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.utils.datatransfer

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View.OnFocusChangeListener
import com.quavinor.core.util.NumericalUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityDataConversionBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity

class DataConversionActivity : BaseActivity<ActivityDataConversionBinding, DataConversionViewModel>() {

    override fun initView() {
        mBinding.apply {
            topBar.defaultToolBarTitle.text = getString(R.string.data_transfer)
            // Runs on both gaining and losing focus, because the hasFocus argument is ignored.
            // Each call clears the other flags, so indices 0, 1 and 2 stand for hex, binary and
            // ASCII.
            hexEt.onFocusChangeListener = OnFocusChangeListener { _, _ ->
                viewModel.setChangeFlag(0)
            }
            binaryEt.onFocusChangeListener = OnFocusChangeListener { _, _ ->
                viewModel.setChangeFlag(1)
            }
            asciiEt.onFocusChangeListener = OnFocusChangeListener { _, _ ->
                viewModel.setChangeFlag(2)
            }
            hexEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // The other watchers' setText calls also reach this watcher; returning when
                    // the field lacks focus stops those edits from converting back and looping
                    // between fields.
                    if (!hexEt.hasFocus()) {
                        return
                    }
                    val text = s?.toString()
                    // An emptied hex field leaves binary and ASCII holding their last values,
                    // unlike the ASCII watcher.
                    if (text.isNullOrEmpty()) {
                        return
                    }
                    // Example: typing into the focused hex field leaves flag 0 set and flags 1 and
                    // 2 clear, so both binary and ASCII are rewritten.
                    if (!viewModel.getChangeFlag(1)) {
                        binaryEt.setText(NumericalUtils.hex2Bin(text) ?: getString(R.string.tv_input_error))
                    }
                    if (!viewModel.getChangeFlag(2)) {
                        asciiEt.setText(NumericalUtils.hex2Ascii(text) ?: getString(R.string.tv_input_error))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            binaryEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!binaryEt.hasFocus()) {
                        return
                    }
                    val text = s?.toString()
                    if (text.isNullOrEmpty()) {
                        return
                    }
                    // Binary is converted to hex once, and ASCII is then derived from that hex
                    // rather than from the binary text; a null hex is passed on to hex2Ascii.
                    val hex = NumericalUtils.bin2Hex(text)
                    if (!viewModel.getChangeFlag(0)) {
                        hexEt.setText(hex ?: getString(R.string.tv_input_error))
                    }
                    if (!viewModel.getChangeFlag(2)) {
                        asciiEt.setText(NumericalUtils.hex2Ascii(hex) ?: getString(R.string.tv_input_error))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            asciiEt.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    if (!asciiEt.hasFocus()) {
                        return
                    }
                    val text = s?.toString()
                    // Emptying ASCII clears both other fields, so no stale hex or binary text
                    // remains.
                    if (text.isNullOrEmpty()) {
                        hexEt.setText("")
                        binaryEt.setText("")
                        return
                    }
                    // Same hex-first chain as the binary watcher: binary comes from the converted
                    // hex, not from the ASCII text.
                    val hex = NumericalUtils.ascii2Hex(text)
                    if (!viewModel.getChangeFlag(0)) {
                        hexEt.setText(hex ?: getString(R.string.tv_input_error))
                    }
                    if (!viewModel.getChangeFlag(1)) {
                        binaryEt.setText(NumericalUtils.hex2Bin(hex) ?: getString(R.string.tv_input_error))
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
    }
}
