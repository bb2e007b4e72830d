/*
 * Wraps MaterialAlertDialogBuilder in a chainable API: each setter forwards to the builder and
 * returns this, and show() builds and displays the dialog and attaches the optional dismiss
 * listener. Setters only affect the builder, so they must be called before show() to take effect.
 * The instance registers itself as a lifecycle observer on the activity, and on ON_DESTROY it
 * dismisses any showing dialog and drops the reference. setEditHint adds a text field whose
 * current text the lambda form of setPositiveBtn passes to its listener.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.utils.LogUtils

class SimpleDialog(var context: AppCompatActivity,
                   private val dismissListener: DialogInterface.OnDismissListener? = null
) : LifecycleEventObserver {
    private val TAG = "SimpleDialog"

    /**
     * Null until show() runs, and set back to null when the activity is destroyed.
     */
    private var mDialog: AlertDialog? = null

    private var dialogBuilder: MaterialAlertDialogBuilder? = null

    /**
     * Set only by setEditHint; without it the lambda positive button passes null as the message.
     */
    private var inputField: EditText? = null

    init {
        dialogBuilder = MaterialAlertDialogBuilder(context)
        context.lifecycle.addObserver(this)

        // Default Cancel button that just dismisses; any later setNegativeBtn call replaces it,
        // since the builder holds one negative button.
        dialogBuilder?.setNegativeButton(R.string.cancel) { d, _ ->
            d.dismiss()
        }
    }

    fun setTitle(title: String): SimpleDialog {
        dialogBuilder?.setTitle(title)
        return this
    }

    /**
     * Resolves the string resource first, then delegates to the String overload.
     */
    fun setTitle(int: Int): SimpleDialog {
        setTitle(getString(int))
        return this
    }

    fun setMessage(msg: String): SimpleDialog {
        dialogBuilder?.setMessage(msg)
        return this
    }

    fun setMessage(msg: Int): SimpleDialog {
        setMessage(getString(msg))
        return this
    }

    fun setCancelable(cancelable: Boolean): SimpleDialog {
        dialogBuilder?.setCancelable(cancelable)
        return this
    }

    fun setNegativeBtn(txt: String, clickListener: DialogInterface.OnClickListener?): SimpleDialog {
        dialogBuilder?.setNegativeButton(txt, clickListener)
        return this
    }

    fun setNegativeBtn(@StringRes txtRes: Int, clickListener: DialogInterface.OnClickListener?): SimpleDialog {
        dialogBuilder?.setNegativeButton(txtRes, clickListener)
        return this
    }

    fun setNegativeBtn(clickListener: DialogInterface.OnClickListener?): SimpleDialog {
        dialogBuilder?.setNegativeButton(R.string.cancel, clickListener)
        return this
    }

    /**
     * Passes the text of the input field (if any) to the listener.
     */
    fun setPositiveBtn(posBtnTxt: String,
                       clickListener: ((dialog: DialogInterface, msg: String?) -> Unit)): SimpleDialog {
        // The field's text is read when the button is clicked, not when this is configured, so it
        // reflects what the user typed.
        dialogBuilder?.setPositiveButton(posBtnTxt) { d, _ ->
            clickListener(d, inputField?.text?.toString())
        }
        return this
    }

    fun setPositiveBtn(posBtnTxt: String,
                       clickListener: DialogInterface.OnClickListener?): SimpleDialog {
        dialogBuilder?.setPositiveButton(posBtnTxt, clickListener)
        return this
    }

    fun setPositiveBtn(clickListener: DialogInterface.OnClickListener?): SimpleDialog {
        dialogBuilder?.setPositiveButton(R.string.ok, clickListener)
        return this
    }

    fun setPositiveBtn(@StringRes posBtnTxtRes: Int, clickListener: DialogInterface.OnClickListener?): SimpleDialog {
        dialogBuilder?.setPositiveButton(posBtnTxtRes, clickListener)
        return this
    }

    /**
     * Shares the builder's single custom view with setEditHint, so whichever of the two is called
     * last wins.
     */
    fun setView(view: View): SimpleDialog {
        dialogBuilder?.setView(view)
        return this
    }

    fun setEditHint(hint: String): SimpleDialog {
        val container = FrameLayout(context)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Converts 24dp to pixels; at density 2.0 this gives a 48px margin on the left and right.
        val dpValue = 24 * context.resources.displayMetrics.density
        params.setMargins(dpValue.toInt(), 0, dpValue.toInt(), 0)
        inputField = EditText(context)
        inputField?.hint = hint
        inputField?.layoutParams = params
        container.addView(inputField)

        dialogBuilder?.setView(container)
        return this
    }

    fun setPositiveBtnOnly(@StringRes posBtnTxtRes: Int,
                           clickListener: DialogInterface.OnClickListener?): SimpleDialog {
        dialogBuilder?.setPositiveButton(posBtnTxtRes, clickListener)
        // The cast selects the CharSequence overload; a null label removes the default Cancel
        // button added in init.
        dialogBuilder?.setNegativeButton(null as CharSequence?,null)
        return this
    }

    fun show(): AlertDialog? {
        // builder.show() creates a new dialog on each call, so calling show() twice leaves mDialog
        // pointing at the latest one only.
        mDialog = dialogBuilder?.show()
        mDialog?.setOnDismissListener(dismissListener)
        return mDialog
    }

    /**
     * False before show() and after the activity has been destroyed.
     */
    fun isShowing(): Boolean = mDialog?.isShowing ?: false

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Every lifecycle event is logged, but only ON_DESTROY is acted on.
        LogUtils.i(TAG, event.name)
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                if (mDialog != null && mDialog!!.isShowing)
                    mDialog!!.dismiss()
                mDialog = null
            }

            else -> {}
        }

    }
}
