/*
 * Success flag with an optional payload and message, both defaulting to null.
 */
package com.quavinor.network.response

data class Result<T>(
    val result: Boolean,
    val body: T? = null,
    val message: String? = null
)
