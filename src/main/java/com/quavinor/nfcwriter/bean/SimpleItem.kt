/*
 * Describes one clickable list row with an optional listener, icon and value.
 */
package com.quavinor.nfcwriter.bean

import android.view.View

data class SimpleItem(
    var itemName: String,
    var listener: View.OnClickListener? = null,
    var iconRes: Int? = null,
    var itemValue: String? = null
)
