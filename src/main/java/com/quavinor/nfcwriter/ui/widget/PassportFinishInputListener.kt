/*
 * Callback receiving three strings: passport number, birthday and expiry date.
 */
package com.quavinor.nfcwriter.ui.widget

interface PassportFinishInputListener {
    fun onFinishInput(passportNo: String, birthday: String, expiredDate: String)
}
