/*
 * Launches a coroutine in the ViewModel's scope with one error path. An exception escaping block
 * goes first to ExceptionUtil and then to onError. onComplete runs in finally, so it fires after
 * success, failure or cancellation, before the handler sees any exception.
 */
package com.quavinor.nfcwriter.utils.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quavinor.nfcwriter.network.exception.ExceptionUtil
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The lambdas are crossinline because they are called inside the handler object and the coroutine
 * body, not directly in this inline function.
 */
inline fun ViewModel.launch(
    crossinline block: suspend CoroutineScope.() -> Unit,
    crossinline onError: (Throwable) -> Unit = {},
    crossinline onComplete: () -> Unit = {}
) {
    val handler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler) ,
        CoroutineExceptionHandler{
        // Cancellation ends the coroutine without reaching this handler; only other exceptions are
        // reported here.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            ExceptionUtil.catchException(exception)
            onError.invoke(exception)
        }
    }
    viewModelScope.launch(handler) {
        try {
            block()
        } finally {
            onComplete()
        }
    }
}
