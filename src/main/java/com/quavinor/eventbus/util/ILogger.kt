/*
 * Logging hook taking a level and a message, optionally with a throwable.
 */
package com.quavinor.eventbus.util

import java.util.logging.Level

interface ILogger {
    fun log(level: Level, msg: String)

    fun log(level: Level, msg: String, th: Throwable)
}
