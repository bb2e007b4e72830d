/*
 * Factory that builds an AudioPickerViewModel with the application for every request, whatever
 * modelClass is asked for.
 */
package com.quavinor.mediapicker.ui.audio

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AudioPickerViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AudioPickerViewModel(application) as T
}
