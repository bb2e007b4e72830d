/*
 * Carries the package name of an app to launch, hands it to the start-app wrapper to build a
 * record, and exposes it as a single display entry; a null name is passed as an empty string.
 */
package com.quavinor.nfcwriter.bean

import android.nfc.NdefRecord
import com.quavinor.core.extension.getString
import com.quavinor.nfcwriter.R
import com.quavinor.nfcwriter.nfc.ndef.wrapper.StartAppNdefWrapper

class StartAppMsg : BaseNdefMsg() {
    var packageName: String? = null

    init {
        msgType = "type_start_app"
    }


    override fun wrap(): NdefRecord {
        val wrapper = StartAppNdefWrapper()
        return wrapper.wrap(arrayOf(packageName ?: ""))
    }

    override fun toShowDetail(): Map<String, String> {
        return mapOf(getString(R.string.package_name) to (packageName ?: ""))
    }

    /**
     * Returns an empty string rather than null when no package is set.
     */
    override fun toString(): String {
        return packageName?.toString() ?: ""
    }
}
