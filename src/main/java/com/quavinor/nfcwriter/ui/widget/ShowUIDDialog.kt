/*
 * Shows a card UID in four forms: a formatted card number, the full physical id, and the 3-byte
 * and 2-byte physical ids, all converted by NfcUtils. Each physical-id field shows the read-error
 * string when its conversion returns null or empty. setUID(uid) only stores the value for initView
 * to render. updateUID stores it and also rewrites the bound text views at once.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogShowUidBinding
import com.quavinor.nfcwriter.utils.NfcUtils

class ShowUIDDialog(context: Context) : DefaultDialog<DialogShowUidBinding>(context) {
    private var mUID: String? = null
    /**
     * The getter always returns true and the setter discards assignments, so this dialog always
     * reports itself as closeable.
     */
    override var closeable: Boolean
        get() = true
        set(value) {}

    fun setUID(uid: String?) {
        mUID = uid
    }

    /**
     * Use this once the view is bound, so the new UID is shown straight away; the public setUID
     * only stores it.
     */
    fun updateUID(uid: String?) {
        this.mUID = uid
        setUID()
    }

    override fun initViewBinding(): DialogShowUidBinding {
        return DialogShowUidBinding.inflate(layoutInflater)
    }

    override fun initView() {
        binding.headerLayout.dialogTitleTv.text = getString(R.string.read_id_result)
        setUID()
    }

    /**
     * Renders mUID into all four fields; the same null UID can yield the formatted number
     * alongside read-error text, depending on what NfcUtils returns.
     */
    private fun setUID() {
        binding.tvNo.text = NfcUtils.getFormatCardId(mUID)
        NfcUtils.uid2PhysicId(mUID).let {
            binding.tvCardNoFull.text = if (it.isNullOrEmpty()) getString(R.string.read_error) else it
        }
        NfcUtils.uid2BytesPhysicId(mUID, 3).let {
            binding.tvCardNo3.text = if (it.isNullOrEmpty()) getString(R.string.read_error) else it
        }
        NfcUtils.uid2BytesPhysicId(mUID, 2).let {
            binding.tvCardNo2.text = if (it.isNullOrEmpty()) getString(R.string.read_error) else it
        }
    }
}
