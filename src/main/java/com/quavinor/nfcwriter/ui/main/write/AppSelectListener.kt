/*
 * Fills the fragment's edit dialog with the package name picked in the app list popup, then
 * dismisses the popup.
 */
package com.quavinor.nfcwriter.ui.main.write

import android.view.View
import com.quavinor.nfcwriter.ui.widget.ListAppPopupWindow
import com.quavinor.nfcwriter.ui.widget.OnAppSelectListener
import com.quavinor.nfcwriter.ui.widget.TextInputDialog

class AppSelectListener(
    private val fragment: WriteByCreateFragment,
    private val popup: ListAppPopupWindow
) : OnAppSelectListener {
    override fun onSelected(v: View, pos: Int, pkgName: String) {
        (fragment.mEditDialog as TextInputDialog)
            .updateEt(pkgName)
        popup.dismiss()
    }
}
