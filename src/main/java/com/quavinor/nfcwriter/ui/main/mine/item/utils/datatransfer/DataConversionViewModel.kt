package com.quavinor.nfcwriter.ui.main.mine.item.utils.datatransfer

import androidx.lifecycle.ViewModel

class DataConversionViewModel : ViewModel() {

    /**
     * Index 0 hex, 1 binary, 2 ASCII; at most one is true at a time.
     */
    private val changeFlags = arrayOf(false, false, false)

    // Marks only the field at the given index; all others are cleared.
    fun setChangeFlag(index: Int) {
        initFlags()
        this.changeFlags[index] = true
    }

    private fun initFlags() {
        for (i in this.changeFlags.indices) {
            this.changeFlags[i] = false
        }
    }

    fun getChangeFlag(index: Int) = this.changeFlags[index]


}
