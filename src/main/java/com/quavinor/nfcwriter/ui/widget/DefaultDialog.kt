/*
 * Base bottom sheet that inflates the subclass's view binding in onCreate and applies the
 * cancelable flag. It then wires an optional close button and hands control to the subclass's
 * initView. Because closeable is read only in onCreate, it must be set before the first show;
 * allowClose is checked on each click.
 */
package com.quavinor.nfcwriter.ui.widget

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavinor.core.extension.getViewBinding
import com.quavinor.nfcwriter.R

abstract class DefaultDialog<VB : ViewBinding>(mCtx: Context) :
    BottomSheetDialog(mCtx, R.style.RoundedBackgroundBottomSheetDialog) {
    protected lateinit var binding: VB
    var mCtx: Context
    open var allowClose = true
        set(value) {
            field = value
        }
    open var closeable = false
        set(value) {
            field = value
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = initViewBinding()
        setCancelable(closeable)
        setContentView(binding.root)
        // Layouts without close_btn get no handler. Because allowClose is read per click, it can
        // be toggled while the sheet is visible.
        binding.root.findViewById<ImageView>(R.id.close_btn)
            ?.setOnClickListener {
                if (allowClose){
                    dismiss()
                }
            }
        // initView runs after setContentView, so subclasses may use binding freely there.
        initView()
    }

    abstract fun initView()

    @Suppress("UNCHECKED_CAST")
    open fun initViewBinding(): VB = getViewBinding(layoutInflater) as VB

    init {
        this.mCtx = mCtx

    }
}
