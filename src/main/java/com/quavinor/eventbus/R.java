package com.quavinor.eventbus;

/**
 * Minimal {@code R} class for the eventbus module.
 */
public final class R {
    private R() {
        // no instances
    }
}
