/*
 * Bottom sheet that lists installed apps and lets the user narrow the list by typing. onCreate
 * inflates the layout and calls initView. initView builds the adapter, loads the app list into
 * mData in a coroutine tied to the dialog's lifecycle, submits that list, and then hooks a text
 * watcher that filters mData again on each edit. The selection listener is passed straight to the
 * adapter, so it can only be attached once onCreate has created that adapter. The screen-size and
 * status-bar helpers read display metrics and don't touch the list.
 */
package com.quavinor.nfcwriter.ui.widget

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.WindowInsets
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavinor.core.extension.getString
import com.quavinor.core.util.AppUtils
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.databinding.DialogSelectAppBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListAppPopupWindow(var mContext: Context) : BottomSheetDialog(mContext) {

    /**
     * Assigned only in initView, so reading it before onCreate throws an uninitialized-property
     * error.
     */
    lateinit var adapter: AppListAdapter
    /**
     * Holds the full unfiltered list and stays empty until the load in initView finishes; the
     * search always filters this list, never the list currently shown.
     */
    var mData: List<PackageInfo> = ArrayList<PackageInfo>()
    private lateinit var binding: DialogSelectAppBinding

    /**
     * Returns this so calls can be chained; it must run after the dialog has been created, because
     * adapter is assigned during onCreate.
     */
    fun setOnAppSelectListener(listener: OnAppSelectListener):ListAppPopupWindow{
        adapter.setOnAppSelectListener(listener)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogSelectAppBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        adapter = AppListAdapter()
        binding.rvSelectedApp.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvSelectedApp.adapter = adapter
        binding.headerLayout.dialogTitleTv.text = getString(R.string.select_app_tips)
        binding.headerLayout.closeBtn.setOnClickListener { dismiss() }

        // The scope is cancelled with the dialog's lifecycle, so a load still running when the
        // dialog is destroyed is dropped. Text typed before the load completes is filtered against
        // the still-empty mData.
        lifecycleScope.launch {
            mData = AppUtils.getInstallApp(false)
            withContext(Dispatchers.Main) {
                adapter.submitList(mData)
            }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val inputText = s.toString()
                // Clearing the box shows the whole of mData again instead of filtering with an
                // empty string.
                if (inputText.isNotEmpty()) {
                    val matchedItems = findMatchedApp(inputText)
                    adapter.submitList(matchedItems)
                } else {
                    adapter.submitList(mData)
                }
            }
        })
    }

    /**
     * Keeps apps whose package name or label contains the text, ignoring case; for example, typing
     * "Cam" keeps com.example.camera. Results follow mData's order, and each app is added at most
     * once.
     */
    private fun findMatchedApp(text: String): List<PackageInfo> {
        val mActList = ArrayList<PackageInfo>()
        for (info in mData) {
            val pkgName = info.packageName
            // The label is loaded from the package manager for every app on every keystroke.
            val appName = info.applicationInfo?.loadLabel(mContext.packageManager).toString()

            if (pkgName.lowercase().contains(text.lowercase()) or
                appName.lowercase().contains(text.lowercase())
            ) {
                mActList.add(info)
            }
        }
        return mActList
    }

    /**
     * Returns the display height in pixels, read through mContext's display on API 30 and above
     * and through the activity's default display below that.
     */
    private fun getScreenHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mContext.display?.getMetrics(displayMetrics)
        } else {
            activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        }
        return displayMetrics.heightPixels
    }

    // Returns the window height minus the system bar insets
    fun getScreenWidth(activity: Activity): Int {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = activity.windowManager.currentWindowMetrics
            val insets = metrics.windowInsets
                .getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
            // Example: bounds 2400 px tall with a 80 px top inset and a 48 px bottom inset gives
            // 2272. The branch for older versions returns the raw display height with no insets
            // subtracted.
            return metrics.bounds.height() - insets.top - insets.bottom
        } else {
            val metrics = DisplayMetrics()
            activity.windowManager.defaultDisplay.getMetrics(metrics)
            return metrics.heightPixels
        }
    }

    private fun getStatusBarHeight(context: Context): Int {
        val res: Resources = context.resources
        // Looks up the platform's status_bar_height dimension by name, and the method returns 0
        // when that id is not found.
        val resourceId = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            res.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

}
