/*
 * Sets the toolbar title, enables JavaScript in the web view, then loads the help page for the
 * checked selector button. It loads again each time another button becomes checked. Unchecking a
 * button loads nothing.
 */
package com.quavinor.nfcwriter.ui.main.mine.item.help

import android.os.Bundle
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.ActivityHelpBinding
import com.quavinor.nfcwriter.ui.base.BaseActivity
import com.quavinor.nfcwriter.ui.base.BaseViewModel

/**
 * Help pages by topic: the selected button of helpSelector picks the page shown in helpWebView.
 */
class HelpActivity : BaseActivity<ActivityHelpBinding, BaseViewModel>() {

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        mBinding.helpToolbar.defaultToolBarTitle.text = getString(R.string.help)
        mBinding.helpWebView.settings.javaScriptEnabled = true
        mBinding.helpSelector.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) showHelp(checkedId)
        }
        // Loads the first page. An id outside the three listed ones, such as no selection, falls
        // to the else branch and shows the "read" page.
        showHelp(mBinding.helpSelector.checkedButtonId)
    }

    private fun showHelp(checkedId: Int) {
        val page = when (checkedId) {
            R.id.help_write -> "write"
            R.id.help_format -> "format"
            R.id.help_other -> "other"
            else -> "read"
        }
        // The page name fills both the folder and the file name, so "format" loads
        // format/format_help.html.
        mBinding.helpWebView.loadUrl("http://m.helpsite.example/help/v2/$page/${page}_help.html")
    }
}
