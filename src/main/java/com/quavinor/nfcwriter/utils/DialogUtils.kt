package com.quavinor.nfcwriter.utils

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.ui.widget.SimpleDialog

object DialogUtils {

    /**
     * Shows the reward dialog and returns its content view for the caller to bind, or null when
     * the activity is already finishing.
     */
    @JvmStatic
    fun createPayDialog(activity: AppCompatActivity): View? {
        if (activity.isFinishing) return null
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_pay, null)
        SimpleDialog(activity).setTitle(R.string.reward_author).setMessage(R.string.thank_for_donate)
            .setView(view).setPositiveBtnOnly(R.string.ok, null).show()
        return view
    }
}
