/*
 * Shows a tip overlay with a title and message over an activity's content view, and removes it on
 * tap or on request. showPermissionsDialog inflates a fresh layout, stores it in permissionLayout
 * and adds it to the android.R.id.content FrameLayout. removePermissionDialog takes that stored
 * view back out.
 */
package com.quavinor.core.ui.widget

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.quavinor.core.R
import com.quavinor.core.extension.dp2px

class PermissionWidget(var activity: Activity) {
    /**
     * Holds only the most recently shown overlay, so removal acts on that one.
     */
    private var permissionLayout: View? = null

    fun showPermissionsDialog(title: String, msg: String, paddingTop: Int = 30 ) {
        val contentLayout = activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
        permissionLayout = LayoutInflater.from(activity).inflate(/* resource = */ R.layout.layout_permission_tips, /* root = */ null)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        permissionLayout!!.setPadding(0, dp2px(paddingTop), 0, 0)
        val layoutParams2 = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        (permissionLayout!!.findViewById<View>(R.id.tv_title) as TextView).setText(title)
        (permissionLayout!!.findViewById<View>(R.id.tv_content) as TextView).setText(msg)

        permissionLayout!!.setLayoutParams(layoutParams)
        permissionLayout?.setOnClickListener {
            removePermissionDialog()
        }
        // The MATCH_PARENT params passed here replace the WRAP_CONTENT ones set above, so the
        // overlay covers the whole content area.
        contentLayout.addView(permissionLayout!!, layoutParams2)
    }

    fun removePermissionDialog() {
        if (permissionLayout != null) {
            val contentLayout = activity.window.decorView.findViewById<View>(android.R.id.content) as FrameLayout
            try {
                contentLayout.removeView(permissionLayout)
            } catch (e: Exception) {
            }
        }
    }

}
