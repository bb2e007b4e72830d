/*
 * Robolectric tests of EventBusCore's lifecycle-aware delivery. Observers are registered on a fake
 * owner whose state is set by hand, events are posted by name, and the main looper is drained
 * before each assertion so queued deliveries have run.
 */
package com.quavinor.eventbus

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.RuntimeEnvironment
import com.quavinor.eventbus.core.EventBusCore
import com.quavinor.eventbus.store.ApplicationScopeViewModelProvider
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventBusCoreTest {

    /**
     * Lifecycle owner whose state the tests move directly through its registry.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    private lateinit var bus: EventBusCore

    @Before
    fun setUp() {
        EventBusInitializer.init(RuntimeEnvironment.getApplication())
        bus = ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java)
    }

    /**
     * Runs pending main-looper tasks so that deliveries on Dispatchers.Main have happened before
     * the assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Delivery is gated at STARTED. The sticky flag decides whether an event posted before
     * registration is replayed to this observer.
     */
    private fun observe(owner: Owner, name: String, sticky: Boolean, into: MutableList<String>) =
        bus.observeEvent<String>(owner, name, Lifecycle.State.STARTED, Dispatchers.Main.immediate, sticky) { into += it }

    @Test
    fun postedEventReachesObserverOnceStartedUntilItsOwnerIsDestroyed() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        val received = mutableListOf<String>()
        observe(owner, "login", false, received)
        idle()

        // Posted from a background thread and joined, then idled so the delivery reaches the main
        // thread.
        Thread { bus.postEvent("login", "first", 0L) }.apply { start(); join() }
        idle()
        assertEquals(listOf("first"), received)

        // Posted while the owner is stopped behind another screen: handed on when it starts again.
        owner.registry.currentState = Lifecycle.State.CREATED
        // CREATED is below STARTED, so the event is held rather than delivered.
        bus.postEvent("login", "second", 0L)
        idle()
        assertEquals(listOf("first"), received)
        owner.registry.currentState = Lifecycle.State.STARTED
        idle()
        assertEquals(listOf("first", "second"), received)

        // Once the owner is destroyed, its observer receives nothing more.
        owner.registry.currentState = Lifecycle.State.DESTROYED
        bus.postEvent("login", "third", 0L)
        idle()
        assertEquals(listOf("first", "second"), received)
    }

    @Test
    fun stickyEventReachesALateObserverAndNormalOneDoesNot() {
        bus.postEvent("sync", "done", 0L)
        idle()

        val sticky = mutableListOf<String>()
        val normal = mutableListOf<String>()
        val owner = Owner().apply { registry.currentState = Lifecycle.State.RESUMED }
        observe(owner, "sync", true, sticky)
        // Registered on the same owner after the event was posted; of the two observers, only the
        // sticky one gets the last value.
        observe(owner, "sync", false, normal)
        idle()

        assertEquals(listOf("done"), sticky)
        assertEquals(emptyList<String>(), normal)
    }
}
