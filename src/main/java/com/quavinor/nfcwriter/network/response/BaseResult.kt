/*
 * Generic response wrapper whose message, result flag and body are public to read but settable
 * only inside the class.
 */
package com.quavinor.nfcwriter.network.response

open class BaseResult<T> {
    var message: String? = ""
        private set
    var result: Boolean = false
        private set
    var body: T? = null
        private set
}
