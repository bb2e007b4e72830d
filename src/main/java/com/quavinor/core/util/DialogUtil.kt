/*
 * Declares an empty singleton with no members to call.
 */
package com.quavinor.core.util

object DialogUtil {
}
