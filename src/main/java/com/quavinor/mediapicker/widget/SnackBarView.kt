package com.quavinor.mediapicker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.quavinor.mediapicker.databinding.ImagepickerSnackbarBinding

class SnackBarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val binding = ImagepickerSnackbarBinding.inflate(LayoutInflater.from(context), this)

    fun show(message: String, action: String, listener: OnClickListener) {
        binding.textSnackbarMessage.text = message
        binding.buttonSnackBarAction.text = action
        binding.buttonSnackBarAction.setOnClickListener(listener)
        visibility = View.VISIBLE
    }
}
