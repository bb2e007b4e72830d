/*
 * Acts as its own ViewModelStoreOwner, so ViewModels requested here are kept in one process-wide
 * store rather than one tied to a screen.
 */
package com.quavinor.eventbus.store

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quavinor.eventbus.EventBusInitializer

/**
 * Holds ViewModels that live as long as the application.
 */
object ApplicationScopeViewModelProvider : ViewModelStoreOwner {

    override val viewModelStore = ViewModelStore()

    /**
     * Lazy, so EventBusInitializer.application is read at first use.
     */
    private val provider by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(EventBusInitializer.application))
    }

    /**
     * Returns the stored instance for modelClass, creating it on first request.
     */
    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = provider[modelClass]
}
