/*
 * Ignores modelClass and always returns a new MainViewModel, cast unchecked to the requested type.
 */
package com.quavinor.nfcwriter.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MainViewModel() as T
}
