/*
 * Pairs a display name with an optional icon resource id and an optional click listener.
 */
package com.quavinor.nfcwriter.bean

import android.view.View

data class NdefTypeInfo(var name: String, var icon: Int? = null, var listener: View.OnClickListener? = null)
