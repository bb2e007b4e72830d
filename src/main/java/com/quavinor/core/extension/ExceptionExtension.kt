package com.quavinor.core.extension

/**
 * Deliberately a no-op, so calls discard the throwable in every build.
 */
fun Throwable.printOnDebug() = run {
    // Intentionally prints nothing
}
