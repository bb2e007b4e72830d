/*
 * Declares an empty abstract Android Service for subclasses to extend.
 */
package com.quavinor.core.common

import android.app.Service

abstract class BaseService : Service() {
}
