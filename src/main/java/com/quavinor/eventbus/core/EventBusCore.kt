package com.quavinor.eventbus.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.quavinor.eventbus.EventBusInitializer
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Events by name, each a flow: normal events reach only observers present when they are posted;
 * sticky events also replay their last value to a later observer.
 */
class EventBusCore : ViewModel() {

    private val eventFlows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()
    private val stickyEventFlows = ConcurrentHashMap<String, MutableSharedFlow<Any>>()

    private fun getEventFlow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> =
        if (isSticky) {
            stickyEventFlows.getOrPut(eventName) { MutableSharedFlow(replay = 1, extraBufferCapacity = Int.MAX_VALUE) }
        } else {
            eventFlows.getOrPut(eventName) { MutableSharedFlow(replay = 0, extraBufferCapacity = Int.MAX_VALUE) }
        }

    /**
     * Delivers the events named eventName on dispatcher once owner is at least minState; one
     * collection for the owner's whole life, so an event posted while it is below minState waits for
     * its return. The collection ends with the owner.
     */
    fun <T : Any> observeEvent(
        owner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        owner.lifecycleScope.launch {
            getEventFlow(eventName, isSticky).collect { value ->
                owner.lifecycle.currentStateFlow.first { it.isAtLeast(minState) }
                launch(dispatcher) { invokeReceived(value, onReceived) }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> invokeReceived(value: Any, onReceived: (T) -> Unit) {
        try {
            onReceived(value as T)
        } catch (e: ClassCastException) {
            EventBusInitializer.logger?.log(Level.WARNING, "class cast error on message received: $value", e)
        } catch (e: Exception) {
            EventBusInitializer.logger?.log(Level.WARNING, "error on message received: $value", e)
        }
    }

    /** Posts value under eventName after timeMillis; callable from any thread. */
    fun postEvent(eventName: String, value: Any, timeMillis: Long) {
        viewModelScope.launch {
            delay(timeMillis)
            getEventFlow(eventName, false).emit(value)
            getEventFlow(eventName, true).emit(value)
        }
    }
}
