package com.quavinor.nfcwriter.ui.cardmanage

import android.view.View
import android.view.ViewStub
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.quavinor.core.extension.getString as resString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.ui.base.BaseFragment

abstract class BaseManageFragment<VB : ViewBinding, VM : ViewModel> : BaseFragment<VB, VM>() {

    private var emptyView: View? = null

    private var emptyTv: TextView? = null

    abstract fun onSelected()

    /**
     * Inflates the empty-state stub on first call for each view and reuses the cached views after that,
     * because a ViewStub can be inflated just once.
     */
    fun showEmptyView(show: Boolean) {
        if (emptyView == null) {
            emptyView =
                requireView().findViewById<ViewStub>(R.id.empty_view)
                    ?.inflate()
        }
        if (emptyTv == null) {
            emptyTv = emptyView?.findViewById(R.id.tv_empty_tips)
            // The tip text is set once, when the view is first looked up.
            emptyTv?.text = resString(R.string.empty_collect_data_tips)
        }
        emptyView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        emptyView = null
        emptyTv = null
    }


}
